/*
 * Installs a new page list into the adapter while holding the adapter's lock, adding synthetic
 * pages first. A thanks page follows the book's last page, and when the reader is idle and not
 * auto-scrolling, a comment page follows each page with content. The adapter is then notified,
 * auto scroll is restarted if active, and pageIndexMap is rebuilt. If the previous entry belongs
 * to the chapter recorded by the last turn, the view steps back one position. Finally it asks for
 * an ad and tries the pending jump.
 */
package app.reader.autoscroll;

import android.app.Activity;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.android.AndroidLibrary;
import app.reader.clipboard.ReaderTailView;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;

public class PageListUpdater implements Runnable {
    public final PageListAdapter owner;
    public final CopyOnWriteArrayList pages;
    public final boolean skipComments;

    public PageListUpdater(PageListAdapter adapter, CopyOnWriteArrayList pages, boolean flag) {
        this.owner = adapter;
        this.pages = pages;
        this.skipComments = flag;
    }

    @Override
    public void run() {
        // Every read and write of owner.pages below happens under owner.lock.
        synchronized (owner.lock) {
            owner.pages = pages;

            // append a thanks page after the book tail page
            if (!TextUtils.isEmpty(ReaderTailView.getInstance().getThanksText())
                    && owner.pages != null
                    && owner.pages.size() > 1) {
                ChapterPageState tail = owner.pages.get(owner.pages.size() - 1);
                if (owner.isLastPageOfBook(tail)) {
                    ChapterPageState thanks = new ChapterPageState();
                    thanks.status = ChapterPageState.PageStatus.BOOK_TAIL_THANKS;
                    // The thanks page copies the tail's index and canvas but not its label, so its
                    // map key uses the default label.
                    thanks.pageIndex = tail.pageIndex;
                    thanks.afterCanvas.copyFrom(tail.afterCanvas);
                    owner.pages.add(thanks);
                }
            }

            // insert a comment page after every chapter end
            if (ReaderHelper.isReaderReady()
                    && !skipComments
                    && !ReaderHelper.isVoicePlaying()
                    && !AutoScrollManager.isScrolling
                    && !AutoScrollManager.isFrozen
                    && owner.pages != null
                    && !owner.pages.isEmpty()) {
                // A new list is built and then swapped in, leaving owner.pages unchanged during
                // iteration.
                CopyOnWriteArrayList<ChapterPageState> list = new CopyOnWriteArrayList<>();
                for (ChapterPageState page : owner.pages) {
                    list.add(page);
                    if (page != null && page.hasContent()) {
                        ChapterPageState cmt = new ChapterPageState();
                        cmt.status = ChapterPageState.PageStatus.CHAPTER_END_COMMENT;
                        cmt.pageIndex = page.pageIndex;
                        cmt.label = page.label;
                        // A comment page copies pageIndex, label and canvas, so it produces the
                        // same map key as its source page; in the map rebuild, the later put wins
                        // for equal keys.
                        cmt.afterCanvas.copyFrom(page.afterCanvas);
                        list.add(cmt);
                    }
                }
                owner.pages = list;
            }

            owner.notifyDataSetChanged();

            if (AutoScrollManager.isScrolling) {
                // Re-runs startAutoScroll without the start hint; at the last chapter it shows the
                // stop toast instead.
                AutoScrollManager.startAutoScroll(false);
            }

            if (owner.pageIndexMap != null) {
                owner.pageIndexMap.clear();
                for (ChapterPageState page : owner.pages) {
                    owner.pageIndexMap.put(
                            page.pageIndex + ":" + page.label,
                            owner.pages.indexOf(page)
                    );
                }

                // The lookup key is built the same way as the map keys, chapter then id joined by
                // a colon.
                String key = owner.currentChapter + ":" + owner.currentChapterId;
                if (owner.pages != null && owner.pageIndexMap.get(key) != null) {
                    int index = owner.pageIndexMap.get(key);
                    // With currentChapter 5, a match at index 4, pages[3].pageIndex 4 and
                    // lastTurnIndex 4, the view scrolls to position 3. A match at index 0 or 1
                    // never steps back.
                    if (owner.controller != null && index > 1
                            && owner.pages.get(index - 1).pageIndex
                            == owner.currentChapter - 1
                            && owner.currentChapter - 1 == ShiftPageViewController.lastTurnIndex) {
                        owner.controller.scrollToPosition(index - 1);

                        ShiftPageViewController controller = owner.controller;
                        if (controller.listView != null) {
                            Activity activity = ((AndroidLibrary) ZLibrary.Instance()).getFBReader();
                            if (activity != null) {
                                // The same scroll is posted again to the UI thread after the
                                // direct call.
                                activity.runOnUiThread(new ScrollToPositionTask(controller, index - 1));
                            }
                        }

                        // Clearing lastTurnIndex makes the step-back happen once per recorded
                        // turn.
                        ShiftPageViewController.lastTurnIndex = -1;
                        ZLAndroidWidget widget = ShiftPageViewController.getReaderWidget();
                        if (widget != null) {
                            widget.hide();
                        }
                        // The bitmap is prepared for the entry that was scrolled to, after the
                        // reader widget is hidden.
                        owner.prepareBitmap(owner.pages.get(index - 1));
                    }
                }
            }

            if (owner.controller != null) {
                owner.controller.loadAdForItem();
            }
            owner.tryJumpToTarget();
        }
    }
}
