/*
 * Kotlin one-argument function that takes a string, does nothing with it and returns Unit; the
 * constructor arguments are not kept.
 */
package app.novel.discovery.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;

public class NovelChapterSaver implements Function1<String, Unit> {
    public NovelChapterSaver(ConfigFlags outerTask, RequestWrapper shelfStore, PageBridgeHost localStore) {
    }

    @Override
    public Unit invoke(String value) {
        return Unit.INSTANCE;
    }
}
