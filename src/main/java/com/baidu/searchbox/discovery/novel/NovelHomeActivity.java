package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.novel.hometab.BaseNovelTabFragment;
import app.novel.hometab.NovelTopTabFragment;
import app.novel.net.callback.NetworkUtils;
import novel.tab.fragment.NovelTabFragment;
import novel.tab.fragment.NovelTabInfo;
import novel.tab.fragment.NovelTabManager;

/**
 * The novel home: the bookshelf tab (NovelBookShelfFragment) or the store's top tabs (recommend,
 * male, female web pages in NovelTopTabFragment), opened on the tab the caller asks for, with the
 * source of the visit ("fromaction") kept for the statistics of the pages it leads to.
 */
public class NovelHomeActivity extends FragmentActivity {
    public static final String EXTRA_FROM_ACTION = "fromaction";
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_TARGET_TAB_ID = "target_tab_id";

    /** Where the visit to the novel pages came from; every page the home leads to reports it. */
    public static String fromAction = "novel";
    public static String logSource = "novel";
    public static String pageFrom = "novel";
    /** True while the home is in the foreground. */
    public static boolean resumed;

    public enum Tab {
        BOOKSHELF,
        RECOMMEND,
        MALE,
        FEMALE
    }

    public enum Gender {
        MALE,
        FEMALE
    }

    /** The action bar of a novel page hands its clicks on to this. */
    public interface ActionBarClickCallback {
        void onActionBarClick(View view);
    }

    /** The bookshelf tab: the shelf fragment (NovelTabManager's "na"/"1" tab). */
    public NovelTabFragment shelfFragment;
    public NovelTopTabFragment storeFragment;
    public FrameLayout container;
    public Tab currentTab = Tab.BOOKSHELF;
    /** Whether a swipe may move between the home's tabs; the page turns it off while it scrolls sideways itself. */
    public boolean tabSwipeEnabled = true;

    public static void launch(Context context, String from, Tab tab) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NovelHomeActivity.class);
        intent.putExtra(EXTRA_FROM_ACTION, from);
        intent.putExtra(EXTRA_TAB, (tab == null ? Tab.BOOKSHELF : tab).name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        NetworkUtils.startActivitySafe(context, intent);
    }

    /** The url of a tab's page with the visit's source added, unless it already names one. */
    public static String processTabUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter(EXTRA_FROM_ACTION) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(EXTRA_FROM_ACTION, fromAction).build().toString();
    }

    /** Home of what the top bar's taps call (NovelHomeTopClickListener); the first commit names no work for it. */
    public static void a(NovelHomeActivity activity) {
    }

    public static String getHomeUrl() {
        return String.format("%s/boxnovel/homepage", NetworkUtils.getBaseUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String from = intent.getStringExtra(EXTRA_FROM_ACTION);
        if (!TextUtils.isEmpty(from)) {
            fromAction = from;
            logSource = from;
            pageFrom = from;
        }
        String tab = intent.getStringExtra(EXTRA_TAB);
        if (!TextUtils.isEmpty(tab)) {
            try {
                currentTab = Tab.valueOf(tab);
            } catch (IllegalArgumentException e) {
                currentTab = Tab.BOOKSHELF;
            }
        }
        if (intent.getIntExtra(EXTRA_TARGET_TAB_ID, 0) == 0 && currentTab != Tab.RECOMMEND) {
            intent.putExtra(EXTRA_TARGET_TAB_ID, currentTab == Tab.MALE ? 1001 : currentTab == Tab.FEMALE ? 1002 : 0);
        }
        showTab(currentTab);
    }

    /** Shows the shelf, or the store on the top tab of tab (the one getTargetTabId names). */
    public void showTab(Tab tab) {
        currentTab = tab;
        Fragment shown;
        if (tab == Tab.BOOKSHELF) {
            if (shelfFragment == null) {
                NovelTabInfo info = new NovelTabInfo();
                info.type = "na";
                info.subType = "1";
                shelfFragment = NovelTabManager.getInstance().createFragment(info);
            }
            shown = shelfFragment;
        } else {
            if (storeFragment == null) {
                storeFragment = new NovelTopTabFragment();
            } else if (storeFragment.tabHost != null) {
                storeFragment.tabHost.selectTab(storeFragment.idToTabIndex(getTargetTabId()));
            }
            shown = storeFragment;
        }
        getSupportFragmentManager().beginTransaction().replace(container.getId(), shown).commitNowAllowingStateLoss();
    }

    /**
     * Shows the store on category: its top tabs, on the category's store tab id (getTargetTabId).
     */
    public void openCategory(BaseNovelTabFragment.BaseTabCategory category) {
        Intent intent = new Intent(getIntent());
        intent.putExtra(EXTRA_TARGET_TAB_ID, BaseNovelTabFragment.tabToId(category));
        Tab tab = category == BaseNovelTabFragment.BaseTabCategory.MALE ? Tab.MALE
                : category == BaseNovelTabFragment.BaseTabCategory.FEMALE ? Tab.FEMALE : Tab.RECOMMEND;
        intent.putExtra(EXTRA_TAB, tab.name());
        setIntent(intent);
        handleIntent(intent);
    }

    /** The id of the store tab (1001 male, 1002 female) the caller asked to open; 0 for none. */
    public int getTargetTabId() {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getIntExtra(EXTRA_TARGET_TAB_ID, 0);
    }

    /** The current tab's tag, as the shelf's views compare it ("bookshelf", "recommend" ...). */
    public String getCurrentTab() {
        return currentTab.name().toLowerCase();
    }

    /** Lets (or stops) a swipe move between the store's top tabs; a page stops it while it scrolls sideways itself. */
    public void setTabSwipeEnabled(boolean enabled) {
        tabSwipeEnabled = enabled;
        if (storeFragment != null && storeFragment.tabHost != null) {
            storeFragment.tabHost.setSwipeEnabled(enabled);
        }
    }

    /** The home's own top bar above the tabs; the tab hosts draw their bars themselves, so there is none. */
    public View getTopBarView() {
        return null;
    }

    /**
     * The shelf list scrolled to scrolledY; a top bar of the home would follow it. There is none,
     * so nothing moves.
     */
    public void onShelfScroll(int scrolledY, boolean fromShelf) {
    }

    /** The shelf's header changed; the home shows no header of its own to redraw. */
    public void updateShelfHeader() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

}
