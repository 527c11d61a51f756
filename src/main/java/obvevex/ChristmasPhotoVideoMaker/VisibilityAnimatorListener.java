package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final boolean becomingVisible;
    public final SheetBehavior.SheetCallback listener;
    public final SheetBehavior host;

    public VisibilityAnimatorListener(SheetBehavior sheetBehavior, boolean becomingVisible, SheetBehavior.SheetCallback sheetCallback) {
        host = sheetBehavior;
        this.becomingVisible = becomingVisible;
        listener = sheetCallback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // onAnimationEnd also runs after a cancel, so the state is reset in both cases. Only the
        // visibility change and the callback are skipped after a cancel.
        host.animationState = 0;
        host.currentAnimator = null;
        if (cancelled) {
            return;
        }
        boolean visible = becomingVisible;
        host.targetView.internalSetVisibility(visible ? 8 : 4, visible);
        SheetBehavior.SheetCallback sheetCallback = listener;
        if (sheetCallback != null) {
            // The callback must be a SheetStateCallback; any other SheetCallback throws
            // ClassCastException here.
            SheetStateCallback stateCallback = (SheetStateCallback) sheetCallback;
            stateCallback.listener.onHidden(stateCallback.source);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Visibility 0 is set at the start in both directions, so the view can be seen while it
        // animates.
        host.targetView.internalSetVisibility(0, becomingVisible);
        SheetBehavior sheetBehavior = host;
        sheetBehavior.animationState = 1;
        sheetBehavior.currentAnimator = animator;
        cancelled = false;
    }
}
