/*
 * Adapts a BrowserItemDelegate to the container's toolbar callback. Item data going to the
 * delegate is wrapped in a new ViewHolder, and ViewHolders coming back are unwrapped to their
 * data. Scalar queries and click events pass through unchanged.
 */
package browser.obnovik.bridge;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.novel.ui.actionbar.ViewHolder;
import app.core.browser.item.BrowserItemData;
import app.ui.base2.ToolbarCallback;

public class BrowserItemCallbackWrapper implements ToolbarCallback {

    public final BrowserItemDelegate browserItemDelegate;

    public BrowserItemCallbackWrapper(BrowserEnvironment env, BrowserItemDelegate browserItemDelegate1) {
        browserItemDelegate = browserItemDelegate1;
    }

    @Override
    public HashMap<String, String> toMap(BrowserItemData item) {
        // A null item reaches the delegate as a null holder, not as a holder around null.
        return browserItemDelegate.toMap(item == null ? null : new ViewHolder(item));
    }

    @Override
    public boolean onLongClick(View view, BrowserItemData item) {
        ViewHolder viewHolder = null;
        // Both branches call the delegate, so a null item is passed as a null holder.
        if (item == null) {
            return browserItemDelegate.onLongClick(view, viewHolder);
        }
        viewHolder = new ViewHolder(item);
        return browserItemDelegate.onLongClick(view, viewHolder);
    }

    @Override
    public boolean isEnabled() {
        return browserItemDelegate.isEnabled();
    }

    @Override
    public boolean isVisible() {
        return browserItemDelegate.isVisible();
    }

    @Override
    public String getTitle2() {
        return browserItemDelegate.getTitle2();
    }

    @Override
    public void onLoaded() {
        browserItemDelegate.onLoaded();
    }

    @Override
    public boolean onClick() {
        return browserItemDelegate.onClick();
    }

    @Override
    public List<BrowserItemData> getItems() {
        List<ViewHolder> items = browserItemDelegate.getItems();
        // A null list and an empty list from the delegate both become null, so callers never
        // receive an empty list.
        if (items != null && !items.isEmpty()) {
            List<BrowserItemData> list = new ArrayList<>();
            for (ViewHolder viewHolder : items) {
                // Each holder must be non-null. Its data is copied in the delegate's order, and
                // null data entries are kept.
                list.add(viewHolder.data);
            }
            return list;
        }
        return null;
    }
}
