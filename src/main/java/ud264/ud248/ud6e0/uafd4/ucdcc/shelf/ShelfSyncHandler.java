/*
 * Refreshes the book shelf when a ShelfRefreshEvent arrives. With no bound tab, the tab manager's
 * shelf tab is refreshed regardless of which tab is current. A bound tab is refreshed only while
 * NovelBookShelfTab.isCurrentTab is set.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.delegate.TypedBridgeApi;
import novel.tab.fragment.NovelTabManager;

public final class ShelfSyncHandler implements TypedBridgeApi {
    public final NovelBookShelfTab tab;

    public ShelfSyncHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object o) {
        // The cast rejects any payload that is neither a ShelfRefreshEvent nor null.
        ShelfRefreshEvent event = (ShelfRefreshEvent) o;
        if (tab == null) {
            NovelBookShelfTab shelfTab = NovelTabManager.getInstance().findBookShelfTab();
            if (shelfTab != null) {
                shelfTab.refreshBookShelf();
            }
        } else {
            if (NovelBookShelfTab.isCurrentTab) {
                tab.refreshBookShelf();
            }
        }
    }
}
