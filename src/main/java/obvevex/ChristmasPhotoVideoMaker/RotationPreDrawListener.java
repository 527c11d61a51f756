package obvevex.ChristmasPhotoVideoMaker;

import android.view.ViewTreeObserver;

public class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SheetBehavior SheetBehaviorObj;

    public RotationPreDrawListener(SheetBehavior sheetBehaviorObj_) {
        SheetBehaviorObj = sheetBehaviorObj_;
    }

    @Override
    public boolean onPreDraw() {
        float rotation = SheetBehaviorObj.targetView.getRotation();
        // Recomputes only when rotation actually changed, not on every frame.
        if (SheetBehaviorObj.rotation != rotation) {
            SheetBehaviorObj.rotation = rotation;
            SheetBehaviorObj.updateFromRotation();
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
