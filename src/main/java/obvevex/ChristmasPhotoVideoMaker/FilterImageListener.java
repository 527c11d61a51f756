package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_FilterImageActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * A tap in the filter screen's grid (the item is its position) selects that photo and shows it.
 */
public class FilterImageListener implements ViewItemBinder<Object> {
    public final vidslide_FilterImageActivity activity;

    public FilterImageListener(vidslide_FilterImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View view, Object item) {
        // The item is an Integer position. ImageListAdapter reads this static in "filter" mode to
        // frame the cell.
        vidslide_FilterImageActivity.selectedIndex = (Integer) item;
        ImageLoader.with(activity)
                .load(MyApplication.selectedImages.get(vidslide_FilterImageActivity.selectedIndex).imagePath)
                .into(vidslide_FilterImageActivity.previewView);
        // Rebinds the grid so the frame moves to the new photo.
        activity.imagesAdapter.notifyDataSetChanged();
    }
}
