package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_TextImageActivity;

/** Shows the photo under the strip's centre once the strip has had its first layout. */
public class DelayedRunnable implements Runnable {
    public final vidslide_TextImageActivity activity;

    public DelayedRunnable(vidslide_TextImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The runnable holds the activity until it runs.
        vidslide_TextImageActivity.updatePreview(activity);
    }
}
