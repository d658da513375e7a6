/*
 * Handles the response to a book's catalog request. onSuccess reports how long the request took,
 * turns each catalog item of a full-update ContentPack into a BookItem inside an ItemContainer,
 * then updates the stored catalog and passes the container to ReaderManager. If the requested book
 * is the repository's current book, that book is reloaded from the download database. Every value
 * it needs is captured in final fields at construction, and onEmpty does nothing.
 */
package app.novel.reader;

import android.content.Context;

import java.util.List;

import app.reader.model.BookItem;
import app.reader.model.ItemContainer;
import app.novel.discovery.ui.ReaderStats;
import app.promo.model.CatalogItem;
import app.promo.model.ContentPack;
import app.novel.net.callback.TaskCallback;
import app.db.download.SearchBoxDownloadDao;
import app.novel.core.reader.tts.voice.record.BookRecordManager;
import app.reader.data.ReaderServiceHolder;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

public final class ApiCallback implements TaskCallback {
    /**
     * Wall-clock milliseconds when the request began; a start of 1000 and a return at 1350 reports
     * "350".
     */
    public final long startTime;
    /**
     * Its bookId drives the latency report, catalog update and current-book check, while the
     * separate bookId field keys the ItemContainer.
     */
    public final BookInfo request;
    public final String bookId;
    public final boolean isAuto;
    public final String source;
    public final Context context;

    public ApiCallback(long startTime, BookInfo request, String bookId, boolean isAuto, String source, Context context) {
        this.startTime = startTime;
        this.request = request;
        this.bookId = bookId;
        this.isAuto = isAuto;
        this.source = source;
        this.context = context;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(Object o) {
        // A payload of another type throws ClassCastException; a null payload passes the cast and
        // is handled by the check below.
        ContentPack response = (ContentPack) o;
        long delta = System.currentTimeMillis() - this.startTime;
        // The latency is reported before the null check, so it is sent even when the response is
        // null.
        ReaderStats.reportReaderVelocity("request_return", "chapter", "" + delta, this.request.bookId, "");
        if (response != null) {
            List<CatalogItem> items = response.getItems();
            // Only full updates with at least one item are applied; partial or empty packs leave
            // the catalog as it is.
            if (response.getUpdateAll() && items != null && items.size() > 0) {
                ItemContainer container = new ItemContainer(this.bookId, response.getOptimize(), null);
                for (CatalogItem book : items) {
                    if (book != null) {
                        // The item's content is a JSON text built by pairing these keys with the
                        // values at the same index.
                        String[] keys = {"cid", "url"};
                        String[] values = {book.getCid(), book.getUrl()};
                        String content = NovelUtility.buildJsonFromArrays(keys, values);
                        String url = book.getUrl();
                        String title = book.getTitle();
                        BookItem item = new BookItem(url, title, content, 1);
                        // The purchase value is kept as text in version, and the chapter index in
                        // state.
                        item.version = String.valueOf(book.getPurchase());
                        item.state = book.getChapterIndex();
                        container.addItem(item);
                    }
                }
                // Null items are skipped, so the container can be empty even for a non-empty list,
                // and then nothing is written or announced.
                if (container.size() > 0) {
                    int type = this.isAuto ? 2 : 0;
                    NovelUtility.updateCatalog(this.request.bookId, "", this.source, response, type, true, response.getOptimize(), false);
                    ReaderManager.getInstance(this.context).onBookEvent(this.request, container);
                    String requestBookId = this.request.bookId;
                    // String.valueOf turns a null id into "null", so the comparison itself cannot
                    // throw.
                    if (ReaderServiceHolder.repository.currentBook != null
                            && String.valueOf(requestBookId).equals(ReaderServiceHolder.repository.currentBook.id)) {
                        app.promo.model.BookInfo shelfBook = SearchBoxDownloadDao.getInstance().queryBook(NovelUtility.parseLongSafely(requestBookId));
                        // A book missing from the download database leaves the repository with no
                        // current book.
                        ReaderServiceHolder.repository.currentBook = shelfBook == null ? null : BookRecordManager.getInstance().fromBookInfo(shelfBook);
                    }
                }
            }
        }
    }
}
