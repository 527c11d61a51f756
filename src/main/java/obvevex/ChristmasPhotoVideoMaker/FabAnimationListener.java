/*
 * Forwards an extended floating action button's animator events to a FabCallback, and calls
 * onChanged only when a run ends without being cancelled.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FabAnimationListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final FabCallback callback;
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton.OnChangedCallback changeListener;
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton button;

    public FabAnimationListener(final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton button, final FabCallback callback) {
        this.button = button;
        this.callback = callback;
        // changeListener is always null here, so onChanged always receives null.
        this.changeListener = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.onAnimationStart(animation);
        // cancelled is cleared at each start, so a cancel during one run does not suppress
        // onChanged in later runs.
        this.cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onEnd();
        // Android calls onAnimationCancel before onAnimationEnd, so a cancelled run reaches this
        // check with cancelled already true.
        if (!this.cancelled) {
            callback.onChanged(this.changeListener);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
        callback.onCancel();
    }
}
