package obvevex.ChristmasPhotoVideoMaker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import jsn.vidslidemaker.js_activity.vidslide_ClipEditActivity;
import jsn.vidslidemaker.js_activity.vidslide_DrawImageActivity;
import jsn.vidslidemaker.js_activity.vidslide_SubDrawImageActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * A tap in the grid (the item is its position). On clip edit it selects that photo and shows it as
 * it is; on the draw screen it also opens the drawing screen for it (request 112).
 */
public class ImageSelectListener implements ViewItemBinder<Object> {
    public final Activity activity;

    public ImageSelectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View view, Object item) {
        // The item must be a boxed position within MyApplication.selectedImages.
        int position = (Integer) item;
        String path = MyApplication.selectedImages.get(position).imagePath;
        if (activity instanceof vidslide_ClipEditActivity) {
            vidslide_ClipEditActivity.selectedPosition = position;
            ImageView shown = vidslide_ClipEditActivity.selectedImageView;
            // Clears the rotation, scale and offset left from the previous photo, so the new one
            // starts untransformed.
            shown.setRotation(0f);
            shown.setScaleX(1f);
            shown.setScaleY(1f);
            shown.setTranslationX(0f);
            shown.setTranslationY(0f);
            ImageLoader.with(activity).load(path).into(shown);
            ((vidslide_ClipEditActivity) activity).imageAdapter.notifyDataSetChanged();
            return;
        }
        // Every other activity is taken to be the draw screen; any other type fails the cast
        // below.
        vidslide_DrawImageActivity.selectedIndex = position;
        ((vidslide_DrawImageActivity) activity).imagesAdapter.notifyDataSetChanged();
        Intent intent = new Intent(activity, vidslide_SubDrawImageActivity.class);
        intent.putExtra("image", path);
        intent.putExtra("position", position);
        // The result returns to the draw screen's onActivityResult with request code 112.
        activity.startActivityForResult(intent, 112);
    }
}
