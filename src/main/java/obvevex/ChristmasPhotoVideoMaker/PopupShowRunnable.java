/*
 * Shows a popup window anchored at the top of the screen, spanning the full width, and then
 * reveals its content view. Any fade animation still running on the popup is ended first. If the
 * popup can animate, the view fades from alpha 0 to 1, and the animation object stays in
 * popup.fadeAnimation until it finishes. Otherwise the view is made visible and fully opaque at
 * once.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class PopupShowRunnable implements Runnable {

    public final PopupController popup;

    public PopupShowRunnable(PopupController popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        this.popup.popupWindow.showAtLocation(this.popup.contextView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        this.popup.endFadeAnimation();
        if (this.popup.canAnimate()) {
            // Alpha is set to 0 before the fade is built, so the animation starts from invisible.
            this.popup.contextView.setAlpha(0.0f);
            ViewAnimation animation = new ViewAnimation(this.popup.contextView);
            animation.alpha(1.0f);
            this.popup.fadeAnimation = animation;
            ViewAnimation fadeAnimation = this.popup.fadeAnimation;
            ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View v) {
                    // At the end, alpha is forced to 1 and the listener is detached.
                    // popup.fadeAnimation is cleared so later code sees no fade in progress.
                    popup.contextView.setAlpha(1.0f);
                    popup.fadeAnimation.setListener(null);
                    popup.fadeAnimation = null;
                }

                @Override
                public void onAnimationStart(View v) {
                    popup.contextView.setVisibility(View.VISIBLE);
                }
            };
            View view = fadeAnimation.viewRef.get();
            // The listener is attached only while the animation still holds its view; if viewRef
            // returns null, the fade gets no start or end callbacks.
            if (view != null) {
                fadeAnimation.applyListener(view, listener);
            }
        } else {
            this.popup.contextView.setAlpha(1.0f);
            this.popup.contextView.setVisibility(View.VISIBLE);
        }
    }
}
