/*
 * Lazily builds and shows a popup for a MenuBuilder anchored to a view. It picks a single-level
 * StandardMenuPopup or a CascadingMenuPopup from the device's smaller real screen side. gravity,
 * forceShowIcon and the presenter callback are copied into the popup only when getPopup first
 * creates it. setCallback also updates a live popup, while later gravity or forceShowIcon changes
 * apply only to the next popup. On dismissal the cached popup is cleared, so the next show builds
 * a new one, and then dismissListener is told.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.view.ViewCompat;

public class PopupMenuHelper {
    public final Context context;
    /**
     * Optional external listener, called only after the popup reference has already been cleared.
     */
    public PopupWindow.OnDismissListener dismissListener;
    public int gravity = Gravity.START;
    /**
     * Every popup built here receives this listener, so every dismissal passes through
     * onPopupDismissed.
     */
    public final PopupWindow.OnDismissListener internalDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            PopupMenuHelper.this.onPopupDismissed();
        }
    };
    public final MenuBuilder menuBuilder;
    public boolean forceShowIcon;
    public MenuPresenter.Callback presenterCallback;
    /**
     * Null until the first getPopup call, and null again after each dismissal.
     */
    public MenuPopup popup;
    public final boolean showOverflow;
    public View anchorView;
    public final int horizontalOffset;
    public final int verticalOffset;

    public PopupMenuHelper(Context context, MenuBuilder menuBuilder, View anchorView, boolean openOverflow, int horizontalOffset, int verticalOffset) {
        this.context = context;
        this.menuBuilder = menuBuilder;
        this.anchorView = anchorView;
        this.showOverflow = openOverflow;
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    public void setCallback(MenuPresenter.Callback cb) {
        this.presenterCallback = cb;
        if (this.popup != null) {
            this.popup.setCallback(cb);
        }
    }

    public boolean isShowing() {
        return this.popup != null && this.popup.isShowing();
    }

    /**
     * Returns true without re-showing if the popup is already up, and false only when there is no
     * anchor. Otherwise it shows non-modal and keeps whatever offsets the popup already holds.
     */
    public boolean show() {
        if (isShowing()) {
            return true;
        }
        if (this.anchorView == null) {
            return false;
        }
        showAt(0, 0, false, false);
        return true;
    }

    /**
     * Offsets and the epicenter change only when useOffsets is true; otherwise the popup keeps
     * earlier values. modal is passed straight to setModal.
     */
    public final void showAt(int x, int y, boolean useOffsets, boolean modal) {
        MenuPopup popup = getPopup();
        popup.setModal(modal);
        if (useOffsets) {
            // Anchor to the right edge when the resolved gravity is RIGHT
            if ((Gravity.getAbsoluteGravity(this.gravity, ViewCompat.getLayoutDirection(this.anchorView)) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // Half of 48dp in pixels; at density 2.0 that is 48, so the epicenter is a 96-pixel
            // square centred on (x, y).
            int halfSize = (int) ((this.context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup.show();
    }

    public MenuPopup getPopup() {
        if (this.popup == null) {
            int i;
            Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            // getRealSize measures the full display, including areas taken by system decorations.
            defaultDisplay.getRealSize(point);
            int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(Dimens.abc_cascading_menus_min_smallest_width);
            // The smaller real-screen side picks the type. Below
            // abc_cascading_menus_min_smallest_width a StandardMenuPopup is built; at or above it,
            // a CascadingMenuPopup.
            if (Math.min(point.x, point.y) < dimensionPixelSize) {
                i = 1;
            } else {
                i = 0;
            }
            MenuPopup standardMenuPopup;
            if (i != 0) {
                standardMenuPopup = new StandardMenuPopup(this.context, this.anchorView, this.horizontalOffset, this.verticalOffset, this.showOverflow);
            } else {
                standardMenuPopup = new CascadingMenuPopup(this.context, this.menuBuilder, this.anchorView, this.horizontalOffset, this.verticalOffset, this.showOverflow);
            }
            // Menu, listeners, anchor and settings are all applied before the popup is cached, so
            // show() always receives a fully configured instance.
            standardMenuPopup.setMenu(this.menuBuilder);
            standardMenuPopup.setOnDismissListener(this.internalDismissListener);
            standardMenuPopup.setAnchorView(this.anchorView);
            standardMenuPopup.setCallback(this.presenterCallback);
            standardMenuPopup.setForceShowIcon(this.forceShowIcon);
            standardMenuPopup.setGravity(this.gravity);
            this.popup = standardMenuPopup;
        }
        return this.popup;
    }

    public void onPopupDismissed() {
        // Cleared before notifying, so a listener that calls show() gets a freshly built popup
        // instead of the dismissed one.
        this.popup = null;
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }
}
