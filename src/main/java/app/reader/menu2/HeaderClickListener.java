/*
 * Handles a click on a chapter-detail header. It records the click and, for any book that is not a
 * local txt book, passes the header's book info to the launcher cache and refreshes it. It then
 * logs a menu-entry event and closes the header through its close listener.
 */
package app.reader.menu2;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

import app.reader.util.ReaderUtils;
import reader.manager.AdCache;
import reader.manager.ReaderManager;
import lib.stats.tracker.click.ViewClickTracker;

public class HeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView header;

    public HeaderClickListener(ChapterDetailHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        // Local txt books return here, so the cache refresh, the event log and the close callback
        // are all skipped for them.
        if (ChapterDetailHeaderView.isLocalTxtBook(header)) {
            return;
        }

        AdCache launcher = ReaderManager.getInstance(header.getContext()).launcher;
        if (launcher != null) {
            launcher.setBookInfo(ChapterDetailHeaderView.getBookInfoOf(header));
            launcher.refresh(false, false);
        }

        ReaderUtils.logBookEvent("novel", "click", "reader_setting", "menu_into", "");
        if (header.closeListener != null) {
            header.closeListener.onClose();
        }

    }

}
