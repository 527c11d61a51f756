/*
 * Tracks one animation of a sheet's target view. On start it makes the view visible and records
 * the animator, with state 1, on the host; on end it resets both. The view is then hidden, and
 * onHidden is called, only if the animation ran to its end without being cancelled.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final boolean fromUser;
    public final SheetBehavior.SheetCallback listener;
    public final SheetBehavior host;

    public VisibilityAnimatorListener(SheetBehavior sheetBehavior, boolean fromUser, SheetBehavior.SheetCallback sheetCallback) {
        host = sheetBehavior;
        this.fromUser = fromUser;
        listener = sheetCallback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        host.animationState = 0;
        host.currentAnimator = null;
        // After a cancel, visibility is left to whatever cancelled the animation; the flag is
        // cleared again in onAnimationStart, so the listener can be reused for the next run.
        if (cancelled) {
            return;
        }
        // fromUser selects GONE; otherwise INVISIBLE is used, which keeps the view's space in the
        // layout.
        host.targetView.internalSetVisibility(fromUser ? View.GONE : View.INVISIBLE, fromUser);
        SheetBehavior.SheetCallback sheetCallback = listener;
        if (sheetCallback != null) {
            // The listener is cast to SheetStateCallback, so it must be that type or null; any
            // other SheetCallback would throw here.
            SheetStateCallback stateCallback = (SheetStateCallback) sheetCallback;
            stateCallback.listener.onHidden(stateCallback.source);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The view is made VISIBLE at the start, so it can be seen while it animates.
        host.targetView.internalSetVisibility(View.VISIBLE, fromUser);
        SheetBehavior sheetBehavior = host;
        sheetBehavior.animationState = 1;
        sheetBehavior.currentAnimator = animator;
        cancelled = false;
    }
}
