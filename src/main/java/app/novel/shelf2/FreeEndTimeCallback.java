/*
 * Bridges the bookfree task result to a ShelfItemCallback. A parsed item is passed on, and when it
 * reports book-free, its end time is saved on the manager with the request time. An empty result
 * re-enables the bonus, resets it with a null response and passes null on.
 */
package app.novel.shelf2;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.TaskCallback;
import app.novel.reader.NovelUtility;
import app.novel.reader.ui.NovelBonusManager;

public class FreeEndTimeCallback implements TaskCallback {

    public final BookShelfManager manager;
    public final ShelfItemCallback callback;
    public final long requestTime;

    public FreeEndTimeCallback(
            BookShelfManager bookShelfManager,
            ShelfItemCallback shelfItemCallback,
            long loadTimestamp
    ) {
        this.manager = bookShelfManager;
        this.callback = shelfItemCallback;
        this.requestTime = loadTimestamp;
    }

    @Override
    public void onSuccess(Object data) {
        // A null item is ignored, so the callback is not called at all.
        ShelfItem item = (ShelfItem) data;
        if (item != null) {
            callback.accept(item);
            NovelLog.logDebugWithTag(BookShelfManager.getLogTag(), "fetchNovelFreeEndTime():onSuccess()");

            if (item.isNew) {
                long endTime = NovelUtility.parseLongSafely(item.title);
                // end_time arrives as seconds text, so "120" is saved as 120000 ms.
                manager.saveTempFreeTime(requestTime, endTime * 1000L);
            }
        }
    }

    @Override
    public void onEmpty() {
        NovelBonusManager.getInstance().setDisabled(false);
        NovelBonusManager.getInstance().parseResponse(null);

        callback.accept(null);
        NovelLog.logDebugWithTag(BookShelfManager.getLogTag(), "fetchNovelFreeEndTime():onFail()");
    }

}
