/*
 * Moves a snackbar's view vertically to each value of a ValueAnimator and keeps the last value
 * applied in lastAnimatedTranslation.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.animation.ValueAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTransientBottomBar bar;
    public int lastAnimatedTranslation = 0;

    public SnackbarAnimationUpdateListener(BaseTransientBottomBar snackbar) {
        this.bar = snackbar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt; any other type
        // makes this cast throw ClassCastException.
        int animatedValue = (Integer) animator.getAnimatedValue();
        bar.getView().setTranslationY(animatedValue);
        lastAnimatedTranslation = animatedValue;
    }
}
