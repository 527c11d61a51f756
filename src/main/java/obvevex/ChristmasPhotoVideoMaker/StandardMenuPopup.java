/*
 * Shows the items of one MenuBuilder in a ListPopupWindow at an anchor view and acts as that
 * menu's presenter. setMenu must come before show, because show builds a fresh MenuAdapter from
 * the menu each time and sizes the list to its content. Item clicks are passed to this object, and
 * a dismissal goes to onDismiss, which closes the menu and then tells the outer listener. A
 * sub-menu with visible items opens in a separate PopupMenuHelper that shares this popup's
 * callback.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * A menu popup that lists one menu in a drop-down at its anchor; a sub-menu opens in a popup of
 * its own. The offsets given to the constructor hold until they are set again.
 */
public class StandardMenuPopup extends MenuPopup implements PopupWindow.OnDismissListener {
    public final Context context;
    /**
     * Handed to every MenuAdapter and sub-popup; it decides whether the adapter lists only the
     * menu's overflow items.
     */
    public final boolean overflowOnly;
    public final ListPopupWindow listPopup;
    public MenuBuilder menu;
    public MenuAdapter adapter;
    public View anchorView;
    public MenuPresenter.Callback callback;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean forceShowIcon;
    /**
     * Applied to the list popup on every show, not when set.
     */
    public int gravity = Gravity.START;

    public StandardMenuPopup(Context context, View anchorView, int horizontalOffset, int verticalOffset, boolean overflowOnly) {
        this.context = context;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.listPopup = new ListPopupWindow(context);
        this.listPopup.setHorizontalOffset(horizontalOffset);
        this.listPopup.setVerticalOffset(verticalOffset);
        this.listPopup.setOnItemClickListener(this);
        this.listPopup.setOnDismissListener(this);
    }

    @Override
    public void setMenu(MenuBuilder menu) {
        this.menu = menu;
        // Registering as a presenter lets the menu call updateMenuView and onCloseMenu on this
        // popup.
        menu.addMenuPresenter(this, context);
    }

    @Override
    public void show() {
        // An open popup is left as it is; its adapter is not rebuilt.
        if (isShowing()) {
            return;
        }
        // A new adapter on each show reflects the menu as it is now, so forceShowIcon has to be
        // applied to it again.
        adapter = new MenuAdapter(menu, LayoutInflater.from(context), overflowOnly, R.layout.abc_popup_menu_item_layout);
        adapter.setForceShowIcon(forceShowIcon);
        listPopup.setAdapter(adapter);
        listPopup.setAnchorView(anchorView);
        listPopup.setDropDownGravity(gravity);
        listPopup.setEpicenterBounds(epicenterBounds);
        // The width cap is the larger of half the screen width and the preferred dialog width; on
        // a 1080 px wide screen that is 540 px unless the dimension is wider.
        int maxWidth = Math.max(context.getResources().getDisplayMetrics().widthPixels / 2, context.getResources().getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        listPopup.setContentWidth(measureContentWidth(adapter, null, context, maxWidth));
        listPopup.show();
    }

    /**
     * The view a sub-menu's popup hangs from.
     */
    public View subMenuAnchor(SubMenuBuilder subMenu) {
        // Sub-menus hang from the same anchor as this popup.
        return anchorView;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (subMenu.hasVisibleItems()) {
            // Offsets 0, 0: the sub-popup does not take on this popup's offsets.
            PopupMenuHelper subPopup = new PopupMenuHelper(context, subMenu, subMenuAnchor(subMenu), overflowOnly, 0, 0);
            subPopup.setCallback(callback);
            // The callback hears about the sub-menu only when its popup actually showed; otherwise
            // false is returned.
            if (subPopup.show()) {
                if (callback != null) {
                    callback.onOpenSubMenu(subMenu);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDismiss() {
        menu.close();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Only the close of this popup's own menu dismisses it and is passed on; closes of other
        // menus are ignored here.
        if (menu == this.menu) {
            dismiss();
            if (callback != null) {
                callback.onCloseMenu(menu, allMenusAreClosing);
            }
        }
    }

    @Override
    public void dismiss() {
        // When onDismiss closes the menu, the menu calls onCloseMenu, which lands here again; the
        // isShowing check keeps that second dismiss from doing anything.
        if (isShowing()) {
            listPopup.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return listPopup.isShowing();
    }

    @Override
    public ListView getListView() {
        return listPopup.getListView();
    }

    @Override
    public void updateMenuView(boolean cleared) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        throw new UnsupportedOperationException("A menu popup shows its own views");
    }

    @Override
    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Nothing is saved, so there is nothing for onRestoreInstanceState to read.
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
        // An adapter exists only after the first show; until then the flag waits for show to apply
        // it.
        if (adapter != null) {
            adapter.setForceShowIcon(forceShowIcon);
        }
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void setHorizontalOffset(int offset) {
        // Offsets are stored in the list popup itself, while gravity is kept in a field until
        // show.
        listPopup.setHorizontalOffset(offset);
    }

    @Override
    public void setVerticalOffset(int offset) {
        listPopup.setVerticalOffset(offset);
    }

    @Override
    public void setModal(boolean modal) {
        listPopup.setModal(modal);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
