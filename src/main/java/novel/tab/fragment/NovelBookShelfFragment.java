/*
 * Builds the bookshelf tab and connects it to the shelf event bus. createTab creates the tab and
 * registers four handlers that each wrap that same tab: two are keyed by this fragment and two by
 * named channels. onDestroy removes the registrations by the same keys. onResume selects the tab
 * again each time the fragment resumes.
 */
package novel.tab.fragment;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfEvent;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfEventHandler;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfRefreshEvent;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfStateHandler;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfSyncHandler;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfTabEventHandler;
import app.novel.discovery.ui.login.LoginResult;
import sdk.novel.core.feature.discovery.tab.ShelfTabEvent;

public class NovelBookShelfFragment extends NovelTabFragment {
    public NovelBookShelfTab bookShelfTab;

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelShelfUtil.unregisterBus("upload_readflow_event");
        NovelShelfUtil.unregisterBus("sync_complete_event");
        NovelShelfUtil.unregisterBus(this);
        NovelShelfUtil.unregisterBus(this);
    }

    @Override
    public NovelTab createTab(Context context, NovelTabInfo tabRule) {
        bookShelfTab = new NovelBookShelfTab(context);
        // Handlers keyed by this fragment are the ones unregisterBus(this) removes in onDestroy;
        // the string-keyed ones below need matching names there.
        NovelShelfUtil.requestBus(this, LoginResult.class, new ShelfEventHandler(bookShelfTab));
        NovelShelfUtil.requestBus(this, ShelfTabEvent.class, new ShelfTabEventHandler(bookShelfTab));
        NovelShelfUtil.requestBus("upload_readflow_event", ShelfRefreshEvent.class, new ShelfSyncHandler(bookShelfTab));
        NovelShelfUtil.requestBus("sync_complete_event", ShelfEvent.class, new ShelfStateHandler(bookShelfTab));

        return bookShelfTab;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume has resumed the tab. bookShelfTab is set only in createTab,
        // which the base class calls from onAttach, so it is already set when resume comes.
        bookShelfTab.onTabSelected();
    }
}
