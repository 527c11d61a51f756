package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import java.util.ArrayList;

import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * Removes one photo from the selection and tells the strip and its listener.
 */
public class RemoveClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final SavedImage image;

    /**
     * position is not kept. The photo is found by identity at click time instead.
     */
    public RemoveClickListener(SelectedImagesAdapter adapter, SavedImage image, int position) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        ArrayList<SavedImage> list = MyApplication.selectedImages;
        // A drag moves photos without binding them again, so the photo is looked up, not its bound position.
        int index = list.indexOf(image);
        // A photo already removed, e.g. by a second tap, changes nothing.
        if (index < 0) {
            return;
        }
        adapter.app.removeImage(index);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            // The listener is told after the removal, so it sees the new count.
            adapter.listener.bind(view, image);
        }
    }
}
