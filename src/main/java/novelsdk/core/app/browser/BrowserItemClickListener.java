package novelsdk.core.app.browser;

import android.view.View;

import app.core.browser.item.BrowserItemData;

/**
 * Hears a tap on an item of a browser screen's bottom toolbar; true when it has handled it.
 */
public interface BrowserItemClickListener {
    boolean onItemClick(View view, BrowserItemData itemData);
}
