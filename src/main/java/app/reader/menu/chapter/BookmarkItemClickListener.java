/*
 * Handles a tap on a bookmark row: it maps the row position to an entry of the current presenter's
 * bookmark list, hides the menu through the "menu_hide" action, and moves the reader to that
 * bookmark. It then reruns layout, posts page and click statistics, resets the chapter-tail ad
 * state, and schedules a DelayedCheckTask on the main thread 500 ms later.
 */
package app.reader.menu.chapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import ad.reader.overlay.ChapterTailAdManager;
import app.reader.core.api.ReaderController;
import ixletia.task.ReaderThreads;
import app.reader.util.ReaderUtils;
import app.reader.page2.ReaderPresenter;
import reader.ui.task.PerformanceTracker;
import app.reader.text.config.action.ActionMap;
import data.reader.bookmark.model.BookmarkList;
import app.reader.events.ReaderEvent;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * Bookmark item click listener
 */
public class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        ViewClickTracker.trackItemClick(parent, view, position, l);

        ReaderPresenter config = (ReaderPresenter) ReaderController.instance;
        // With no presenter the tap has no effect beyond the click tracking above.
        if (config == null) return;

        // Bookmarks are shown in reverse order
        int bookmarkCount = config.pageLoader.getBookmarkList().items.size();
        // Rows run opposite to the list: with 5 bookmarks, row 0 maps to index 4 and row 4 to
        // index 0; this needs the list to have as many items as the adapter has rows.
        int actualPosition = bookmarkCount - position - 1;

        BookmarkList.BookmarkEntry bookmark = config.pageLoader.getBookmarkList().items.get(actualPosition);
        int cid = bookmark.index;
        String pid = bookmark.getKey();

        Object[] args = new Object[0];
        // When no "menu_hide" action is registered the menu stays open, but navigation still goes
        // ahead.
        ActionMap.Action action = config.actions.get("menu_hide");
        if (action != null) {
            action.execute(args);
        }

        // A key equal to "-1:-1:-1" is sent to updateChapterPosition with the chapter index; any
        // other key goes to gotoPosition.
        if (TextUtils.equals(pid, "-1:-1:-1")) {
            config.updateChapterPosition(cid, pid);
        } else {
            config.gotoPosition(cid, pid);
        }

        // Layout is rerun after either branch, before the statistics are posted.
        config.applyLayout();

        PerformanceTracker.postCurrentPage();
        ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                new String[]{"catalog_bookmark", "bookmark_item"});

        ChapterTailAdManager.getInstance().resetTailState();
        ReaderThreads.postDelayedOnMain(
            new DelayedCheckTask(this), 500L);
    }

    public BookmarkItemClickListener(BookmarkFragment fragment) {
    }

}
