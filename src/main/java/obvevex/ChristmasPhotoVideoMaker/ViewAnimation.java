/*
 * Drives one view's ViewPropertyAnimator through a weak reference. Each call fetches the view and
 * skips the work if it has been collected, and the chainable setters return this either way.
 * setListener adapts the compat listener to the platform Animator callbacks, handing them the view
 * rather than the Animator.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * A property animation of one view. The view is held weakly, so a pending animation does not keep
 * a closed window's views alive.
 */
public class ViewAnimation {
    public final WeakReference<View> viewRef;

    public ViewAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ViewAnimation alpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    public ViewAnimation setListener(ViewPropertyAnimatorListener listener) {
        View view = viewRef.get();
        if (view != null) {
            applyListener(view, listener);
        }
        return this;
    }

    /**
     * The anonymous adapter captures the view strongly for as long as the animator keeps this
     * listener.
     */
    public void applyListener(final View view, final ViewPropertyAnimatorListener listener) {
        // A null listener clears the animator's listener; repeat events are not forwarded.
        view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
    }

    /**
     * Stops whatever animation the view's animator is running, if the view is still reachable.
     */
    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
