package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_activity.vidslide_TextImageActivity;

/** Hides the screen's hint once the user has had time to read it. */
public class HideHintRunnable implements Runnable {
    public final vidslide_TextImageActivity activity;

    public HideHintRunnable(vidslide_TextImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The layout must still hold txtHint when this runs, or the lookup gives null.
        activity.findViewById(R.id.txtHint).setVisibility(View.GONE);
    }
}
