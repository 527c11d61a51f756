package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;
import android.widget.Toast;

import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;
import jsn.vidslidemaker.js_helper.MyApplication;

/**
 * Saves the picked photos and goes on to the preview; with no photo picked it only says so.
 */
public class DoneClickListener implements View.OnClickListener {
    public final vidslide_ImageSelectionActivity activity;

    public DoneClickListener(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked here so the save task never starts with no photos.
        if (MyApplication.selectedImages.isEmpty()) {
            Toast.makeText(activity, "Please select photos", Toast.LENGTH_SHORT).show();
            return;
        }
        // SaveImagesTask is an inner class, so it is made on the activity instance.
        activity.new SaveImagesTask().execute();
    }
}
