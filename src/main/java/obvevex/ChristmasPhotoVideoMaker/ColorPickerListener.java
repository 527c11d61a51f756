/*
 * Applies a color picked in the color picker to the drawing screen: the drawing view takes the new
 * color along with the activity's current brush size, and the selected-color icon is tinted to
 * match.
 */
package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.js_activity.vidslide_SubDrawImageActivity;
import uz.shift.colorpicker.OnColorChangedListener;

public class ColorPickerListener implements OnColorChangedListener {
    public final vidslide_SubDrawImageActivity activity;

    public ColorPickerListener(final vidslide_SubDrawImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.drawingView.setBrushSize(activity.brushSize);
        activity.selectedColorIcon.setColorFilter(color);
        activity.drawingView.setColor(color);
    }
}
