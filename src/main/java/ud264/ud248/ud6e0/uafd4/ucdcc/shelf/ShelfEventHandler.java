/*
 * Passes a login result to the shelf tab, then syncs the shelf. It uses the tab given at
 * construction, or the tab manager's shelf tab when none was given.
 * NovelShelfUtils.syncShelfOnLogin runs even when no tab is found.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.delegate.TypedBridgeApi;
import app.novel.discovery.ui.login.LoginResult;
import novel.tab.fragment.NovelTabManager;
import novel.shelf.util.NovelShelfUtils;

/**
 * Shelf event handler
 * 书架页
 */
public final class ShelfEventHandler implements TypedBridgeApi {
    public final NovelBookShelfTab tab;

    public ShelfEventHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object o) {
        // A payload that is neither a LoginResult nor null throws ClassCastException here.
        LoginResult event = (LoginResult) o;
        NovelBookShelfTab shelfTab = tab != null ? tab : NovelTabManager.getInstance().findBookShelfTab();
        if (shelfTab != null) {
            shelfTab.onLoginEvent(event);
        }
        NovelShelfUtils.syncShelfOnLogin();
    }
}
