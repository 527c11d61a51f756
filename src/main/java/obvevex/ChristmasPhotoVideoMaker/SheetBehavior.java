package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

import com.google.android.material.internal.VisibilityAwareImageButton;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Show and hide state of a floating button: animationState is 0 when idle, 1 while hiding, 2
 * while showing; currentAnimator is the running show/hide animator. rotation is the button's
 * rotation its shadow was last drawn for.
 */
public class SheetBehavior {
    /**
     * Told when a show or hide animation has finished.
     */
    public interface SheetCallback {
    }

    public final VisibilityAwareImageButton targetView;
    public int animationState;
    public Animator currentAnimator;
    public float rotation;

    public SheetBehavior(VisibilityAwareImageButton targetView) {
        this.targetView = targetView;
    }

    /**
     * Turns the shadow of the button's shape background with the button.
     */
    public void updateFromRotation() {
        Drawable background = targetView.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setShadowCompatRotation((int) rotation);
        }
    }
}
