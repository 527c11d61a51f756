/*
 * A bar callback that only keeps the bar it was built for and overrides none of the callback
 * methods.
 */
package obvevex.ChristmasPhotoVideoMaker;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarCallbackWrapper extends BaseTransientBottomBar.BaseCallback<BaseTransientBottomBar> {
    public final BaseTransientBottomBar bar;

    public SnackbarCallbackWrapper(BaseTransientBottomBar bar) {
        this.bar = bar;
    }
}
