/*
 * Links a discrete seek bar to the text activity so that every progress change resizes the
 * activity's text input. The touch start and stop callbacks do nothing.
 */
package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_TextActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextSizeSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final vidslide_TextActivity activity;

    public TextSizeSeekListener(vidslide_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // The fromUser flag is ignored, so progress changes made in code also resize the text.
        activity.textInput.setTextSize(value);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}
