package app.media.scrollbar.tabs;

import androidx.fragment.app.Fragment;

/**
 * A tab of a tab host: its id, the fragment it shows, and how its view looks (the home tab's
 * title, colours and icons).
 */
public class TabInfo extends app.novel.common.ui.widget.tab.home.item.TabInfo {
    public String id;
    public Class<? extends Fragment> fragmentClass;

    public TabInfo(String id, String title, Class<? extends Fragment> fragmentClass) {
        this.id = id;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }
}
