/*
 * Seek-bar listener that passes each progress change straight to the drawing view of the activity
 * it was built with; the start and stop of tracking do nothing.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.widget.SeekBar;

import jsn.vidslidemaker.js_activity.vidslide_SubDrawImageActivity;

public class EraserSizeListener implements SeekBar.OnSeekBarChangeListener {
    // Applies the seek bar progress as the eraser size of the drawing view
    public final vidslide_SubDrawImageActivity activity;

    public EraserSizeListener(vidslide_SubDrawImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and for programmatic progress changes alike, because fromUser
        // is ignored; the raw progress value, within the seek bar's range, becomes the eraser
        // size.
        activity.drawingView.setEraserSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
