/*
 * Receives one page of recommended chapter records for TtsNovelList and passes results to
 * ListUpdateRunnable on NovelShelfUtil's async runner. An empty page republishes the current list
 * and, for a next-page load, steps the page counter back.
 */
package app.novel.tts.menu;

import java.util.List;

import app.novel.tts.pay.NovelShelfUtil;
import app.novel.net.callback.TaskCallback;
import reader.model.ChapterRecord;

public class NovelListCallback implements TaskCallback {
    public final TtsNovelList page;
    public final boolean decrementOnFail;

    public NovelListCallback(TtsNovelList page, boolean decrementOnFail) {
        this.page = page;
        this.decrementOnFail = decrementOnFail;
    }

    @Override
    public void onSuccess(Object obj) {
        List<ChapterRecord> records = (List<ChapterRecord>) obj;
        NovelShelfUtil.runAsync(new ListUpdateRunnable(this, records));
    }

    @Override
    public void onEmpty() {
        TtsNovelList.notifyListReady(page);
        if (decrementOnFail) {
            page.page--;
        }
    }
}
