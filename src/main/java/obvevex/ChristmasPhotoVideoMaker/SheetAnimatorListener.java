/*
 * Tracks a sheet while its show animation runs. On start it makes the target view visible, sets
 * animationState to 2 and stores the animator. On end it resets both and tells the callback's
 * listener about the change.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class SheetAnimatorListener extends AnimatorListenerAdapter {

    public final boolean fromUser;
    public final SheetBehavior.SheetCallback callback;
    public final SheetBehavior sheet;

    public SheetAnimatorListener(SheetBehavior sheet, boolean fromUser, SheetBehavior.SheetCallback callback) {
        this.sheet = sheet;
        this.fromUser = fromUser;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.sheet.targetView.internalSetVisibility(View.VISIBLE, this.fromUser);
        this.sheet.animationState = 2;
        this.sheet.currentAnimator = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.sheet.animationState = 0;
        this.sheet.currentAnimator = null;
        if (this.callback != null) {
            // A non-null callback has to be a SheetStateCallback, or this cast throws
            // ClassCastException.
            SheetStateCallback sheetStateCallbackInstance = (SheetStateCallback)this.callback;
            sheetStateCallbackInstance.listener.onStateChanged(sheetStateCallbackInstance.target);
        }
    }
}
