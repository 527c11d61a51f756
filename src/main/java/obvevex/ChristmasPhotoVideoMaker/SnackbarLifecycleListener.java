/*
 * A snackbar callback that keeps the bar it was made for and overrides none of the callback
 * methods.
 */
package obvevex.ChristmasPhotoVideoMaker;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarLifecycleListener extends BaseTransientBottomBar.BaseCallback<BaseTransientBottomBar> {

    public final BaseTransientBottomBar bar;

    public SnackbarLifecycleListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }
}
