/*
 * Starts a bookshelf sync when run. It reads every stored book and decides whether the shelf
 * counts as empty, then checks whether a shelf server time has been saved. Both results go, with
 * the key, to ShelfRequest.requestShelfUpdate, together with a ToggleCallback and a StateCallback,
 * each carrying the saved-time result.
 */
package app.novel.cache;

import android.text.TextUtils;

import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelPrefs;
import app.novel.bonus.NewUserBonusView;
import app.novel.tts.pay.NovelShelfUtil;
import app.media.tts.storage.PrefStore;
import app.promo.model.BookInfo;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.core.novel.service.net.ShelfRequest;

import java.util.ArrayList;
import java.util.List;

public final class ShelfSyncTask implements Runnable {
    public final String key;

    public ShelfSyncTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        String key = this.key;
        List<BookInfo> books = SearchBoxDownloadDao.getInstance().getAllBooks();
        boolean flag = false;
        List<BookInfo> arrayList = new ArrayList<>();
        for (BookInfo book : books) {
            if (book.type == 1) {
                arrayList.add(book);
            }
        }

        // flag becomes true only when no preset novel exists and one of two cases holds: there are
        // no type-1 books, or there is exactly one whose gId equals a positive
        // NewUserBonusView.lastShowTime.
        if ((arrayList.size() == 0) || ((arrayList.size() == 1) && (NewUserBonusView.lastShowTime > 0) && (NewUserBonusView.lastShowTime == arrayList.get(0).gId)))
            if (!NovelPrefs.hasPresetNovel()) {
                flag = true;
            }

        PrefStore shelfPrefs = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF");
        String shelfTimeKey = NovelShelfUtil.shelfServerTimeKey();
        // bookshelf is true when nothing, or an empty string, is stored under the key given by
        // shelfServerTimeKey.
        boolean bookshelf = TextUtils.isEmpty(shelfPrefs.prefs.getString(shelfTimeKey, ""));
        ToggleCallback toggle = new ToggleCallback(bookshelf);
        StateCallback status = new StateCallback(bookshelf);
        ShelfRequest.requestShelfUpdate(NovelRuntime.getAppContext(), toggle, status, flag, bookshelf, key);
    }
}
