package obvevex.ChristmasPhotoVideoMaker;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Applies a TintInfo to a drawable as a color filter, picking the list's color for the given
 * drawable state.
 */
public class DrawableTintHelper {
    /**
     * The list's color for the given state is set as a color filter, and any earlier filter is
     * removed when there is no list.
     */
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        // A list without a mode blends with SRC_IN, the platform's default tint mode.
        ColorStateList tintList = tint.hasTintList ? tint.tintList : null;
        PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
        // The mode can only be null when hasTintMode is set with a null tintMode; that clears the
        // filter like a missing list.
        if (tintList != null && mode != null) {
            // mutate keeps the filter off other drawables that share this one's constant state.
            // Color 0 (transparent) is used when no state of the list matches.
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(tintList.getColorForState(state, 0), mode));
        } else {
            drawable.clearColorFilter();
        }
    }
}
