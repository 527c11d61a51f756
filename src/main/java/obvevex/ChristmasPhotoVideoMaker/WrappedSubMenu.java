/*
 * Presents a SupportSubMenu as a platform SubMenu by forwarding each call to it. Calls that return
 * a MenuItem or SubMenu pass the compat object through the base class's getMenuItemWrapper or
 * getSubMenuWrapper, so callers only receive platform-typed wrappers. Calls that change state or
 * return counts and flags go through unchanged. Header and icon setters return this wrapper, not
 * the wrapped menu, so chained calls keep using the platform-facing object.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

/**
 * A compat sub-menu shown to platform code as a SubMenu: every call goes to the wrapped menu, and
 * the items and sub-menus it hands out are wrapped too (one wrapper each).
 */
public class WrappedSubMenu extends MenuWrapper implements SubMenu {
    /**
     * The compat sub-menu that holds the real items; every method here reaches it.
     */
    public final SupportSubMenu wrapped;

    public WrappedSubMenu(Context context, SupportSubMenu wrapped) {
        super(context);
        this.wrapped = wrapped;
    }

    /**
     * Each add creates the item in the wrapped menu and returns that item's wrapper, not the
     * compat item.
     */
    @Override public MenuItem add(CharSequence title) { return getMenuItemWrapper(wrapped.add(title)); }
    @Override public MenuItem add(int titleRes) { return getMenuItemWrapper(wrapped.add(titleRes)); }
    @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return getMenuItemWrapper(wrapped.add(groupId, itemId, order, title)); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return getMenuItemWrapper(wrapped.add(groupId, itemId, order, titleRes)); }
    /**
     * New sub-menus are wrapped the same way, through getSubMenuWrapper.
     */
    @Override public SubMenu addSubMenu(CharSequence title) { return getSubMenuWrapper(wrapped.addSubMenu(title)); }
    @Override public SubMenu addSubMenu(int titleRes) { return getSubMenuWrapper(wrapped.addSubMenu(titleRes)); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return getSubMenuWrapper(wrapped.addSubMenu(groupId, itemId, order, title)); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return getSubMenuWrapper(wrapped.addSubMenu(groupId, itemId, order, titleRes)); }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        // The wrapped menu fills outSpecificItems with compat items; the loop then replaces each
        // slot in place with its wrapper, and the count passes through unchanged.
        int count = wrapped.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
        // A null array skips the replacement.
        for (int i = 0; outSpecificItems != null && i < outSpecificItems.length; i++) {
            outSpecificItems[i] = getMenuItemWrapper(outSpecificItems[i]);
        }
        return count;
    }

    /**
     * Removals and group changes act on the wrapped menu directly; no wrapper is touched here.
     */
    @Override public void removeItem(int id) { wrapped.removeItem(id); }
    @Override public void removeGroup(int groupId) { wrapped.removeGroup(groupId); }
    @Override public void clear() { wrapped.clear(); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { wrapped.setGroupCheckable(group, checkable, exclusive); }
    @Override public void setGroupVisible(int group, boolean visible) { wrapped.setGroupVisible(group, visible); }
    @Override public void setGroupEnabled(int group, boolean enabled) { wrapped.setGroupEnabled(group, enabled); }
    @Override public boolean hasVisibleItems() { return wrapped.hasVisibleItems(); }
    /**
     * Lookups by id or index hand out wrappers too, so an item found later goes through the same
     * wrapper method as one returned by add.
     */
    @Override public MenuItem findItem(int id) { return getMenuItemWrapper(wrapped.findItem(id)); }
    @Override public int size() { return wrapped.size(); }
    @Override public MenuItem getItem(int index) { return getMenuItemWrapper(wrapped.getItem(index)); }
    @Override public void close() { wrapped.close(); }
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return wrapped.performShortcut(keyCode, event, flags); }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return wrapped.isShortcutKey(keyCode, event); }
    @Override public boolean performIdentifierAction(int id, int flags) { return wrapped.performIdentifierAction(id, flags); }
    @Override public void setQwertyMode(boolean isQwerty) { wrapped.setQwertyMode(isQwerty); }

    /**
     * Returning this rather than the wrapped menu's result keeps the chain on the SubMenu the
     * caller holds.
     */
    @Override public SubMenu setHeaderTitle(int titleRes) { wrapped.setHeaderTitle(titleRes); return this; }
    @Override public SubMenu setHeaderTitle(CharSequence title) { wrapped.setHeaderTitle(title); return this; }
    @Override public SubMenu setHeaderIcon(int iconRes) { wrapped.setHeaderIcon(iconRes); return this; }
    @Override public SubMenu setHeaderIcon(Drawable icon) { wrapped.setHeaderIcon(icon); return this; }
    @Override public SubMenu setHeaderView(View view) { wrapped.setHeaderView(view); return this; }
    @Override public void clearHeader() { wrapped.clearHeader(); }
    @Override public SubMenu setIcon(int iconRes) { wrapped.setIcon(iconRes); return this; }
    @Override public SubMenu setIcon(Drawable icon) { wrapped.setIcon(icon); return this; }
    /**
     * The item this sub-menu belongs to in its parent menu, wrapped.
     */
    @Override public MenuItem getItem() { return getMenuItemWrapper(wrapped.getItem()); }
}
