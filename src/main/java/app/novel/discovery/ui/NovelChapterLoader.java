/*
 * Kotlin one-argument function that accepts a string and only returns Unit; the task and store
 * constructor arguments are discarded.
 */
package app.novel.discovery.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;

public class NovelChapterLoader implements Function1<String, Unit> {
    public NovelChapterLoader(ConfigFlags outerTask, RequestWrapper shelfStore, PageBridgeHost localStore) {
    }

    @Override
    public Unit invoke(String value) {
        return Unit.INSTANCE;
    }
}
