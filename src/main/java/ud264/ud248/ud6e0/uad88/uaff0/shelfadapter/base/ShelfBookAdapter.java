/*
 * Abstract shelf adapter that keeps the raw book list and the grouped rows shown on the shelf,
 * which NovelShelfGroupManager builds from the books. setItems rebuilds the rows without
 * notifying. reload and refresh then drop the first type-2 row, preload the first book when it is
 * pirated, refresh the shelf ad repository and notify RecyclerView. preloadedIds keeps a book id
 * from being preloaded again while the id stays in the set, including across adapters that share
 * the set through copyFrom.
 */
package ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.novel.discovery.ui.NovelBookShelfItem;
import app.db.download.NovelShelfGroupManager;
import app.db.download.SearchBoxDownloadDao;
import app.novel.discovery.ui.shelf.ShelfItem;
import app.novel.discovery.ui.BaseNovelTask;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import app.reader.data.PiratedCatalogLoader;
import app.novel.bookshelf.ad.BookShelfAdRepository;
import app.shelf.callback.ShelfCallbacks;
import app.novel.download.preload.NovelDownloadHelper;
import novel.shelf.util.NovelShelfUtils;

public abstract class ShelfBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ShelfCallbacks {

    public ArrayList<NovelBookShelfItem> books = new ArrayList<>();
    public List<ShelfItem> displayRows = new ArrayList<>();
    public List<ShelfItem> sourceRows = new ArrayList<>();
    public View emptyView;
    public NovelBaseShelfItemView.ItemClickListener itemClickListener2;
    public ShelfCallbacks.ProgressListener callback;
    public HashMap<String, String> stringMap = new HashMap<>();
    public boolean pendingRefresh = false;
    public boolean preloadEnabled = false;
    public HashSet<Long> preloadedIds = new HashSet<>();

    public HashMap<String, String> loadParamMap() {
        String uid = NovelUtility.getNovelUid();
        // Stores the mapping built from all groups of the current uid and also returns it.
        return this.stringMap = NovelShelfUtils.mapTagsToUid(NovelShelfGroupManager.getInstance().getAllGroupsByUid(uid));
    }

    public void reload(boolean b) {
        getItems();
        preloadFirstBook();
        notifyController(b);
        notifyDataSetChanged();
    }

    public final void preloadFirstBook() {
        if (displayRows == null || displayRows.size() == 0) {
            return;
        }
        ShelfItem row = displayRows.get(0);
        // A type-0 first row is cast to NovelBookShelfItem, so type-0 rows must be that class.
        if (row != null && row.getType() == 0) {
            NovelBookShelfItem book = (NovelBookShelfItem) row;
            String pirated = NovelPrefs.getBookType("" + book.gid);
            if ("pirated".equals(pirated)) {
                long gid = book.gid;
                if (preloadedIds != null && !preloadedIds.contains(gid)) {
                    // The id is recorded before loading starts, so a later reload does not preload
                    // the same book again.
                    preloadedIds.add(gid);
                    Log.d("--dev--", "书架第一本是转码就预加载:" + gid);
                    BookRecord bookInfo = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
                    // A null record, or one that is not a BookInfo, falls back to preloading the
                    // pirated catalog.
                    if (!(bookInfo instanceof BookInfo)) {
                        PiratedCatalogLoader.preloadPiratedCatalog(gid, null);
                        return;
                    }
                    BookInfo bookEntity = (BookInfo) bookInfo;
                    String webUrl = bookEntity.offlineUrl;
                    if (TextUtils.isEmpty(webUrl)) {
                        PiratedCatalogLoader.preloadPiratedCatalog(gid, null);
                    } else {
                        // When an offline URL is stored, chapters are requested from that URL
                        // instead of the catalog.
                        NovelDownloadHelper.requestChapterDownload(String.valueOf(gid), webUrl);
                    }
                }
            }
        }
    }

    @Override
    public void notifyController(boolean b) {
        // The flag is ignored, and every call refreshes the shared ad repository.
        BookShelfAdRepository.instance.refresh();

    }

    public void refresh(boolean b, boolean rangeChanged) {
        getItems();
        preloadFirstBook();
        notifyController(b);
        if (!rangeChanged) {
            notifyDataSetChanged();
        } else {
            // For 5 display rows this calls notifyItemRangeChanged(0, 5, pld) with an empty payload list.
            int bookSize = displayRows == null ? 0 : displayRows.size();
            List<Object> pld = new ArrayList<>();
            // The range counts display rows that getItems has already trimmed, not the books list.
            notifyItemRangeChanged(0, bookSize, pld);
        }
    }

    // removes the first row of type 2
    public void getItems() {
        if (displayRows == null || displayRows.size() == 0) {
            return;
        }
        int len = displayRows.size();
        for (int i = 0; i < len; i++) {
            ShelfItem row = displayRows.get(i);
            if (row.getType() == 2) {
                ShelfItem item = displayRows.get(i);
                // The loop breaks right after removing, so the stale len never indexes past the
                // shortened list, and each call removes at most one row.
                displayRows.remove(item);
                break;
            }
        }
    }

    public void setItems(List<NovelBookShelfItem> items) {
        if (books == null) books = new ArrayList<>();
        books.clear();
        // Null and empty input both leave books empty.
        if (items != null && !items.isEmpty()) {
            books.addAll(items);
        }
        // displayRows is replaced with the returned list rather than refilled, and no notification
        // is sent here.
        displayRows = NovelShelfGroupManager.getInstance().groupBooksByShelf(books);
        // The preload flag acts once. Every task row is set to status 0, then the flag is
        // switched off.
        if (this.preloadEnabled && displayRows != null && displayRows.size() != 0) {
            for (ShelfItem shelfItem : displayRows) {
                if (shelfItem != null && shelfItem instanceof BaseNovelTask) {
                    ((BaseNovelTask) shelfItem).setStatus(0);
                }
            }
            this.setPreloadEnabled(false);
        }
        if (emptyView != null) {
            // The empty view shows only when grouping yields
            // no rows.
            emptyView.setVisibility(displayRows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * other must not be null. The listeners, the map, sourceRows and preloadedIds are shared by
     * reference, so preload records are common to both adapters. The books are copied into this
     * adapter's own list and regrouped.
     */
    public void copyFrom(ShelfBookAdapter other) {
        this.emptyView = other.emptyView;
        this.itemClickListener2 = other.itemClickListener2;
        this.callback = other.callback;
        this.stringMap = other.stringMap;
        this.pendingRefresh = other.pendingRefresh;
        // This is copied before setItems. If the other adapter had preloading on and grouping
        // yields rows, task statuses are reset here and the flag is cleared on this adapter only.
        this.preloadEnabled = other.preloadEnabled;
        this.sourceRows = other.sourceRows;
        this.preloadedIds = other.preloadedIds;
        this.setItems(other.books);
    }

    public void setPreloadEnabled(boolean enabled) {
        this.preloadEnabled = enabled;
    }
}
