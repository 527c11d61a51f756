package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

/**
 * Defers vidslide_TextActivity.callShowPage until run, keeping the activity referenced until then.
 */
public class TextActivityRunnable implements Runnable {
    public final vidslide_TextActivity activity;

    public TextActivityRunnable(vidslide_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        vidslide_TextActivity.callShowPage(this.activity);
    }
}
