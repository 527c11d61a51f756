/*
 * Caches one wrapper per support menu item and one per support submenu, so that repeated lookups
 * of the same object return the same wrapper instance. Each map is created lazily on its first use
 * and keeps its entries for as long as this object lives. Plain framework items and submenus pass
 * through unchanged and are never cached.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapper {

    /**
     * Keyed by the support item itself; this stays null until the first item that needs wrapping
     * is seen.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    public final Context context;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * Items that are not a SupportMenuItem are returned unchanged.
     */
    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }

        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (menuItemWrappers == null) {
            menuItemWrappers = new SimpleArrayMap<>();
        }
        // On a hit, the wrapper built earlier is returned, so each support item keeps exactly one
        // wrapper.
        MenuItem cachedWrapper = menuItemWrappers.getOrDefault(menuItem, null);
        if (cachedWrapper != null) {
            return cachedWrapper;
        }
        MenuItemWrapperICS menuItemWrapper = new MenuItemWrapperICS(context, supportMenuItem);
        menuItemWrappers.put(supportMenuItem, menuItemWrapper);
        return menuItemWrapper;
    }

    public final SubMenu getSubMenuWrapper(SubMenu subMenu) {
        // Submenus that are not a SupportSubMenu are returned unchanged.
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }

        SupportSubMenu compatSubMenu = (SupportSubMenu) subMenu;
        if (subMenuWrappers == null) {
            subMenuWrappers = new SimpleArrayMap<>();
        }

        SubMenu cachedWrapper = subMenuWrappers.get(compatSubMenu);
        if (cachedWrapper != null) {
            return cachedWrapper;
        }

        // Built with the same context as the item wrappers and stored, so later calls with this
        // submenu return this same instance.
        SubMenu menuItemWrapper = new WrappedSubMenu(context, compatSubMenu);
        subMenuWrappers.put(compatSubMenu, menuItemWrapper);
        return menuItemWrapper;
    }
}
