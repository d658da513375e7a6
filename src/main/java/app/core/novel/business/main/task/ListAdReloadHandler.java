package app.core.novel.business.main.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.ad.model.ListAdItem;
import app.novel.delegate.TypedBridgeApi;

/**
 * When the shelf's ListAdItem changes, the shelf reloads its rows (the ad row comes or goes with it).
 */
public class ListAdReloadHandler implements TypedBridgeApi<ListAdItem> {
    public final NovelBookShelfTab tab;

    public ListAdReloadHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(ListAdItem event) {
        tab.reloadBookShelf();
    }
}
