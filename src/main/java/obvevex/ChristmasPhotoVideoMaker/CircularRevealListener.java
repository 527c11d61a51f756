/*
 * Shows a reveal overlay drawable on a circular-reveal widget for the length of one animation. The
 * drawable is set when the animator starts and cleared to null when it ends, so it shows only
 * while the animation runs. The behavior passed to the constructor is not kept.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class CircularRevealListener extends AnimatorListenerAdapter {
    public final Drawable revealOverlay;
    public final CircularRevealWidget child;

    public CircularRevealListener(FabTransformationBehavior fabTransformationBehaviorObj, CircularRevealWidget childView, Drawable revealOverlay_) {
        revealOverlay = revealOverlay_;
        child = childView;
    }

    public void onAnimationStart(Animator animation) {
        child.setCircularRevealOverlayDrawable(revealOverlay);
    }

    public void onAnimationEnd(Animator animation) {
        child.setCircularRevealOverlayDrawable(null);
    }
}
