/*
 * Runnable that puts the given book on the shelf, choosing a store by the book's type. Type 4 goes
 * through the download DAO using the reader's current book info. Any other type is wrapped in a
 * promo-model book record and handed to the bookshelf manager. A null book does nothing.
 */
package novel.guide.popup;

import reader.manager.BookInfo;

import app.novel.core.reader.model.StoryBookInfo;
import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelManager;
import app.novel.shelf.BookShelfManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class ShelfAddTask implements Runnable {

    public final BookInfo info;
    public final long time;

    public ShelfAddTask(FloatGuideManager manager, final BookInfo info, final long time) {
        this.info = info;
        this.time = time;
    }

    @Override
    public void run() {
        if(info == null) {
            return;
        }
        if(info.type == 4) {
            StoryBookInfo readerInfo = NovelManager.getInstance().readerInfo;
            final String id = readerInfo != null ? readerInfo.txtId : this.info.gid;
            // Stored only when no entry has that id and reader info exists; with null reader info
            // nothing is stored, though the gid is still looked up.
            if(SearchBoxDownloadDao.getInstance().getBookByTxtId(id) == null && readerInfo != null) {
                SearchBoxDownloadDao.getInstance().addIfMissing(readerInfo);
            }
        }
        else {
            final app.promo.model.BookInfo novelInfo = new app.promo.model.BookInfo();
            // The record's gId comes from the time passed to the constructor, not from the book's
            // gid.
            novelInfo.gId = this.time;
            novelInfo.title = this.info.title;
            novelInfo.readProgress = -1f;
            novelInfo.type = 2;
            novelInfo.extra = this.info.extraJson;
            BookShelfManager.getInstance(NovelRuntime.getAppContext()).addBookToShelf(novelInfo, true);
        }
    }
}
