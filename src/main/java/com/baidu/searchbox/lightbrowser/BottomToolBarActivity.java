package com.baidu.searchbox.lightbrowser;

import android.os.Bundle;
import android.view.View;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.browser.item.BrowserItemData;
import novelsdk.core.app.browser.BrowserItemClickListener;

/**
 * A light-browser screen with a toolbar (toolBar) under its content, made from the items getToolBarItems() lists
 * (the back item, id 1, by default). A tap on an item goes to itemClickListener first; the back item closes the
 * screen when itemClickListener leaves it. toolBarIconsRequested is set when the screen's intent asks for the toolbar's icons; with
 * defaultItemsEnabled set, defaultItems holds the toolbar's default items by key. themeToolBar(boolean) themes the toolbar;
 * the short members are the names the screens built on it call, and name no work of their own.
 */
public abstract class BottomToolBarActivity extends ActionBarBaseActivity {
    public static final int ITEM_BACK = 1;

    public BottomToolBar toolBar;
    public boolean toolBarIconsRequested;
    public BrowserItemClickListener itemClickListener;
    public boolean defaultItemsEnabled;
    public Map<String, Integer> defaultItems = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BrowserItemData> items = getToolBarItems();
        if (items != null && !items.isEmpty()) {
            toolBar = new BottomToolBar(this, items, this::onToolBarItemClick);
            themeToolBar(true);
        }
    }

    public void onToolBarItemClick(View view) {
        BrowserItemData item = (BrowserItemData) view.getTag();
        if (itemClickListener != null && itemClickListener.onItemClick(view, item)) {
            return;
        }
        if (item.id == ITEM_BACK) {
            onBackPressed();
        }
    }

    /** Themes the toolbar: its background. */
    public void themeToolBar(boolean resetBg) {
        if (toolBar != null && resetBg) {
            toolBar.setBackgroundColor(0xFFF5F5F5);
        }
    }

    public void a(boolean z, boolean z1) {
    }

    /** The toolbar's items: the back item. */
    public List<BrowserItemData> getToolBarItems() {
        List<BrowserItemData> items = new ArrayList<>();
        items.add(new BrowserItemData(ITEM_BACK));
        return items;
    }

    public String j0() {
        return null;
    }

    public String l0() {
        return null;
    }

    public String l() {
        return null;
    }

    public void i0() {
    }

    public void n0() {
    }

    /** Where the screen was opened from; null for none. */
    public String getSourceTag() {
        return null;
    }

    /** The kind of bottom navigation the screen shows. */
    public int getBottomNavigationType() {
        return 0;
    }

    public void onNightModeChanged(boolean isFirstLaunch) {
    }

    public void onDayModeChanged(boolean isDay) {
    }
}
