/*
 * On event 0 with a single BookInfo argument, it passes info.listInfo to the current presenter's
 * parseListInfo, then calls showLastPage with the presenter's commandUrl as it stands after that
 * parse.
 */
package app.reader.menu.lastpage;

import app.reader.menu2.ReaderHelper;
import app.reader.page2.ReaderPresenter;
import reader.cache.task.CacheJob;
import reader.manager.BookInfo;

public final class LastPageDataCallback implements CacheJob.JobListener {
    @Override
    public void onEvent(int event, Object... args) {
        ReaderPresenter config = ReaderHelper.getReaderController();
        if (config == null) {
            return;
        }
        if (event != 0 || args == null || args.length != 1 || !(args[0] instanceof BookInfo)) {
            return;
        }
        BookInfo info = (BookInfo) args[0];
        config.parseListInfo(info.listInfo);
        LastPageHelper.showLastPage(config.commandUrl);
    }
}
