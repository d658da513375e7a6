package app.ui.toolbarbase;

import android.view.View;

import app.core.browser.item.BrowserItemData;

/** Hears the taps on a bottom toolbar's items; true when the tap was handled. */
public interface ToolbarItemListener {
    boolean onToolbarItemClick(View view, BrowserItemData item);
}
