/*
 * Maps a ShelfTabEvent's type to an action on the bound shelf tab: 0 enables refresh by list, 1
 * loads shelf update data, and 2 refreshes the shelf.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.delegate.TypedBridgeApi;
import sdk.novel.core.feature.discovery.tab.ShelfTabEvent;

/**
 * 书架页
 */
public final class ShelfTabEventHandler implements TypedBridgeApi {
    public final NovelBookShelfTab tab;

    public ShelfTabEventHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object o) {
        // A payload of any other type throws ClassCastException here.
        ShelfTabEvent event = (ShelfTabEvent) o;
        // Other types are ignored. Unlike the sibling handlers there is no fallback tab lookup, so
        // a null tab turns every type into a no-op.
        switch (event.type) {
            case 0: {
                if (tab != null) {
                    tab.setRefreshEnabledByList2();
                }
            }
            break;
            case 1: {
                if (tab != null) {
                    tab.loadShelfUpdateData2();
                }
            }
            break;
            case 2: {
                if (tab != null) {
                    tab.refreshBookShelf();
                }
            }
            break;
            default:
                break;
        }
    }
}
