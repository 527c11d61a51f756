/*
 * Fills a promotion card from the third entry of AdManager.apps: its icon through ImageLoader, its
 * title and description, and a fixed rating text. The install button opens the entry's link with a
 * view intent when the device is online. If the list is null or has fewer than three entries, the
 * inflated card is returned empty and has no click listener.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import jsn.vidslidemaker.R;

public class AppPromoFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // machinery.
        View view = inflater.inflate(R.layout.viewpager_top_view, container, false);
        ImageView img_logo = (ImageView) view.findViewById(R.id.img_logo);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        TextView txt_star = (TextView) view.findViewById(R.id.txt_star);
        Button txt_install = (Button) view.findViewById(R.id.txt_install);
        TextView txt_description = (TextView) view.findViewById(R.id.txt_description);
        // The third entry is the one promoted here.
        if (AdManager.apps != null && AdManager.apps.size() > 2) {
            ImageLoader.with(getActivity()).load(AdManager.apps.get(2).iconUrl).into(img_logo);
            txt_title.setText(AdManager.apps.get(2).title);
            txt_description.setText(AdManager.apps.get(2).description);
            // The rating shown is fixed text and is not read from the entry.
            txt_star.setText("4.4");
            txt_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked on each click rather than when the card is built, so
                    // a card created offline works once the device is online.
                    if (InternetChecker.isConnected(getActivity())) {

                        try {
                            String url = AdManager.apps.get(2).link;
                            Uri uri = Uri.parse(url);
                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                            // The new-task flag lets the viewer start as its own task.
                            launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // If no app can handle the link, startActivity throws
                            // ActivityNotFoundException. The catch below swallows it and the click
                            // does nothing.
                            startActivity(launchBrowser);
                        } catch (Exception e) {
                        }
                    } else {
                        // The offline case only shows a toast; nothing is opened.
                        Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return view;
    }

}
