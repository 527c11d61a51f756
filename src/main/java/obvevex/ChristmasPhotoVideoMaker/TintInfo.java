package obvevex.ChristmasPhotoVideoMaker;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A tint to apply to a drawable: a color list and a blend mode, each with a flag telling whether
 * it was set (a list set to null still counts as set).
 */
public class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * Check the flags, not null: a null tintList can still mean a tint was set.
     */
    public boolean hasTintList;
    public boolean hasTintMode;
}
