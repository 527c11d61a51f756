/*
 * Extends StandardMenuPopup so each sub-menu is anchored at the list row of its parent item rather
 * than at the popup's anchor view. subMenuAnchor scans only the rows currently on screen, matching
 * each row's adapter item against the sub-menu's item. When the list is not shown or the item is
 * scrolled off, it falls back to anchorView.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * A menu popup whose sub-menus open at the row that holds them, so they cascade from the list.
 */
public class CascadingMenuPopup extends StandardMenuPopup {
    public CascadingMenuPopup(Context context, MenuBuilder menu, View anchorView, int horizontalOffset, int verticalOffset, boolean overflowOnly) {
        super(context, anchorView, horizontalOffset, verticalOffset, overflowOnly);
        this.menu = menu;
    }

    @Override
    public View subMenuAnchor(SubMenuBuilder subMenu) {
        ListView list = getListView();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Child i shows adapter item firstVisiblePosition + i, and items are matched by
            // identity.
            if (list.getItemAtPosition(list.getFirstVisiblePosition() + i) == subMenu.getItem()) {
                return list.getChildAt(i);
            }
        }
        return anchorView;
    }
}
