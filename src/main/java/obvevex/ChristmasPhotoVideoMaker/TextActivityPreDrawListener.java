/*
 * Finishes setting up the text screen's horizontal page strip once its size is known. On the first
 * pre-draw it removes itself and measures the strip. It then computes the offset that centres an
 * item, attaches a horizontal layout manager, and adds a scroll listener. The listener adds up the
 * scrolled pixels and, when scrolling stops, snaps to the nearest page. Finally it builds the page
 * list and adapter from the selected images, selects page 1 and shows only the stickers that
 * belong to the current page.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_TextActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

public class TextActivityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final vidslide_TextActivity activity;

    public TextActivityPreDrawListener(vidslide_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {

        // The listener removes itself first, so this setup runs only once even though pre-draw
        // fires before every frame.
        this.activity.tasksRecycler.getViewTreeObserver().removeOnPreDrawListener(this);

        activity.listWidth = activity.tasksRecycler.getMeasuredWidth();

        activity.itemWidth = (float) this.activity.getResources().getDimension(R.dimen.item_dob_width);

        // This offset centres one item in the list. For example, a list 1080 wide with items 300
        // wide gives 390 for both baseX and scrollOffset.
        activity.scrollOffset = activity.baseX = ((float) activity.listWidth - activity.itemWidth) / 2.0F;
        // scrollPosition collects horizontal scroll in pixels from onScrolled, and the snap calculation
        // reads it.
        activity.scrollPosition = 0;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.tasksRecycler.setLayoutManager(layoutManager);

        activity.tasksRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                synchronized (this) {
                    // The snap runs only when scrolling comes to rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        vidslide_TextActivity activity = TextActivityPreDrawListener.this.activity;
                        RecyclerView scrolledView = recyclerView;

                        // Snap to the item nearest to the centre of the list
                        int position = Math.round(((float) activity.scrollPosition + activity.baseX - activity.scrollOffset) / activity.itemWidth);

                        if (position == -1) {
                            position = 0;
                        } else {
                            // The adapter holds one padding item at each end, so the count is the
                            // image count plus 2. Any position at or above the image count is
                            // stepped back one. With 3 images the count is 5, and position 3
                            // becomes 2.
                            if (position >= scrolledView.getAdapter().getItemCount() - 2) {
                                position--;
                            }
                        }

                        // This is the remaining pixel distance to the snapped item. Continuing the
                        // example, 390 + 300 − 390 − 420 = −120, so the list scrolls 120 pixels
                        // back to a scrollPosition of 300.
                        float distance = ((activity.scrollOffset + (((float) position) * activity.itemWidth)) - activity.baseX) - ((float) activity.scrollPosition);
                        if (distance != 0.0f) {
                            scrolledView.smoothScrollBy((int) distance, 0);
                        }

                        activity.showPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only dx is added, so scrollPosition is the net horizontal pixels scrolled since
                // setup, and the snap calculation depends on it.
                TextActivityPreDrawListener.this.activity.scrollPosition += dx;
            }
        });
        for (int i = 0; activity.app != null; i++) {
            if (i < MyApplication.selectedImages.size()) {
                // Each selected image becomes a page item of view type 2 that copies the image's
                // path and id.
                SavedImage imageItem = new SavedImage();
                imageItem.imagePath = MyApplication.selectedImages.get(i).imagePath;
                imageItem.imageId = MyApplication.selectedImages.get(i).imageId;
                imageItem.viewType = 2;
                activity.imageItems.add(imageItem);
            } else {
                SavedImage imageItem = new SavedImage();
                imageItem.viewType = 1;
                // A single view type 1 item is put at both the start and the end of the list.
                // These are the padding entries that let the first and last images scroll to the
                // centre.
                activity.imageItems.add(0, imageItem);
                activity.imageItems.add(imageItem);
                activity.pageController = new PageController(this.activity, activity.imageItems, (int) activity.scrollOffset);
                activity.tasksRecycler.setAdapter(activity.pageController);
                activity.hideControlItems();
                // Page 1 is the first real image, because index 0 is the leading padding item.
                activity.pageController.setSelectedPage(1);
                if (activity.stickers.size() != 0) {
                    for (int index = 0; index < activity.stickers.size(); index++) {
                        // A sticker's page is counted from 0 among the images, while currentPage
                        // counts the leading padding item, hence the minus 1.
                        if ((activity.currentPage - 1) == activity.stickers.get(index).page) {
                            activity.stickers.get(index).view.setVisibility(View.VISIBLE);
                        } else {
                            activity.stickers.get(index).view.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        }
        throw null;
    }
}
