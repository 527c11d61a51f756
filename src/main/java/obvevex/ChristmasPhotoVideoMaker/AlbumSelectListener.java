/*
 * Refreshes the image-selection screen when an item is bound. It writes the selected-image count
 * into the counter text and redraws the selected-images adapter. Ten milliseconds later it scrolls
 * the selected list to its last entry, so the newest pick comes into view.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.os.Handler;
import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;

public class AlbumSelectListener implements ViewItemBinder<Object> {
    public final vidslide_ImageSelectionActivity activity;

    public AlbumSelectListener(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View view, Object item) {
        activity.imageCountText.setText(String.valueOf(activity.app.selectedImages.size()));
        activity.selectedAdapter.notifyDataSetChanged();
        // The scroll is posted instead of run at once, which gives the list a chance to lay out
        // the change just notified before it scrolls.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.selectedImagesList.smoothScrollToPosition(activity.app.selectedImages.size() - 1);
            }
        }, 10);
    }
}
