/*
 * Before each draw, reads the target view's rotation. Only when it differs from the value stored
 * on the sheet behavior does it store the new value and call updateFromRotation. Returning true
 * lets the draw go ahead.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.ViewTreeObserver;

public class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SheetBehavior sheetBehavior;

    public RotationPreDrawListener(SheetBehavior sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public boolean onPreDraw() {
        float rotation = sheetBehavior.targetView.getRotation();
        if (sheetBehavior.rotation != rotation) {
            sheetBehavior.rotation = rotation;
            sheetBehavior.updateFromRotation();
        }
        return true;
    }
}
