package app.core.browser.item;

import android.view.View;

/**
 * One item of a browser page's toolbar: its id, and its view once one is made for it.
 */
public class BrowserItemData {
    public final int id;
    public View view;

    public BrowserItemData(int id) {
        this.id = id;
    }

    public BrowserItemData(int id, View view) {
        this.id = id;
        this.view = view;
    }
}
