/*
 * Removes the share and feedback items from the title menu list when EPConfig asks for them to be
 * hidden, and leaves every other item in place.
 */
package empower.bridge;

import android.text.TextUtils;

import com.bytedance.pangolin.empower.EPConfig;
import com.tt.miniapp.titlemenu.item.IMenuItem;

import java.util.List;

import app.menu.DefaultMenuItemProvider;

public class MenuItemFilter extends DefaultMenuItemProvider {

    public EPConfig config;

    public MenuItemFilter(EPConfig config) {
        this.config = config;
    }

    @Override
    public List<IMenuItem> filterMenuItems(List<IMenuItem> list) {
        // A null list is returned as null; otherwise the same list is edited in place and
        // returned.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                IMenuItem item = list.get(i);
                String id = item.getId();
                if (TextUtils.equals(id, "share")) {
                    if (config.isHideShareMenu()) {
                        list.remove(item);
                        // Stepping the index back keeps the item that shifts into the freed slot
                        // from being skipped. For example, removing index 2 of 5 moves the old
                        // index 3 to 2, and the next pass then checks it.
                        i--;
                    }
                } else if (TextUtils.equals(id, "feedback_and_helper")) {
                    if (config.isHideFeedbackMenu()) {
                        list.remove(item);
                        i--;
                    }
                }
            }
        }
        return list;
    }
}
