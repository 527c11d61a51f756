package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_TextImageActivity;

/** A tap on the photo outside every text takes the active text out of edit mode. */
public class FrameClickListener implements View.OnClickListener {
    public final vidslide_TextImageActivity activity;

    public FrameClickListener(vidslide_TextImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity's editStateListener must be set before the first tap.
        activity.editStateListener.onEditEnd();
    }
}
