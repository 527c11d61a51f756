package obvevex.ChristmasPhotoVideoMaker;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * One motion of an extended floating action button (show, hide, extend, shrink), told how its
 * animator runs.
 */
public interface FabCallback {
    void onAnimationStart(Animator animator);

    /**
     * The animator ran to its end.
     */
    void onEnd();

    /**
     * The animator was stopped before its end.
     */
    void onCancel();

    /**
     * The motion is done; the button's change callback, if any, is told.
     */
    void onChanged(ExtendedFloatingActionButton.OnChangedCallback callback);
}
