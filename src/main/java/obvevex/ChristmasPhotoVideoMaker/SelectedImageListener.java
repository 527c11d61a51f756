package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * After a photo leaves the selected strip: updates the count and the album grid's marks.
 */
public class SelectedImageListener implements ViewItemBinder<Object> {
    public final vidslide_ImageSelectionActivity activity;

    public SelectedImageListener(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View view, Object item) {
        // Read after the removal, so the count is current. The item is not used.
        activity.imageCountText.setText(String.valueOf(MyApplication.selectedImages.size()));
        activity.imageAlbumAdapter.notifyDataSetChanged();
    }
}
