package obvevex.ChristmasPhotoVideoMaker;

import android.widget.SeekBar;

import jsn.vidslidemaker.js_activity.vidslide_SubDrawImageActivity;

public class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    // Applies the seek bar progress as the brush size; the activity keeps it, since a colour
    // change reapplies the activity's brush size
    public final vidslide_SubDrawImageActivity activity;

    public BrushSizeListener(vidslide_SubDrawImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.brushSize = progress;
        activity.drawingView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
