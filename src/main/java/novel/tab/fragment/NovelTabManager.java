/*
 * Process-wide registry for the novel tab screen, reached through getInstance. Tab fragments add
 * themselves to fragments in onCreate and remove themselves in onDestroy, so lookups such as
 * findBookShelfTab and setTabSwipeEnabled see only fragments that have not been destroyed.
 * createFragment maps a tab rule to a fragment subclass. tabInfos together with currentIndex gives
 * the current rule, and badges maps tab indexes to badge text.
 */
package novel.tab.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.hometab.NovelTopTabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NovelTabManager {
    public static NovelTabManager instance;

    public List<Fragment> fragments = new ArrayList<>();
    public List<NovelTabInfo> tabInfos = new ArrayList<>();

    public int currentIndex = 0;
    /** The badge text of each tab by index, as setBadge left it. */
    public Map<Integer, String> badges = new HashMap<>();

    public static NovelTabManager getInstance() {
        // Checked a second time inside the lock, so the lock is taken only while no instance has
        // been built yet.
        if (instance == null) {
            synchronized (NovelTabManager.class) {
                if (instance == null) {
                    instance = new NovelTabManager();
                }
            }
        }
        return instance;
    }

    public void onVisibilityChanged(boolean visibility) {

    }

    public void addTabInfo(NovelTabInfo navInfo) {
        if (tabInfos == null) {
            tabInfos = new ArrayList<>();
        }
        tabInfos.add(navInfo);

    }


    /** Puts text on the badge of the tab at index; null or "" clears it. */
    public void setBadge(String text, int index) {
        if (TextUtils.isEmpty(text)) {
            badges.remove(index);
        } else {
            badges.put(index, text);
        }
    }

    public void onTabEvent(String event, int tag) {

    }


    /** Lets (or stops) a swipe move between the tabs of the novel home's top tab hosts. */
    public void setTabSwipeEnabled(boolean enabled) {
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Fragments that are not top tab hosts, and hosts whose tabHost is still null, are
            // left unchanged.
            if (fragment instanceof NovelTopTabFragment && ((NovelTopTabFragment) fragment).tabHost != null) {
                ((NovelTopTabFragment) fragment).tabHost.setSwipeEnabled(enabled);
            }
        }
    }

    public void addFragment(Fragment fragment) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
    }

    public NovelTabFragment createFragment(NovelTabInfo tabRule) {
        if (tabRule == null) {
            return null;
        }
        NovelTabFragment tabFragment;
        // Rules are matched in order. "na" with subType "1" gives the bookshelf; "h5" with
        // category person, free or vip gives NovelWebTabFragment; any other "h5" gives the common
        // web fragment; everything else gives an empty fragment. type must be non-null, because
        // equals is called on it.
        if (tabRule.type.equals("na") && tabRule.subType.equals("1")) {
            tabFragment = new NovelBookShelfFragment();
            tabFragment.tabInfo = tabRule;
        } else if (TextUtils.equals(tabRule.type, "h5") && (TextUtils.equals(tabRule.category, "person") || TextUtils.equals(tabRule.category, "free") || TextUtils.equals(tabRule.category, "vip"))) {
            tabFragment = new NovelWebTabFragment();
            tabFragment.tabInfo = tabRule;
        } else if (tabRule.type.equals("h5")) {
            tabFragment = new NovelCommonWebFragment();
            tabFragment.tabInfo = tabRule;
        } else {
            // The empty fragment gets no tabInfo, so its createTab receives null.
            tabFragment = new EmptyNovelTabFragment();
        }

        return tabFragment;
    }

    public NovelTabInfo getCurrentTabInfo() {
        if (tabInfos != null && tabInfos.size() > 0) {
            // currentIndex must be below tabInfos.size(). For example, with two rules and
            // currentIndex 2, get throws IndexOutOfBoundsException.
            return tabInfos.get(currentIndex);
        }
        return null;
    }

    public NovelBookShelfTab findBookShelfTab() {
        if(fragments != null && fragments.size() > 0){
            for(Fragment fragment : fragments){
                if(fragment instanceof NovelTabFragment){
                    NovelTab tab = ((NovelTabFragment)fragment).tab;
                    // Returns the first bookshelf tab in registration order. Fragments whose tab
                    // is still null, because they have not been attached yet, are skipped.
                    if(tab instanceof NovelBookShelfTab){
                        return (NovelBookShelfTab)tab;
                    }
                }
            }
        }

        return null;
    }
}
