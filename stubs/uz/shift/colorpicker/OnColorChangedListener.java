/*
 * Stand-in for the listener of uz.shift.colorpicker.LineColorPicker (not served from Maven Central).
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
