/*
 * Receives the result of a chapter reload started by ChapterStateListener's retry. On success a
 * non-empty page list replaces the reader adapter's items. A null or empty list, a missing
 * adapter, or an error leaves the current pages as they are.
 */
package app.reader.view.callback;

import java.util.List;

import app.base.util.log.Logger;
import novel.sdk.core.reader.session.ChapterPageBuilder;

import app.reader.page.ChapterPageState;

/**
 * 重试加载章节回调
 */
public class RetryChapterCallback  implements ChapterPageBuilder.PageBuildCallback {

    public final ChapterStateListener listener;
    public RetryChapterCallback(ChapterStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<ChapterPageState> pages) {
        Logger.log("retry load chapter data onSucces:").append((pages == null)?"null pagelist":Logger.log("pagelist size:").append(pages.size()).toString()).toString();
        if(listener.readerView.pageAdapter != null && pages != null && pages.size() != 0){
            listener.readerView.pageAdapter.replaceItems(pages);
        }
    }

    @Override
    public void onError(String errorMsg) {
        String log = "retry load chapter data onError:" + errorMsg;
    }
}
