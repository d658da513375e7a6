/*
 * Reloads the book shelf when a ShelfEvent arrives. A tab bound at construction is reloaded only
 * while NovelBookShelfTab.isCurrentTab is set. Without a bound tab, the tab manager's shelf tab is
 * looked up and reloaded whether or not it is current.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.delegate.TypedBridgeApi;
import novel.tab.fragment.NovelTabManager;

public final class ShelfStateHandler implements TypedBridgeApi {
    public final NovelBookShelfTab tab;

    public ShelfStateHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object o) {
        // The cast rejects any payload that is neither a ShelfEvent nor null.
        ShelfEvent event = (ShelfEvent) o;
        if (tab != null) {
            if (NovelBookShelfTab.isCurrentTab) {
                tab.reloadBookShelf();
            }
        } else {
            NovelBookShelfTab shelfTab = NovelTabManager.getInstance().findBookShelfTab();
            if (shelfTab != null) {
                shelfTab.reloadBookShelf();
            }
        }
    }
}
