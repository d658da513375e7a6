package app.core.novel.service.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.db.download.SearchBoxDownloadDao;
import app.novel.net.callback.TaskCallback;
import app.novel.reader.NovelUtility;
import app.novel.tts.pay.NovelShelfUtil;
import app.promo.model.BookInfo;
import novel.task.NovelShelfGetTask;

/**
 * The shelf's update request (shelfget) and the local saves of its answer: the shelf tab and the
 * cloud sync (NovelAdUtils.syncBookShelf) store the server's books and deletions through it.
 */
public class ShelfRequest {
    /** How many shelf books the last deleteBooks removed. */
    public static int removedCount;

    /**
     * Asks the novel server for the shelf's changes. An offline new user asks for the preset books
     * too, and its answer goes to presetCallback; any other answer goes to updateCallback. A first
     * load sends no last sync time.
     */
    public static void requestShelfUpdate(Context context, TaskCallback presetCallback, TaskCallback updateCallback,
                                          boolean isOfflineNewUser, boolean isFirstLoaded, String fromAction) {
        NovelShelfGetTask task = new NovelShelfGetTask(isOfflineNewUser, fromAction, isFirstLoaded);
        task.callback = isOfflineNewUser ? presetCallback : updateCallback;
        NovelShelfUtil.runOnThread(task, "NovelShelfUpdate", 3);
    }

    /** A first load's server list: each book not on the shelf yet is added. */
    public static void saveHotBooks(List<BookInfo> books) {
        if (books == null) {
            return;
        }
        for (BookInfo book : books) {
            SearchBoxDownloadDao.getInstance().insertBookIfAbsent(book);
        }
    }

    /** Later loads: each changed book is written over its row (or added); nothing is sent back. */
    public static void saveUpdatedBooks(List<BookInfo> books) {
        if (books == null) {
            return;
        }
        for (BookInfo book : books) {
            SearchBoxDownloadDao.getInstance().insertOrUpdateBook(book, true, false);
        }
    }

    /** Removes the books the server deleted (gids as text) and counts them in removedCount. */
    public static void deleteBooks(List<String> gids) {
        List<Long> ids = new ArrayList<>();
        if (gids != null) {
            for (String gid : gids) {
                long id = NovelUtility.parseLongSafely(gid);
                if (id > 0L) {
                    ids.add(id);
                }
            }
        }
        removedCount = ids.size();
        if (!ids.isEmpty()) {
            SearchBoxDownloadDao.getInstance().deleteBooks(ids, true, false);
        }
    }
}
