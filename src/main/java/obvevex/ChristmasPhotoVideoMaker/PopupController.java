package obvevex.ChristmasPhotoVideoMaker;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The window's action mode bar shown in a popup: contextView is the bar, popupWindow holds it,
 * decorView is the window content it belongs to, fadeAnimation is its running fade-in.
 */
public class PopupController {
    public final View decorView;
    public final PopupWindow popupWindow;
    public final View contextView;
    public ViewAnimation fadeAnimation;

    public PopupController(View decorView, PopupWindow popupWindow, View contextView) {
        this.decorView = decorView;
        this.popupWindow = popupWindow;
        this.contextView = contextView;
    }

    /**
     * Fading makes sense only once the window content has been laid out, i.e. is on screen.
     */
    public boolean canAnimate() {
        return ViewCompat.isLaidOut(decorView);
    }

    public void endFadeAnimation() {
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
    }

    public void dismissPopups() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup is dismissed first, then any fade still running is cancelled.
        endFadeAnimation();
    }

    /**
     * The top inset left for the window once the bar has taken its share: while the bar shows, its
     * top margin takes the status bar inset and the window gets none of it.
     */
    public int computeInset(WindowInsetsCompat insets, Rect rect) {
        // Window insets win over rect, and rect over 0. With a 63 px status bar and the bar shown,
        // the bar's top margin becomes 63 and 0 is returned. With the bar hidden, the margin is 0
        // and 63 is returned.
        int top = insets != null ? insets.getSystemWindowInsetTop() : rect != null ? rect.top : 0;
        // Without margin params the full top inset is returned unchanged.
        if (contextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contextView.getLayoutParams();
            boolean shown = contextView.isShown();
            // Layout params are set again only when the margin changes, so repeated calls request
            // no layout.
            if (params.topMargin != (shown ? top : 0)) {
                params.topMargin = shown ? top : 0;
                contextView.setLayoutParams(params);
            }
            if (shown) {
                top = 0;
            }
        }
        return top;
    }
}
