/*
 * Adapts a shared list of page states into reader rows: text pages, ads, banners, book and chapter
 * recommendations, loading or error rows, and error pages. The CopyOnWriteArrayList items is the
 * state every method reads. getItemViewType maps each status to a view type, and
 * onCreateViewHolder maps that type to a holder. Most mutations (insertItem, replaceItems,
 * loadPages, replaceAll and the two loader updates) hand a task to ReaderThreads.runOnMainThread,
 * while appendPages and removeChapterPlaceholders change items and notify at once. Lookups
 * identify a row by pageIndex, label and status.
 */
package reader.pages.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.util.log.Logger;
import app.novel.chapter.cache.ChapterList;
import app.reader.menu2.ReaderHelper;
import app.reader.model.Tagged;
import app.reader.page.ChapterPageState;
import app.reader.util.ReaderUtils;
import app.reader.view.callback.AdPageCallback;
import app.reader.view.callback.AdPageFallbackCallback;
import app.reader.view.callback.AddItemRunnable;
import app.reader.view.callback.ChapterInsertAndJumpTask;
import app.reader.view.callback.ChapterInsertTask;
import app.reader.view.callback.ChapterPageHolder;
import app.reader.view.callback.NotifyCurrentPageTask;
import app.reader.view.callback.PageSelectRunnable;
import app.reader.view.callback.PreloadPagesRunnable;
import app.reader.view.callback.RemoveItemTask;
import app.reader.view.callback.RemovePageTask;
import app.reader.view.callback.ReplaceAllTask;
import app.reader.view.callback.ScrollToSelectedRetryTask;
import app.reader.view.callback.ScrollToSelectedTask;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;
import ixletia.task.ChapterUtils;
import ixletia.task.ReaderThreads;
import reader.chapter.load.PirateChapterLoader;
import reader.viewholder.AdPlaceholderViewHolder;
import reader.viewholder.AdTextViewHolder;
import reader.viewholder.BaseViewHolder;
import reader.viewholder.ErrorViewHolder;
import reader.viewholder.LoadingViewHolder;
import reader.viewholder.RecommendViewHolder;
import reader.viewholder.TextPageViewHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageAdapter extends RecyclerView.Adapter implements Tagged {

    /**
     * Set to true each time onCreateViewHolder runs; nothing in this class sets it back to false.
     */
    public boolean needsRefresh;

    /**
     * Single reusable loading row for the top of the list, created lazily by updateTopState and
     * found again in items through contains.
     */
    public ChapterPageState topLoader;
    /**
     * Bottom counterpart of topLoader, managed by updateBottomState.
     */
    public ChapterPageState bottomLoader;

    public boolean autoLoad = false;
    public int bottomRecommendCount = 3;
    /**
     * Number of rows insertChapterRecommendItems adds; zero or less adds none.
     */
    public int topRecommendCount = 1;

    /**
     * Copy-on-write, so each iterator sees a snapshot; index loops re-read size() on every pass
     * and still see removals made inside the loop.
     */
    public CopyOnWriteArrayList<ChapterPageState> items = new CopyOnWriteArrayList<>();
    public ErrorViewHolder.ErrorRetryListener pageListener;

    public IxleTiaView.ReaderCallback readerCallback;

    /**
     * For each ready final chapter in chapters, adds book recommendations right after it, but only
     * where it sits at the end of items, or just before a trailing ad. With 10 items, a chapter at
     * 8 and an AD at 9, adjacentIndex is 9 and the rows go in at 10; a chapter at 5 gives
     * adjacentIndex 6, which is not 9, so it is skipped. A chapter missing from items yields -1
     * and is handled as if it sat just before index 0.
     */
    public static void insertReadyPages(PageAdapter adapter, List<ChapterPageState> chapters, int pos) {
        // An empty adapter has nowhere to attach recommendations.
        if (adapter.items == null || adapter.items.size() == 0) {
            return;
        }
        // start at the first chapter when pos is 0, otherwise right after pos
        int prefix = pos == 0 ? -1 : pos;
        int bookRecommendPos = 0;
        for (int index = prefix + 1; index < chapters.size(); index++) {
            ChapterPageState chapter = chapters.get(index);
            if (chapter == null) {
                continue;
            }
            if (adapter.isReadyChapter(chapter)) {
                bookRecommendPos = adapter.indexOfItem(chapter);
                if(bookRecommendPos < adapter.items.size() - 1){
                    final int adjacentIndex = bookRecommendPos + 1;
                    if (adjacentIndex != adapter.items.size() - 1) {
                        continue;
                    }
                    ChapterPageState nextItem = adapter.items.get(adjacentIndex);
                    if(nextItem == null || nextItem.status != ChapterPageState.PageStatus.AD){
                        continue;
                    }
                    bookRecommendPos = adjacentIndex + 1;
                }else{
                    bookRecommendPos=bookRecommendPos + 1;
                }
                adapter.addBookRecommendItems(
                        bookRecommendPos, chapter);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BaseViewHolder subclasses.
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        Logger.log("onBindViewHolder", position);
        baseHolder.bind(items.get(position), position);

        // The listener is reattached on every bind so recycled error holders pick up the current
        // pageListener; with a null pageListener a holder keeps whatever it had.
        if (baseHolder instanceof ErrorViewHolder && pageListener != null) {
            ((ErrorViewHolder) baseHolder).listener = pageListener;
        }
    }

    /**
     * Always adds exactly three BOOKS_RECOMMEND rows that copy the chapter's pageIndex and label,
     * at insertPos, insertPos + 1 and insertPos + 2. Each text is the prefix plus a suffix, for
     * example "c12--priated--TOP_BOOK", then MIDDLE_ITEM and BOTTOM_ITEM.
     */
    public final void addBookRecommendItems(int insertPos, ChapterPageState chapter) {
        for (int i = 0; i < 3; i++) {
            // A new buffer on each pass, because append changes the buffer and the suffixes would
            // otherwise pile up.
            StringBuffer stringBuffer = buildRecommendIdPrefix(chapter);

            int pageIndex = chapter.pageIndex;
            String label = chapter.label;
            ChapterPageState recommendItem = new ChapterPageState();
            recommendItem.pageIndex = pageIndex;
            recommendItem.status = ChapterPageState.PageStatus.BOOKS_RECOMMEND;
            recommendItem.label = label;

            if (i == 0) {
                stringBuffer.append("TOP_BOOK");
                recommendItem.text = stringBuffer.toString();
            } else if (i == 1) {
                stringBuffer.append("MIDDLE_ITEM");
                recommendItem.text = stringBuffer.toString();
            } else if (i == 2) {
                stringBuffer.append("BOTTOM_ITEM");
                recommendItem.text = stringBuffer.toString();
            }
            // Queued with no scroll; the position is raised each time so the rows keep their built
            // order.
            this.insertItem(insertPos, recommendItem, false);
            insertPos++;
        }
    }


    /**
     * Returns false whenever the book's read-exp flag is set; otherwise the row must be Ready and
     * belong to the chapter ChapterUtils reports as last.
     */
    public final boolean isReadyChapter(ChapterPageState item) {
        boolean isTrans = PirateChapterLoader.getInstance().book.getPiratedWebsiteReadExp();
        if (isTrans) return false;
        return item.status == ChapterPageState.PageStatus.Ready && ChapterUtils.isLastChapter(item.pageIndex);
    }

    /**
     * Returns the first row matching pageIndex, label and status, or -1. A row with a null label
     * never matches, so a target with a null label always gives -1.
     */
    public int indexOfItem(ChapterPageState pages) {
        if (pages == null) {
            return -1;
        } else {
            int pageIndex = pages.pageIndex;
            String label = pages.label;
            ChapterPageState.PageStatus status = pages.status;

            if (this.items != null && this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    ChapterPageState p = this.items.get(i);
                    if (p != null && p.pageIndex == pageIndex && p.label != null && p.label.equals(label) && p.status == status) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Builds "<chapterId>--<source>--", falling back to "NOGID" when no chapter exists at that
     * index or its id is empty; source is "trans" when the read-exp flag is set, else "priated".
     * Callers append the position suffix.
     */
    public final StringBuffer buildRecommendIdPrefix(ChapterPageState pages) {
        ChapterList.ChapterItem chapterItem = ReaderHelper.getChapterAt(pages.pageIndex);
        StringBuffer stringBuffer = new StringBuffer();
        String id = "NOGID";
        if (chapterItem != null && !TextUtils.isEmpty(chapterItem.chapterId)) {
            id = chapterItem.chapterId;
        }
        stringBuffer.append(id).append("--");
        String source = PirateChapterLoader.getInstance().book.getPiratedWebsiteReadExp() ? "trans" : "priated";
        stringBuffer.append(source).append("--");
        return stringBuffer;
    }

    /**
     * Removes the placeholder rows (unshelved, filtered title, ad, banner, recommendation, empty)
     * of chapter removeIndex, and also every failed, empty or loading row whatever its chapter.
     * Each removal is notified at once on the calling thread.
     */
    public static void removeChapterPlaceholders(PageAdapter adapter, int removeIndex) {
        if (adapter.items == null || adapter.items.size() == 0 || removeIndex < 0) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            ChapterPageState p = adapter.items.get(i);
            if (p != null && p.pageIndex == removeIndex && (p.status == ChapterPageState.PageStatus.UNSHELVE || p.status == ChapterPageState.PageStatus.CHAPTER_TITLE_HAS_FILTER
                    || p.status == ChapterPageState.PageStatus.AD || p.status == ChapterPageState.PageStatus.OPERATE_BANNER || p.status == ChapterPageState.PageStatus.BOOKS_RECOMMEND || p.status == ChapterPageState.PageStatus.Empty)) {
                String log = "clearChapterNoContentPage: chapterIndex:" + removeIndex + "pageIndex:" + i;
                adapter.items.remove(i);
                adapter.notifyItemRemoved(i);
                // Steps back because the next row has shifted into index i and must still be
                // checked.
                i--;
            } else if (p != null && (p.status == ChapterPageState.PageStatus.Failed_Data || p.status == ChapterPageState.PageStatus.Empty || p.status == ChapterPageState.PageStatus.LOADING_TOP || p.status == ChapterPageState.PageStatus.LOADING_BOTTOM || p.status == ChapterPageState.PageStatus.LOADING_TOP_ERROR || p.status == ChapterPageState.PageStatus.LOADING_BOTTOM_ERROR)) {
                adapter.items.remove(i);
                adapter.notifyItemRemoved(i);
                i--;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.log("onCreateViewHolder", viewType);
        needsRefresh = true;
        BaseViewHolder result;
        // view types as returned by getItemViewType
        switch (viewType) {
            case 2:
                result = new TextPageViewHolder(parent);
                break;
            case 3:
                result = new AdTextViewHolder(parent);
                break;
            case 5:
                result = new AdPlaceholderViewHolder(parent);
                break;
            case 6:
                result = new RecommendViewHolder(parent);
                break;
            case 7:
                result = new LoadingViewHolder(parent);
                break;
            default:
                needsRefresh = true;
                result = new ErrorViewHolder(
                        parent, PirateChapterLoader.getInstance().book.getPiratedWebsiteReadExp());
                break;
        }
        return result;
    }


    /**
     * Adds topRecommendCount rows after the chapter. With a count of 1 only TOP_CHAPTER is built;
     * with 2, TOP_CHAPTER then BOTTOM_ITEM; with 3, TOP_CHAPTER, MIDDLE_ITEM, BOTTOM_ITEM, since a
     * middle suffix needs a count above 2.
     */
    public final void insertChapterRecommendItems(int insertPos, ChapterPageState page) {
        for (int i = 0; i < topRecommendCount; i++) {
            StringBuffer stringBuffer = buildRecommendIdPrefix(page);
            int pageIndex = page.pageIndex;
            String label = page.label;
            ChapterPageState recommendItem = new ChapterPageState();
            recommendItem.pageIndex = pageIndex;
            recommendItem.status = ChapterPageState.PageStatus.BOOKS_RECOMMEND;
            recommendItem.label = label;
            if (i == 0) {
                stringBuffer.append("TOP_CHAPTER");
                recommendItem.text = stringBuffer.toString();
            } else if (i > 0 && topRecommendCount > 2 && i < topRecommendCount - 1) {
                stringBuffer.append("MIDDLE_ITEM");
                recommendItem.text = stringBuffer.toString();
            } else if (i == topRecommendCount - 1) {
                stringBuffer.append("BOTTOM_ITEM");
                recommendItem.text = stringBuffer.toString();
            }
            this.insertItem(insertPos, recommendItem, false);
            insertPos++;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChapterPageState item = items.get(position);
        Logger.log("getItemViewType").append(item.status).append("-").append(item.entryCount).toString();

        if (item.status == ChapterPageState.PageStatus.Ready) {
            return 2;
        } else if (item.status == ChapterPageState.PageStatus.AD) {
            return 3;
        } else if (item.status == ChapterPageState.PageStatus.OPERATE_BANNER) {
            return 5;
        } else if (item.status == ChapterPageState.PageStatus.BOOKS_RECOMMEND) {
            return 6;
        } else if (item.status == ChapterPageState.PageStatus.LOADING_TOP || item.status == ChapterPageState.PageStatus.LOADING_BOTTOM || item.status == ChapterPageState.PageStatus.LOADING_BOTTOM_ERROR || item.status == ChapterPageState.PageStatus.LOADING_TOP_ERROR) {
            return 7;
        }else {
            return 4;
        }
    }

    /**
     * Uses isBefore ordering. Returns -1 for null or an item already present (same key as
     * containsItem), 0 for an empty list or an item before the first row, size() after the last
     * row, or the index of the gap it fits. With items [A, C] and B between them it returns 1. If
     * no gap fits strictly, it returns -1.
     */
    public final int findInsertPosition(ChapterPageState item) {
        if (item == null) {
            return -1;
        }
        if (containsItem(item)) {
            return -1;
        }
        if (items == null || items.size() == 0) {
            return 0;
        }
        if (item.isBefore(items.get(0))) {
            return 0;
        }
        if (items.get(items.size() -1).isBefore(item)) {
            return items.size();
        }

        for (int i = 0; i < items.size() - 1; i++) {
            ChapterPageState pageA = items.get(i);
            ChapterPageState pageB = items.get(i + 1);
            if (pageA.isBefore(item) && item.isBefore(pageB)) {
                return i + 1;
            }
        }

        return -1;
    }

    public final int indexOfValue(List<Integer> list, int value) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Integer integer = list.get(i);
            // Unboxes each element, so a null entry in the list throws NullPointerException.
            if (value == integer) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only looks at a row of chapterIndex that is last in the list or followed by a row of
     * chapterIndex + 1, meaning the chapter's last row. If that row is not Ready, it scans back
     * for a Ready row of the same chapter. For [ch3 Ready, ch3 AD, ch4 Ready] and chapterIndex 3,
     * index 0 is skipped, index 1 qualifies, and the back scan returns index 0.
     */
    public ChapterPageState findReadyItemByChapter(int chapterIndex) {
        if (items == null || chapterIndex < 0 || items.size() == 0) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            ChapterPageState item = items.get(i);
            int nextIndex = i + 1;
            ChapterPageState nextItem = nextIndex < items.size() ? items.get(nextIndex) : null;
            if (item.pageIndex != chapterIndex) {
                continue;
            }
            if (nextItem != null && nextItem.pageIndex != chapterIndex + 1) {
                continue;
            }

            if (item.status == ChapterPageState.PageStatus.Ready) {
                return item;
            }
            for (int j = i; j >= 0; j--) {
                ChapterPageState refer = items.get(j);
                if (refer != null && refer.status == ChapterPageState.PageStatus.Ready && refer.pageIndex == chapterIndex) {
                    return refer;
                }
            }
        }

        return null;
    }


    public ChapterPageState getFirstVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) return null;
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        int position = ReaderUtils.findFirstVisiblePosition(layout);
        // A position outside items, including a negative one, yields null.
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }


    public void refreshContent() {
        ReaderThreads.runOnMainThread(new PreloadPagesRunnable(this));
    }


    /**
     * add creates the bottom loader if needed, moves it to the last row's chapter and queues it at
     * the end; if it is already listed, it only resets an error state to LOADING_BOTTOM and posts
     * PageSelectRunnable. error and remove act only when the loader is already listed.
     */
    public void updateBottomState(LoadEvent event) {
        if (items == null || items.size() == 0) {
            return;
        }
        Runnable task;
        if (event == LoadEvent.add) {
            ChapterPageState lastItem = items.get(items.size() - 1);
            if (this.bottomLoader == null) {
                this.bottomLoader = new ChapterPageState();
                this.bottomLoader.status = ChapterPageState.PageStatus.LOADING_BOTTOM;
            }
            this.bottomLoader.pageIndex = lastItem.pageIndex;
            // Membership uses contains, which relies on ChapterPageState.equals.
            if (!items.contains(this.bottomLoader)) {
                this.bottomLoader.status = ChapterPageState.PageStatus.LOADING_BOTTOM;
                // items.size() is read now, but the insertion itself runs later on the main
                // thread.
                this.insertItem(items.size(), this.bottomLoader, false);
                return;
            }

            if (this.bottomLoader.status != ChapterPageState.PageStatus.LOADING_BOTTOM_ERROR) {
                return;
            }
            this.bottomLoader.status = ChapterPageState.PageStatus.LOADING_BOTTOM;
            task = new PageSelectRunnable(this);
        } else if (event == LoadEvent.error) {
            if (this.bottomLoader == null || !items.contains(this.bottomLoader)) {
                return;
            }
            this.bottomLoader.status = ChapterPageState.PageStatus.LOADING_BOTTOM_ERROR;
            task = new NotifyCurrentPageTask(this);
        } else if (event == LoadEvent.remove) {
            if (this.bottomLoader == null || !items.contains(this.bottomLoader)) {
                return;
            }
            task = new RemoveItemTask(this);
        } else {
            return;
        }
        ReaderThreads.runOnMainThread(task);
    }

    /**
     * False for a null or empty list; otherwise only the last entry is tested with isReadyChapter.
     */
    public final boolean isLastPageReady(List<ChapterPageState> pageInfos) {
        if (pageInfos == null || pageInfos.size() == 0) {
            return false;
        }
        ChapterPageState lastPage = pageInfos.get(pageInfos.size() - 1);
        return lastPage != null && isReadyChapter(lastPage);
    }

    public boolean isLastIndex(int index) {
        return items != null && items.size() != 0 && index == items.size() - 1;
    }

    /**
     * Compares each row's label to chapterId and skips AD rows, so the first non-ad row of that
     * chapter wins.
     */
    public int findChapterItemIndex(int chapterIndex, String chapterId) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChapterPageState p = items.get(i);
                if (p != null && p.pageIndex == chapterIndex && p.label != null && p.label.equals(chapterId) && p.status != ChapterPageState.PageStatus.AD) {
                    return i;
                }
            }
        }
        return -1;
    }

    public ChapterPageState getLastVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) return null;
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        int position = ReaderUtils.findLastVisiblePosition(layout);
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }


    public void loadNextChapter() {
        PirateChapterLoader.getInstance().loadPiratedChapterExtra(new AdPageFallbackCallback(this));
    }


    /**
     * Null items are ignored; the insertion always runs later through AddItemRunnable, so items is
     * unchanged when this returns.
     */
    public void insertItem(int index, ChapterPageState item, boolean scrollToPage) {
        if (item == null) {
            return;
        }
        ReaderThreads.runOnMainThread(new AddItemRunnable(this, item, index, scrollToPage));
    }

    /**
     * Mirrors updateBottomState for the top. The loader is queued at index 0 with scrollToPage
     * true. A retry after an error posts ScrollToSelectedTask, error posts
     * ScrollToSelectedRetryTask, and remove posts RemovePageTask.
     */
    public void updateTopState(LoadEvent event) {
        if (items == null || items.size() == 0) {
            return;
        }
        Runnable task;
        if (event == LoadEvent.add) {
            ChapterPageState firstItem = items.get(0);

            if (this.topLoader == null) {
                this.topLoader = new ChapterPageState();
                this.topLoader.status = ChapterPageState.PageStatus.LOADING_TOP;
            }
            this.topLoader.pageIndex = firstItem.pageIndex;
            if (!items.contains(this.topLoader)) {
                this.topLoader.status = ChapterPageState.PageStatus.LOADING_TOP;
                this.insertItem(0, this.topLoader, true);
                return;
            }

            if (this.topLoader.status != ChapterPageState.PageStatus.LOADING_TOP_ERROR) {
                return;
            }
            this.topLoader.status = ChapterPageState.PageStatus.LOADING_TOP;
            task = new ScrollToSelectedTask(this);
        } else if (event == LoadEvent.error) {
            if (this.topLoader == null || !items.contains(this.topLoader)) {
                return;
            }
            this.topLoader.status = ChapterPageState.PageStatus.LOADING_TOP_ERROR;
            task = new ScrollToSelectedRetryTask(this);
        } else if (event == LoadEvent.remove) {
            if (this.topLoader == null || !items.contains(this.topLoader)) {
                return;
            }
            task = new RemovePageTask(this);
        } else {
            return;
        }

        ReaderThreads.runOnMainThread(task);
    }


    /**
     * The lock covers only the posting; the insertion runs on the main thread after it is
     * released.
     */
    public synchronized void replaceItems(List<ChapterPageState> pageInfos) {
        if (pageInfos == null || pageInfos.size() == 0) {
            return;
        }
        ReaderThreads.runOnMainThread(new ChapterInsertTask(this, pageInfos));
    }


    /**
     * Adds recommendations after pages[pos] once it is found in items. If the next row is Ready, a
     * ready final chapter that is also the last of pages gets book rows, and any other chapter
     * gets chapter rows. If the next row is not Ready, nothing is added. At the end of items, a
     * ready final chapter gets book rows, else chapter rows.
     */
    public final void tryInsertRecommend(List<ChapterPageState> pages, int pos) {
        if (pos < 0) return;
        if (pos >= pages.size()) return;
        ChapterPageState chapter = pages.get(pos);
        int index = this.indexOfItem(chapter);
        // A chapter not in items gives index -1, so insertPos becomes 0 and the row at 0 decides.
        int insertPos = index + 1;
        if (insertPos >= 0 && insertPos < items.size()) {
            ChapterPageState item = this.getItemAt(insertPos);
            if (item != null && item.status == ChapterPageState.PageStatus.Ready) {
                if (pos == pages.size() - 1 && isReadyChapter(chapter)) {
                    this.addBookRecommendItems(insertPos, chapter);
                    return;
                }
            } else {
                return;
            }
        } else if (insertPos == items.size()) {
            if (isReadyChapter(chapter)) {
                this.addBookRecommendItems(insertPos, chapter);
                return;
            }
        } else {
            return;
        }
        this.insertChapterRecommendItems(insertPos, chapter);
    }

    public void loadPages(List<ChapterPageState> pageInfos, ChapterPageHolder viewHolder) {
        if (pageInfos == null || pageInfos.size() == 0) {
            return;
        }
        ReaderThreads.runOnMainThread(new ChapterInsertAndJumpTask(this, pageInfos, viewHolder));
    }


    /**
     * Stops at the first Ready row with that pageIndex and logs it.
     */
    public final boolean containsReadyChapter(int chapterIndex) {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (ChapterPageState p : items) {
            if (p.pageIndex == chapterIndex && p.status == ChapterPageState.PageStatus.Ready) {
                Logger.log("containsChapter chapterindex:", chapterIndex, "chapter datastate:").append(p.status).toString();
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the last visible position is the final item; a null manager or an empty list
     * gives false.
     */
    public boolean isLastVisible(LinearLayoutManager manager) {
        return this.items != null && this.items.size() != 0 && manager != null && ReaderUtils.findLastVisiblePosition(manager) == this.items.size() - 1;
    }

    /**
     * Same key as indexOfItem, but TextUtils.equals lets two null labels match.
     */
    public final boolean containsItem(ChapterPageState target) {
        if (items == null || items.size() == 0 || target == null) {
            return false;
        }
        for (ChapterPageState p : items) {
            if (p.pageIndex == target.pageIndex && TextUtils.equals(p.label, target.label) && p.status == target.status) {
                return true;
            }
        }
        return false;
    }

    public ChapterPageState getItemAt(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;
        return items.get(position);
    }


    /**
     * Proceeds only when items holds a Ready row for chapter index 0.
     */
    public void loadPreviousChapter() {
        if (!containsReadyChapter(0)) {
            return;
        }
        PirateChapterLoader.getInstance().loadPiratedChapterExtra(new AdPageCallback(this));
    }

    /**
     * Events passed to updateTopState and updateBottomState.
     */
    public enum LoadEvent {
        add, remove, error
    }


    /**
     * Posts pages as given, without the null or empty check that replaceItems makes.
     */
    public synchronized void replaceAll(List<ChapterPageState> pages) {
        ReaderThreads.runOnMainThread(new ReplaceAllTask(this, pages));
    }

    /**
     * Puts the pages after the items listed and shows them.
     */
    public void appendPages(List<ChapterPageState> pages) {
        if (pages == null || pages.isEmpty()) {
            return;
        }
        // Captured before addAll so the notified range starts at the first new row; with 10 rows
        // and 3 pages, positions 10 to 12 are notified.
        int start = items.size();
        items.addAll(pages);
        notifyItemRangeInserted(start, pages.size());
    }

    /**
     * The pages draw again after the theme, the font or the page settings changed.
     */
    public void refreshTheme() {
        notifyDataSetChanged();
    }

    /**
     * Same full rebind as refreshTheme: every row's view type is read again and visible holders
     * bind again.
     */
    public void refreshFont() {
        notifyDataSetChanged();
    }

    /**
     * Same full rebind, used after page settings change.
     */
    public void refreshPages() {
        notifyDataSetChanged();
    }
}
