package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.novel.hometab.BaseNovelTabFragment;
import app.novel.net.callback.NetworkUtils;
import novel.tab.fragment.NovelTabFragment;
import novel.tab.fragment.NovelTabInfo;
import novel.tab.fragment.NovelTabManager;

/**
 * The novel home: the union home page of the novel server (the page the Novel tab shows), opened
 * on the tab the caller asks for, with the source of the visit ("fromaction") kept for the
 * statistics of the pages it leads to.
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

    public WebView webView;
    /** The bookshelf tab is native: the shelf fragment (NovelTabManager's "na"/"1" tab) over the page. */
    public FrameLayout shelfContainer;
    public NovelTabFragment shelfFragment;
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

    public static String getHomeUrl() {
        return String.format("%s/boxnovel/homepage", NetworkUtils.getBaseUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        FrameLayout root = new FrameLayout(this);
        root.addView(webView);
        shelfContainer = new FrameLayout(this);
        shelfContainer.setId(View.generateViewId());
        root.addView(shelfContainer);
        setContentView(root);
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
        Uri url = Uri.parse(processTabUrl(getHomeUrl())).buildUpon()
                .appendQueryParameter(EXTRA_TAB, currentTab.name().toLowerCase()).build();
        webView.loadUrl(url.toString());
        showShelf(currentTab == Tab.BOOKSHELF);
    }

    /** Shows the shelf fragment while the bookshelf tab is current, creating it the first time. */
    public void showShelf(boolean show) {
        if (show && shelfFragment == null) {
            NovelTabInfo info = new NovelTabInfo();
            info.type = "na";
            info.subType = "1";
            shelfFragment = NovelTabManager.getInstance().createFragment(info);
            getSupportFragmentManager().beginTransaction().add(shelfContainer.getId(), shelfFragment)
                    .commitAllowingStateLoss();
        }
        shelfContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the store on category: the matching page of the home, with the category's store tab id
     * for getTargetTabId.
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

    /**
     * Lets (or stops) a swipe move between the tabs. The web home's tabs live in its page, so a
     * swipe stopped here is left to the page: its view keeps the touches from any parent.
     */
    public void setTabSwipeEnabled(boolean enabled) {
        tabSwipeEnabled = enabled;
        if (webView != null && webView.getParent() != null) {
            webView.getParent().requestDisallowInterceptTouchEvent(!enabled);
        }
    }

    /** The home's native top bar; the web home draws its bar inside the page, so there is none. */
    public View getTopBarView() {
        return null;
    }

    /**
     * The shelf list scrolled to scrolledY; a native top bar would follow it. The web home has
     * none, so nothing moves.
     */
    public void onShelfScroll(int scrolledY, boolean fromShelf) {
    }

    /** The shelf's header changed; the web home shows no native header to redraw. */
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

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
