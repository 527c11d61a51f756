/*
 * A click listener that clears the image selection by passing the activity it was built with to
 * that activity's static resetSelection.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import jsn.vidslidemaker.js_activity.vidslide_ImageSelectionActivity;

public class ClearClickListener implements View.OnClickListener {

    /**
     * The listener keeps the activity passed to its constructor and hands it to resetSelection on
     * every click.
     */
    public final vidslide_ImageSelectionActivity activity;

    public ClearClickListener(vidslide_ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        vidslide_ImageSelectionActivity.resetSelection(activity);
    }
}
