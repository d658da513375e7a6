/*
 * Adds to the tracking in ScrollTrackingListener and keeps the reader's menu, float view and
 * reading reports in step with vertical scrolling. State changes store the new state, reset the
 * up/down counters when scrolling stops, and schedule a HeightUpdateTask when the chapter state is
 * missing or has status 0. Scrolls of 10 px or more hide an open menu, set the float view's
 * visibility and refresh progress. Each scroll then checks whether the current text page is the
 * last loaded page of its chapter and, at most once every 5 s, sends a vscroll event for it.
 */
package app.reader.view.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.log.Logger;
import app.reader.menu2.ReaderHelper;
import reader.chapter.load.PirateChapterLoader;
import ixletia.task.ChapterState;
import app.reader.util.ReaderUtils;
import reader.manager.BookInfo;
import reader.pages.adapter.PageAdapter;
import app.reader.page.ChapterPageState;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VerticalScrollListener extends ScrollTrackingListener {
    public final IxleTiaView view;

    public VerticalScrollListener(IxleTiaView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.pendingScroll = newState;
        // Only the idle and settling states can start a height update. The task is posted to the
        // list so it runs later on the view's message queue, not inside this callback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            ChapterState chapterState = this.view.chapterState;
            if (chapterState == null || chapterState.status == 0) {
                this.view.chapterState = new ChapterState();
                IxleTiaView ixleTiaView = this.view;
                ixleTiaView.pageListView.post(new HeightUpdateTask(this));
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The up and down counters are reset only when scrolling stops.
            this.scrollUp = 0;
            this.scrollDown = 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The menu and progress updates need a scroll callback and a move of at least 10 px on
        // either axis. The callback is cast to ReaderViewListener, so any other ScrollCallback
        // type fails here.
        if (!(this.view.scrollCallback == null || (Math.abs(dy) < 10 && Math.abs(dx) < 10))) {
            ReaderViewListener listener = (ReaderViewListener) this.view.scrollCallback;
            // An open menu is dismissed and the top bar plays the activity's hide animation.
            if (listener.activity.menuView.getShowState()) {
                listener.activity.menuView.dismiss();
                IxleTiaActivity activity = listener.activity;
                activity.topBar.startAnimation(activity.hideAnimation);
            }
            IxleTiaActivity activity2 = listener.activity;
            if (!(activity2.floatView == null || activity2.menuView == null)) {
                BookInfo bookInfo = activity2.bookInfo;
                // The float view follows the menu's show state, read after any dismiss above; for
                // a transcoded book with bookId 12345 it is hidden regardless of the menu.
                if (bookInfo == null || !bookInfo.isTranscoded) {
                    IxleTiaActivity activity3 = listener.activity;
                    activity3.floatView.setVisibility(activity3.menuView.getShowState() ? View.VISIBLE : View.GONE);
                } else {
                    ReaderHelper.getNovelService();
                    if (TextUtils.equals(listener.activity.bookInfo.bookId, "12345")) {
                        listener.activity.floatView.setVisibility(View.GONE);
                    } else {
                        IxleTiaActivity activity4 = listener.activity;
                        activity4.floatView.setVisibility(activity4.menuView.getShowState() ? View.VISIBLE : View.GONE);
                    }
                }
            }
            IxleTiaActivity activity5 = ReaderHelper.getIxleTiaActivity();
            if (activity5 != null) {
                activity5.refreshProgress();
            }
        }
        // The static lastScrollTime is stamped on every call, even for tiny moves, and the 5 s
        // report limit below is measured from it.
        IxleTiaView.lastScrollTime = System.currentTimeMillis();
        if (this.view.pageAdapter != null) {
            ChapterPageState currentTextPage = this.view.getCurrentTextPage();
            IxleTiaView ixleTiaView = this.view;
            PageAdapter adapter = ixleTiaView.pageAdapter;
            int currentTextPageChapterIndex = ixleTiaView.getCurrentTextPageChapterIndex();
            CopyOnWriteArrayList<ChapterPageState> copyOnWriteArrayList = adapter.items;
            ChapterPageState next = null;
            // Looks for the first item of the current chapter whose next item belongs to the
            // following chapter, or that is the last item. Example: for pageIndex values 3, 4, 4,
            // 5 and current chapter 4, the first 4 is skipped because another 4 follows it, and
            // the second 4 is picked because 5 follows it.
            if (!(copyOnWriteArrayList == null || currentTextPageChapterIndex < 0 || copyOnWriteArrayList.size() == 0)) {
                int i3 = 0;
                while (true) {
                    if (i3 >= adapter.items.size()) {
                        break;
                    }
                    boolean z = true;
                    ChapterPageState chapterPageState = adapter.items.get(i3);
                    ChapterPageState chapterPageState2 = i3 + 1 < adapter.items.size() ? adapter.items.get(i3 + 1) : null;
                    if (chapterPageState.pageIndex == currentTextPageChapterIndex) {
                        if (!(chapterPageState2 == null || chapterPageState2.pageIndex == currentTextPageChapterIndex + 1)) {
                            z = false;
                        }
                        if (z) {
                            next = chapterPageState;
                            break;
                        }
                    }
                    i3++;
                }
            }
            // A report is made only when the current text page is that same object, which means
            // the reader is on the last loaded page of the chapter.
            if (next != null && currentTextPage != null && currentTextPage == next) {
                IxleTiaActivity activity6 = ReaderHelper.getIxleTiaActivity();
                if (activity6 != null) {
                    BookInfo bookInfo = activity6.getBookInfo();
                    if (bookInfo != null) {
                        // The source is novel_hijack for transcoded books and novel_encode
                        // otherwise; a dy of 0 counts as scrollup.
                        String source = bookInfo.isTranscoded ? "novel_hijack" : "novel_encode";
                        String direction = dy > 0 ? "scrolldown" : "scrollup";
                        // Reports are at least 5000 ms apart: lastScrollTime is compared with the
                        // static lastReportTime, which moves forward after each send.
                        if (IxleTiaView.lastScrollTime - IxleTiaView.lastReportTime > 5000) {
                            // pageOffset is the page's offset minus the count that
                            // ReaderHelper.clampPageCount returns for the page and its firstIndex.
                            int clampPageCount = ReaderHelper.clampPageCount(currentTextPage, currentTextPage.firstIndex);
                            int pageOffset = currentTextPage.offset - clampPageCount;
                            PirateChapterLoader.getInstance().release();
                            // The map carries the book id and the chapter's pageIndex as cid; the
                            // direction, source and page offset are passed as separate arguments.
                            HashMap hashMap = new HashMap();
                            hashMap.put("bookid", bookInfo.bookId);
                            hashMap.put("cid", "" + currentTextPage.pageIndex);
                            if (!TextUtils.isEmpty("")) {
                                hashMap.put("cpid", "");
                            }
                            ReaderUtils.sendTrackedEvent(activity6, "1244", "vscroll", direction, "zhuanma", source, Logger.concat("", pageOffset), hashMap);
                            IxleTiaView.lastReportTime = IxleTiaView.lastScrollTime;
                        }
                    }
                }
            }
        }
    }
}
