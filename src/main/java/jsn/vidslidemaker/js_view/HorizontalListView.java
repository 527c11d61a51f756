/*
 * Lays out every view of a ListAdapter side by side in one LinearLayout, which the scroll view
 * holds as its only child. A click on one of those views becomes an
 * AdapterView.OnItemClickListener call with that item's position and id. Each setAdapter call
 * rebuilds the whole row. The listener may be set before or after it, since each click reads the
 * current field.
 */
package jsn.vidslidemaker.js_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways; a tap on an item calls the item click
 * listener with its position.
 */
public class HorizontalListView extends HorizontalScrollView {
    public final LinearLayout row;
    public AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(final ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A fresh view is made for each item with no convertView, so the row holds
            // adapter.getCount() views and none are recycled.
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The AdapterView argument is null because no AdapterView exists here;
                        // only view, position and id carry information.
                        onItemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
