/*
 * Builds in code a scrolling list with one row per name in FAMILIES. Each row is labelled with the
 * name and drawn in that family's typeface, and a tap on a row sets that typeface on the host
 * activity's currentItem.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

/** The font tab: the font families of the device, each shown in itself; a tap sets the selected text's font. */
public class TextFontFragment extends Fragment {
    public static final String[] FAMILIES = {"sans-serif", "sans-serif-light", "sans-serif-condensed", "serif", "monospace", "casual", "cursive"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String family : FAMILIES) {
            // Created once per row and captured by the listener, so each tap reuses this Typeface.
            final Typeface typeface = Typeface.create(family, Typeface.NORMAL);
            TextView row = new TextView(getContext());
            row.setText(family);
            row.setTypeface(typeface);
            // The one-argument setTextSize is in scaled pixels, while the padding below is in raw
            // pixels.
            row.setTextSize(20);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new View.OnClickListener() {
                // The host must be a vidslide_TextActivity; the sticker changed is whichever one
                // is currentItem at tap time.
                @Override
                public void onClick(View view) {
                    ((vidslide_TextActivity) requireActivity()).currentItem.setTypeface(typeface);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }
}
