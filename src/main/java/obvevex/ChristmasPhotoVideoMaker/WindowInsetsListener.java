/*
 * Lets a PopupController replace the top system window inset before the view applies the insets in
 * its default way.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final PopupController controller;

    public WindowInsetsListener(PopupController controller) {
        this.controller = controller;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int systemInset = insets.getSystemWindowInsetTop();
        int adjustedInset = this.controller.computeInset(insets, null);
        // New insets are built only when the top differs, keeping left, right and bottom; for
        // example, a system top of 24 with a computed value of 0 gives a top of 0.
        if (systemInset != adjustedInset) {
            insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), adjustedInset, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        // The view's default inset handling runs with the insets, replaced or not.
        return ViewCompat.onApplyWindowInsets(v, insets);
    }
}
