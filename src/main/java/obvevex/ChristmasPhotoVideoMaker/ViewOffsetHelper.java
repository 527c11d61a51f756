/*
 * Moves a view so its top sits at a requested offset from its layout position.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {
    public final View view;

    public int topOffset;
    public int leftOffset;
    public int targetTop;
    public int targetLeft;

    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        // The code treats getTop() minus topOffset as the current shift, and moves the view by the
        // difference. For example, with topOffset 100, getTop() at 130 and targetTop 50, the view
        // moves by 20. The horizontal line works the same way.
        ViewCompat.offsetTopAndBottom(this.view, this.targetTop - (this.view.getTop() - this.topOffset));
        ViewCompat.offsetLeftAndRight(this.view, this.targetLeft - (this.view.getLeft() - this.leftOffset));
    }

    public boolean setTargetTop(int targetTopOffset) {
        // The method returns true only when vertical offsets are enabled and the target actually
        // changes; only then does it move the view.
        if (verticalOffsetEnabled && this.targetTop != targetTopOffset) {
            this.targetTop = targetTopOffset;
            applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}
