/*
 * Abstract base for a popup that shows a MenuBuilder as a list. Subclasses supply the anchor,
 * offsets, gravity, modality and dismiss listener. This class answers the presenter calls that
 * need no work and turns list clicks into menu item actions. Two static helpers support sizing and
 * layout: one measures the widest row up to a cap, the other reports whether any visible item has
 * an icon.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class MenuPopup implements MenuPresenter, ShowableListMenu, AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    public abstract void setAnchorView(View anchorView);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setMenu(MenuBuilder menu);

    public abstract void setModal(boolean modal);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setVerticalOffset(int offset);

    /**
     * Presenter setup needs no work here. The two methods below report that no item action view
     * was expanded or collapsed.
     */
    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl menuItem) {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl invoker) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuAdapter listAdapter;
        ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
        // When the list has headers or footers, its adapter is a HeaderViewListAdapter, so it is
        // unwrapped to reach the MenuAdapter that owns the menu. Any other adapter type fails the
        // cast.
        if (adapter instanceof HeaderViewListAdapter) {
            listAdapter = (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            listAdapter = (MenuAdapter) adapter;
        }
        // The position is resolved through the outer adapter, so header rows are counted; flag 4
        // keeps the menu open when the item opens a sub-menu, 0 lets it close.
        listAdapter.getAdapterMenu().performItemAction((MenuItem) adapter.getItem(position), this, !closeMenuOnSubMenuOpened() ? 4 : 0);
    }

    /**
     * Returning true passes flag 0 above, letting the menu close when a sub-menu opens. A subclass
     * returns false to keep it open.
     */
    public boolean closeMenuOnSubMenuOpened() {
        return true;
    }

    /**
     * Measures each row with no size limit and returns the widest, stopping early at the cap.
     * Widths 120 and 180 under a cap of 250 give 180; widths 120 and 300 give 250 once the second
     * row is measured. An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxAllowedWidth) {
        int desiredWidth = 0;
        int itemType = 0;
        View itemView = null;
        ViewGroup viewGroup = null;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        int i = 0;
        while (i < count) {
            int positionType = adapter.getItemViewType(i);
            // a view of another type cannot be reused
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // One FrameLayout is created lazily and reused as the parent, so rows inflate with
            // layout params.
            if (viewGroup == null) {
                viewGroup = new FrameLayout(context);
            }
            // The previous row is passed back as the convert view, so rows of the same type reuse
            // one view.
            itemView = adapter.getView(i, itemView, viewGroup);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (itemWidth > desiredWidth) {
                desiredWidth = itemWidth;
            }
            i++;
        }
        return desiredWidth;
    }

    /**
     * Returns true at the first item that is both visible and has an icon, and false for an empty
     * menu.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }
}
