/*
 * Records the tapped row on the adapter, then opens that row's options menu anchored at its
 * overflow icon.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

/**
 * Opens the options menu of the row at position.
 */
public class OverflowClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoListAdapter.CreationViewHolder holder;
    public final int position;

    public OverflowClickListener(VideoListAdapter adapter, VideoListAdapter.CreationViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set before the popup shows, so the adapter already holds this row when a menu item is
        // chosen.
        adapter.selectedIndex = position;
        new OptionsPopup(adapter.context, holder.overflowView, adapter.new ItemBinding(adapter)).show();
    }
}
