package app.novel.discovery.ui;

import core.AdResult;
import core.base.callback.ResultCallback;

import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;

public class NovelChapterLoader implements ResultCallback<String, AdResult> {
    /**
     * Holds no state; the constructor arguments are not kept.
     */
    public NovelChapterLoader(ConfigFlags outerTask, RequestWrapper shelfStore, PageBridgeHost localStore) {
    }
}
