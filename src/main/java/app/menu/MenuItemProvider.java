/*
 * Host API for customizing a menu: it supplies extra items to add and filters the existing
 * IMenuItem list.
 */
package app.menu;

import app.miniapp.common.api.annotation.HostApi;

import com.tt.miniapp.titlemenu.item.IMenuItem;

import java.util.List;

@HostApi
public interface MenuItemProvider {

    @HostApi
    List<Object> getExtraItems();

    @HostApi
    List<IMenuItem> filterMenuItems(List<IMenuItem> items);
}
