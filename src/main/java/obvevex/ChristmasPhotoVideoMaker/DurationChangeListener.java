package obvevex.ChristmasPhotoVideoMaker;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import jsn.vidslidemaker.js_activity.vidslide_VideoPreviewActivity;
import jsn.vidslidemaker.js_helper.MyApplication;
import jsn.vidslidemaker.js_service.ImageCreatorService;

/**
 * The duration bar: seconds per photo. The tick delay reads the new value on its next post, and
 * the time labels are set here.
 */
public class DurationChangeListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final vidslide_VideoPreviewActivity activity;

    public DurationChangeListener(vidslide_VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // The new seconds per photo is stored in the activity and in MyApplication.
        activity.secondsPerImage = value;
        MyApplication.imageDuration = value;
        // The elapsed time is cut to whole seconds before the conversion to ms. For example, 2.5
        // photos in at 3 s each gives 7.5, shown as 7000 ms.
        activity.currentTimeLabel.setText(TimeUtils.formatTime((int) (activity.frameIndex / (float) ImageCreatorService.STEPS * value) * 1000L));
        // Total length is photos times seconds. For example, 10 photos at 3 s gives 30000 ms.
        activity.endTimeLabel.setText(TimeUtils.formatTime(activity.selectedImages.size() * value * 1000L));
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
