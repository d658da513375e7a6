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
 * A light-browser screen with a toolbar (X) under its content, made from the items j() lists
 * (the back item, id 1, by default). A tap on an item goes to c0 first; the back item closes the
 * screen when c0 leaves it. Z is set when the screen's intent asks for the toolbar's icons; with
 * e0 set, i0 holds the toolbar's default items by key. The one-letter members are the names the
 * screens built on it call; a(boolean) themes the toolbar, the others name no work of their own.
 */
public abstract class BottomToolBarActivity extends ActionBarBaseActivity {
    public static final int ITEM_BACK = 1;

    public BottomToolBar X;
    public boolean Z;
    public BrowserItemClickListener c0;
    public boolean e0;
    public Map<String, Integer> i0 = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BrowserItemData> items = j();
        if (items != null && !items.isEmpty()) {
            X = new BottomToolBar(this, items, this::onToolBarItemClick);
            a(true);
        }
    }

    public void onToolBarItemClick(View view) {
        BrowserItemData item = (BrowserItemData) view.getTag();
        if (c0 != null && c0.a(view, item)) {
            return;
        }
        if (item.id == ITEM_BACK) {
            onBackPressed();
        }
    }

    /** Themes the toolbar: its background. */
    public void a(boolean resetBg) {
        if (X != null && resetBg) {
            X.setBackgroundColor(0xFFF5F5F5);
        }
    }

    public void a(boolean z, boolean z1) {
    }

    /** The toolbar's items: the back item. */
    public List<BrowserItemData> j() {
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
