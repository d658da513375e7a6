package app.core.novel.business.main.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.ad.model.ButtonAdItem;
import app.novel.delegate.TypedBridgeApi;

/**
 * When the shelf's ButtonAdItem changes, the shelf reloads its rows (the ad row comes or goes with it).
 */
public class ReloadEventHandler implements TypedBridgeApi<ButtonAdItem> {
    public final NovelBookShelfTab tab;

    public ReloadEventHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(ButtonAdItem event) {
        tab.reloadBookShelf();
    }
}
