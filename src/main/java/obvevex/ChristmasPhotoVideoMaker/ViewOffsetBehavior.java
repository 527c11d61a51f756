/*
 * CoordinatorLayout behavior that lays out its child normally, then keeps an offset helper that
 * records the laid-out top and left and reapplies its offsets. Non-zero pending top and left
 * values are handed to the helper on the next layout and then reset to zero. getViewOffset reports
 * the helper's target top, or 0 before the first layout has created the helper.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public int pendingLeftOffset;
    public int pendingTopOffset;
    public ViewOffsetHelper viewOffsetHelper;

    public ViewOffsetBehavior() {
        this.pendingTopOffset = 0;
        this.pendingLeftOffset = 0;
    }

    public ViewOffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pendingTopOffset = 0;
        this.pendingLeftOffset = 0;
    }

    public int getViewOffset() {
        ViewOffsetHelper viewOffsetHelper = this.viewOffsetHelper;
        if (viewOffsetHelper != null) {
            return viewOffsetHelper.targetTop;
        }
        return 0;
    }

    /**
     * Overridable layout step; by default it asks the coordinator to lay the child out as usual.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, V child, int i) {
        coordinatorLayout.onLayoutChild(child, i);
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V child, int i) {
        layoutChild(coordinatorLayout, child, i);
        if (this.viewOffsetHelper == null) {
            this.viewOffsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper viewOffsetHelper = this.viewOffsetHelper;
        // Records where layout just placed the view as the base, so offsets are measured from
        // there, then reapplies the targets the helper already holds.
        viewOffsetHelper.topOffset = viewOffsetHelper.view.getTop();
        viewOffsetHelper.leftOffset = viewOffsetHelper.view.getLeft();
        this.viewOffsetHelper.applyOffsets();
        int pendingTop = this.pendingTopOffset;
        // Zero means nothing is pending, so a pending offset of exactly 0 is never applied through
        // this path.
        if (pendingTop != 0) {
            this.viewOffsetHelper.setTargetTop(pendingTop);
            this.pendingTopOffset = 0;
        }
        int pendingLeft = this.pendingLeftOffset;
        if (pendingLeft != 0) {
            // The left offset is applied only when horizontal offsets are enabled and the value
            // differs; for example, a pending 20 with targetLeft already 20 skips the reapply but
            // still clears the pending value.
            if (viewOffsetHelper.horizontalOffsetEnabled && viewOffsetHelper.targetLeft != pendingLeft) {
                viewOffsetHelper.targetLeft = pendingLeft;
                viewOffsetHelper.applyOffsets();
            }
            this.pendingLeftOffset = 0;
            return true;
        }
        // Returning true tells the coordinator that this behavior has laid the child out.
        return true;
    }
}
