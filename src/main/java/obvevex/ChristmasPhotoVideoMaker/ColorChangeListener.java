package obvevex.ChristmasPhotoVideoMaker;

import uz.shift.colorpicker.OnColorChangedListener;

/** A colour picked in the colour tab shows in its preview circle and recolours the selected text. */
public class ColorChangeListener implements OnColorChangedListener {
    public final TextColorFragment fragment;

    public ColorChangeListener(TextColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color) {
        fragment.selectedColorPreview.setColorFilter(color);
        // Applied straight to the selected text; no other step confirms it.
        fragment.activity.currentItem.setTextColor(color);
    }
}
