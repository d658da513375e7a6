/*
 * No-op MenuItemProvider that adds no extra items, passes the given menu list through unchanged,
 * and as a LazyValue produces a null value.
 */
package app.menu;

import app.miniapp.common.api.annotation.HostApi;
import app.miniapp.host.LazyValue;

import com.tt.miniapp.titlemenu.item.IMenuItem;

import java.util.List;

@HostApi
public class DefaultMenuItemProvider extends LazyValue<MenuItemProvider> implements MenuItemProvider {

    @HostApi
    @Override
    public List<Object> getExtraItems() {
        // Callers get null rather than an empty list.
        return null;
    }

    @Override
    public List<IMenuItem> filterMenuItems(List<IMenuItem> items) {
        return items;
    }

    @Override
    public MenuItemProvider createValue() {
        return null;
    }

}
