/*
 * Sets up the strip once, at the first pre-draw after the list is laid out. It derives the
 * centring offset from the measured width, then attaches a horizontal layout manager and a scroll
 * listener, fills the adapter and selects page 1. The listener keeps scrollPosition as the running
 * sum of horizontal scroll. Each time scrolling stops, it rounds that sum to the nearest item,
 * glides there and refreshes the preview.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_TextImageActivity;

/**
 * Sets up the second text screen's photo strip at its first pre-draw, when its width is known: the
 * photos of the selection between two centring spacers, and a scroll listener that snaps the
 * nearest photo to the centre and shows it.
 */
public class TextImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final vidslide_TextImageActivity activity;

    public TextImagePreDrawListener(vidslide_TextImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, since pre-draw fires before every frame and the setup must run only once.
        activity.dateList.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.listWidth = activity.dateList.getMeasuredWidth();
        activity.itemWidth = activity.getResources().getDimension(R.dimen.item_dob_width);
        // Left offset that centres one item, e.g. a 1080 px list with 200 px items gives 440.
        activity.scrollBase = activity.touchX = (activity.listWidth - activity.itemWidth) / 2.0f;
        activity.scrollPosition = 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.dateList.setLayoutManager(layoutManager);
        activity.dateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // With touchX equal to scrollBase this is scrollPosition over itemWidth, rounded,
                // e.g. 330 / 200 gives index 2.
                int position = Math.round((activity.scrollPosition + activity.scrollBase - activity.touchX) / activity.itemWidth);
                // Keeps the index in the strip: -1 becomes 0, and an index in the last two slots
                // steps back one.
                if (position == -1) {
                    position = 0;
                } else if (position >= recyclerView.getAdapter().getItemCount() - 2) {
                    position--;
                }
                // Pixels left to reach the chosen item, e.g. 2 x 200 - 330 = 70; the glide ends in
                // another idle state where the distance is 0.
                float distance = activity.touchX + position * activity.itemWidth - activity.scrollBase - activity.scrollPosition;
                if (distance != 0.0f) {
                    recyclerView.smoothScrollBy((int) distance, 0);
                }
                vidslide_TextImageActivity.updatePreview(activity);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                activity.scrollPosition += dx;
            }
        });
        PageController.fillStrip(activity.savedImages);
        activity.textSelector = new PageController(activity, activity.savedImages, (int) activity.touchX);
        activity.dateList.setAdapter(activity.textSelector);
        activity.textSelector.setSelectedPage(1);
        return true;
    }
}
