/*
 * Shows each drawable resource id as a square thumbnail tinted by the colour matrix that
 * FilterItemClickListener.filter returns for the same position, so thumbnail n previews filter n.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The filter thumbs: thumb n is its drawable seen through filter n.
 */
public class FilterAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<Integer> thumbs;

    public FilterAdapter(Activity activity, ArrayList<Integer> thumbs) {
        this.activity = activity;
        this.thumbs = thumbs;
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // 64 dp in pixels, e.g. 128 px at density 2, with a margin of side / 16 on each edge, 8 px
        // there.
        int side = (int) (64 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
        params.setMargins(side / 16, side / 16, side / 16, side / 16);
        thumb.setLayoutParams(params);
        thumb.setImageResource(thumbs.get(position));
        // Positions past 17 get the unchanged matrix from filter's default case.
        thumb.setColorFilter(new ColorMatrixColorFilter(FilterItemClickListener.filter(position)));
        return thumb;
    }
}
