/*
 * The setup writes its geometry into fields of the activity, and the scroll listener reads and
 * updates them later. onScrolled sums every dx into scrollXDistance. When scrolling stops, that
 * total gives the photo nearest the centre, the strip is scrolled by the remainder, and the
 * activity shows that photo.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_StickerImageActivity;

/**
 * Sets up the sticker screen's photo strip at its first pre-draw, when its width is known: the
 * photos of the selection between two centring spacers, and a scroll listener that snaps the
 * nearest photo to the centre and shows it.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final vidslide_StickerImageActivity activity;

    public PreDrawListener(vidslide_StickerImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the setup runs once; returning true lets this frame draw.
        activity.rvImage.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.listWidth = activity.rvImage.getMeasuredWidth();
        activity.itemWidth = activity.getResources().getDimension(R.dimen.item_dob_width);
        // Half the leftover width, so a spacer this wide puts the first photo exactly in the
        // centre.
        activity.scrollX = activity.downX = (activity.listWidth - activity.itemWidth) / 2.0f;
        activity.scrollXDistance = 0;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.rvImage.setLayoutManager(layoutManager);
        activity.rvImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // With itemWidth 100, scrollXDistance 260 and scrollX equal to downX, round(2.6)
                // gives photo index 3.
                int position = Math.round((activity.scrollXDistance + activity.scrollX - activity.downX) / activity.itemWidth);
                // A small overscroll before the first photo rounds to -1; it snaps back to the
                // first.
                if (position == -1) {
                    position = 0;
                } else if (position >= recyclerView.getAdapter().getItemCount() - 2) {
                    position--;
                }
                // In the example, 300 - 260 leaves 40 pixels to scroll so photo 3 lands centred.
                float distance = activity.downX + position * activity.itemWidth - activity.scrollX - activity.scrollXDistance;
                if (distance != 0.0f) {
                    recyclerView.smoothScrollBy((int) distance, 0);
                }
                activity.showCurrentPage();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                activity.scrollXDistance += dx;
            }
        });
        PageController.fillStrip(activity.imgArray);
        // The centring inset doubles as the spacer width.
        activity.pageController = new PageController(activity, activity.imgArray, (int) activity.downX);
        activity.rvImage.setAdapter(activity.pageController);
        // Position 1 is the first photo, because the spacer takes position 0.
        activity.pageController.setSelectedPage(1);
        return true;
    }
}
