/*
 * Holds a BrowserItemData that is built from an int and an optional view, or passed in directly.
 * getView returns the view from that data, or null when the data itself is null.
 */
package app.novel.ui.actionbar;

import android.view.View;

import app.novel.core.BaseBrowserInterface;
import app.core.browser.item.BrowserItemData;

public class ViewHolder implements BaseBrowserInterface {

    public BrowserItemData data;

    public View getView() {
        return data != null ? data.view : null;
    }

    public ViewHolder(int i) {
        data = new BrowserItemData(i);
    }

    public ViewHolder(int i, View view) {
        data = new BrowserItemData(i, view);
    }

    public ViewHolder(BrowserItemData browserItemData) {
        this.data = browserItemData;
    }
}
