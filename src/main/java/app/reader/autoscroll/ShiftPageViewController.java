/*
 * Runs the vertical scrolling reading mode, in which a list view shows one page per row, backed by
 * a PageListAdapter that this controller creates in its constructor. initListView builds the list
 * once and registers this object as its scroll listener, and almost every other method does
 * nothing while listView is still null. Scroll callbacks go through getCurrentChapterIndex, which
 * picks the chapter on screen by how much of each row is visible; that index drives ad checks,
 * page-status styling, velocity and tracking reports, and the saved position held in the adapter.
 * Scrolls, jumps and view changes are posted to the main thread as small task objects that hold
 * this controller. The static flags isSuspended and isLocked are shared by every instance: the
 * first gates the layout step of reloadPages, the second gates refreshReadState.
 */
package app.reader.autoscroll;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import common.util.BitmapUtil;
import app.base.util.log.Logger;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.AdCache;
import reader.manager.ReaderManager;
import app.reader.android.AndroidLibrary;
import app.reader.book.BookSource;
import app.reader.clipboard.ReaderTailView;
import app.reader.core.api.ReaderController;
import app.reader.menu.lastpage.LastPageHelper;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;
import app.reader.menu2.ReaderResumeTask;
import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;
import app.reader.scroll.PageCurlView;
import app.reader.scroll.PageLoadState;
import app.reader.scroll.ScrollPageListView;
import app.reader.fill.PageController.PagePosition;
import app.reader.util.ReaderUtils;
import app.reader.view.PagedTextView;
import ad.reader.overlay.AdViewCache;
import ad.reader.overlay.BannerAdViewManager;
import ad.reader.overlay.CanvasAdManager;
import ixletia.task.ChapterState;
import reader.chapter.load.PirateChapterLoader;

public class ShiftPageViewController implements AbsListView.OnScrollListener {

    /**
     * Set through setSuspended and cleared by the constructor and resetTtsState; while true,
     * reloadPages still queues the page build but stops before laying out the pager, enabling the
     * menu or loading ads.
     */
    public static boolean isSuspended = false;


    /**
     * Created once by initListView as a ScrollPageListView; until then it is null and most methods
     * return early.
     */
    public ShiftPageListView listView;

    /**
     * Both images are looked up by id in the container inside initListView, so they stay null
     * before that call.
     */
    public ImageView headerImage;
    public ImageView footerImage;
    /**
     * Chapter that updatePageStatus last handled; a call with the same chapter returns at once,
     * and reset sets it to -1 so the next call looks the chapter up again.
     */
    public int currentIndex;
    /**
     * Built in the constructor and given the page size there; it holds the current chapter, the
     * load states and the bitmap cache that the other methods read.
     */
    public PageListAdapter adapter;

    /**
     * Time of the last onScroll hit on ReaderManager.pageIndex; a save is skipped when the
     * previous hit was under 2000 ms earlier. Starting at -1 makes the first hit always save,
     * because currentTimeMillis minus -1 is far above 2000.
     */
    public long lastTapTime = -1;
    /**
     * A PageCurlView made in initListView and also handed to the reader widget as its
     * autoReadView.
     */
    public View loadingView;
    public float dragOffset;
    public float flingSpeed;
    /** The last y a drag on the curl view was seen at. */
    public float scrollRatio;
    public float touchDownY;
    public Context context;

    /**
     * Static; while true, refreshReadState neither reads the visible row nor updates the banner
     * state, and it returns false.
     */
    public static boolean isLocked;

    /**
     * Created lazily by scrollByPage or initListView. A status of 0 makes those methods post a
     * measuring task; a nonzero status is treated as a pixel height in scrollByPage.
     */
    public ChapterState adState;

    public ViewGroup container;
    /**
     * Reused as the target of captureAdBitmap in getPageBitmap, so it keeps the last captured
     * image of a page that is not Ready.
     */
    public Bitmap pageBitmap;

    /**
     * Single-thread executor made or remade by runBackgroundTask whenever it is missing, shut down
     * or terminated.
     */
    public ExecutorService executor;
    /**
     * Chapter index seen on the previous onScroll; -1 until the first call, so the first call
     * never counts as a chapter change.
     */
    public int lastVisibleIndex = -1;
    /**
     * Start of the reading-velocity window; 0 means no window is open yet. velocityStartPage is
     * the adapter row at that moment.
     */
    public long velocityStartTime;
    public int velocityStartPage;
    /**
     * Time of the last chapter-change handling in onScroll; a new change is handled only when more
     * than 2000 ms have passed since then.
     */
    public long lastAdCheckTime = -1;
    /**
     * Chapter that checkChapterAd last sent; -1 at first, so the first call always sends.
     */
    public int lastAdIndex = -1;
    /**
     * Time of the last vertical-scroll tracking event; events are sent at least 5000 ms apart.
     */
    public long lastReportTime = 0;
    public long lastScrollTime = 0;
    /**
     * Static; holds the target chapter of the last backward turnPage, so a later turn can tell
     * that the reader went back onto the adapter's first chapter. Forward turns leave it
     * unchanged.
     */
    public static int lastTurnIndex = -1;

    /**
     * Clears the static suspend flag so a new controller starts unsuspended; the list view itself
     * is not built until initListView. The adapter gets the height before the width.
     */
    public ShiftPageViewController(Context context, ViewGroup container, int pageHeight, int pageWidth) {
        this.context = context;
        this.container = container;
        ShiftPageViewController.setSuspended(false);
        adapter = new PageListAdapter(this);
        adapter.setPageSize(pageHeight, pageWidth);
    }


    /**
     * Returns the adapter's current chapter whenever the adapter exists; with no adapter the
     * result is 0.
     */
    public int getPageIndex() {
        if (adapter != null) {
            return adapter.currentChapter;
        }
        int chapterIndex = 0;
        if (listView != null && adapter != null) {
            int mCurrentFirstVisibleItem = listView.getFirstVisiblePosition();
            if (mCurrentFirstVisibleItem >= 0 && mCurrentFirstVisibleItem < adapter.getCount()) {
                ChapterPageState item = adapter.getItem(mCurrentFirstVisibleItem);
                if (item != null && item.pageIndex > 0) {
                    chapterIndex = item.pageIndex;
                }
            }
        }
        return chapterIndex;
    }

    /**
     * Empties the load states and the bitmap cache and resets the adapter's controller before
     * notifying it, so the rows bound after the notification find no cached bitmaps.
     */
    public void clearCache() {
        if (adapter != null) {
            if (adapter.loadStates != null) {
                adapter.loadStates.clear();
            }
            if (adapter.bitmapCache != null) {
                adapter.bitmapCache.clear();
            }
            adapter.controller.reset();
            adapter.notifyListChanged(false);
        }
    }

    /**
     * Forgets the chapter whose page status was looked up last, so that the next row bind looks
     * it up again (updatePageStatus skips the chapter it holds).
     */
    public void reset() {
        currentIndex = -1;
    }

    /**
     * Prepares the bitmap for the first visible row again. When the presenter reports voice as
     * active, selecting that same position makes the list lay itself out at that row once more.
     */
    public void repaintCurrentPage() {
        if (adapter != null && listView != null) {
            Log.d("ShiftPageViewController", "tts resetAndRepaintCurrPage = " + listView.getFirstVisiblePosition());
            adapter.prepareBitmapAt(listView.getFirstVisiblePosition());
            ReaderPresenter instance = (ReaderPresenter) ReaderController.instance;
            if (instance != null && instance.isVoiceActive()) {
                listView.setSelection(listView.getFirstVisiblePosition());
            }
        }
    }

    /**
     * Reaches the controller through the presenter's reader view; returns null when there is no
     * presenter or no widget.
     */
    public static ShiftPageViewController getInstance() {
        ZLAndroidWidget mReaderWidget = getReaderWidget();
        if (mReaderWidget != null) {
            return mReaderWidget.getShiftViewController();
        }
        return null;
    }

    /**
     * Runs on every scroll step. It stops a pending jump target, records chapter changes and
     * reading velocity, reports chapter-boundary scrolls, and updates the tail view's page count.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // ReaderManager.pageIndex of -1 means no target. When the first visible row belongs to the
        // target chapter, a synthetic ACTION_CANCEL ends the touch gesture in progress, and the
        // position is saved at the start of that chapter (the all-zero key).
        if (ReaderManager.pageIndex != -1) {
            if (adapter != null && firstVisibleItem >= 0 && firstVisibleItem < adapter.getCount()) {
                ChapterPageState item = adapter.getItem(firstVisibleItem);
                if (item != null && item.pageIndex == ReaderManager.pageIndex) {
                    listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
                    long previousTapTime = lastTapTime;
                    lastTapTime = System.currentTimeMillis();
                    if (System.currentTimeMillis() - previousTapTime >= 2000) {
                        saveChapterPosition(ReaderManager.pageIndex, ShiftModelList.encodeKey(0, 0, 0));
                    }
                }
            }
        }

        int currentChapterIndex = getCurrentChapterIndex();
        // True only when the chapter on screen differs from the one seen on the last call and over
        // 2000 ms have passed since the last handling. Example: lastVisibleIndex 4, current 5,
        // last check 3 s ago gives true; the same change 1 s later gives false.
        boolean needCalculateRate = lastVisibleIndex != -1 && lastVisibleIndex != currentChapterIndex && System.currentTimeMillis() - lastAdCheckTime > 2000;

        if (needCalculateRate) {
            ReaderHelper.runPageAction(currentChapterIndex);
            lastAdCheckTime = System.currentTimeMillis();

            // The first qualifying change only opens the window at this row; later changes measure
            // against it.
            if (velocityStartTime == 0) {
                velocityStartTime = System.currentTimeMillis();
                velocityStartPage = firstVisibleItem;
            } else {
                // Duration is in whole seconds through integer division, and velocity is seconds
                // per row. Example: 12500 ms over 4 rows gives duration 12 and velocity "3.00";
                // the window then restarts at this row.
                long duration = (System.currentTimeMillis() - velocityStartTime) / 1000;
                long pageCount = Math.abs(firstVisibleItem - velocityStartPage);

                // When the first visible row has not moved from the window's start, the window
                // stays open and no division by zero happens.
                if (pageCount != 0) {
                    String velocity = String.format("%.2f", (duration * 1.0f / pageCount));
                    String text = "ShiftPageViewController-calculateReadVelocity: duration=" + duration + ", pageCount=" + pageCount + ", velocity=" + velocity;
                    velocityStartTime = System.currentTimeMillis();
                    velocityStartPage = firstVisibleItem;
                    ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
                    if (presenter != null) {
                        presenter.readVelocity = velocity;
                    }
                }
            }

            ReaderHelper.showPageDanmu((ChapterPageState) null);
        }
        // Updated on every call, so the next call compares against this scroll step and not
        // against the last handled change.
        lastVisibleIndex = currentChapterIndex;

        lastScrollTime = System.currentTimeMillis();
        // Needs the rows just before and just after the first visible one, so nothing is reported
        // while the first row of the list is on top or the last row is first.
        if (adapter != null && listView != null) {
            ChapterPageState firstChapterItem = adapter.getItem(listView.getFirstVisiblePosition());
            ChapterPageState lastChapterItem = adapter.getItem(listView.getFirstVisiblePosition() + 1);
            ChapterPageState preChapterItem = adapter.getItem(listView.getFirstVisiblePosition() - 1);
            if (firstChapterItem != null && lastChapterItem != null && preChapterItem != null) {
                String scrollType = "";
                // scrollType is "scrollup" when the row above is an earlier chapter and
                // "scrolldown" when the row below is a later one; if both hold, "scrolldown" wins
                // because it is assigned second. Example: chapters 3, 4, 5 around the first row
                // give "scrolldown".
                if(firstChapterItem.pageIndex > preChapterItem.pageIndex) {
                    scrollType = "scrollup";
                }
                if(firstChapterItem.pageIndex < lastChapterItem.pageIndex) {
                    scrollType = "scrolldown";
                }
                ReaderPresenter instance = (ReaderPresenter) ReaderController.instance;
                if(null != instance) {
                    AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
                    if(null != lib) {
                        Book book = instance.currentBook;
                        if (null != book) {
                            BookInfo info = book.createBookInfo();
                            if(null != info) {
                                long bid = ReaderHelper.parseLongOrDefault(info.bookId);
                                if(bid > 0){
                                    AdCache novelService = ReaderManager.getInstance(instance.appContext).launcher;
                                    if(null != novelService) {
                                        // Reports only when the first row sits next to a different
                                        // chapter and more than 5000 ms have passed since the last
                                        // report.
                                        if(lastChapterItem.pageIndex != firstChapterItem.pageIndex || preChapterItem.pageIndex != firstChapterItem.pageIndex) {
                                            if (lastScrollTime - lastReportTime > 5000) {
                                                // The value sent is the row's offset minus the count
                                                // that clampPageCount returns for its firstIndex.
                                                int offset = ReaderHelper.clampPageCount(firstChapterItem, firstChapterItem.firstIndex);
                                                int value = firstChapterItem.offset - offset;

                                                PirateChapterLoader.getInstance().release();
                                                HashMap<String, String> param = new HashMap<String, String>();
                                                param.put("bookid", info.bookId);
                                                param.put("cid", "" + firstChapterItem.pageIndex);
                                                if (!TextUtils.isEmpty("")) {
                                                    param.put("cpid", "");
                                                }
                                                ReaderUtils.sendTrackedEvent(lib.getActivity(), "1244", "vscroll", scrollType, novelService.formatDuration(bid), "novel", Logger.buildMessage(value, ""), param);
                                                // Uses the time taken at the start of this scroll
                                                // step, so the 5000 ms gap is measured between
                                                // scroll steps.
                                                lastReportTime = lastScrollTime;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Refreshes the tail view's page number from the presenter's page session on every scroll
        // step.
        PagedTextView pageModel = getPageModel();
        if (pageModel != null) {
            ReaderTailView instance = ReaderTailView.getInstance();
            instance.setPageNumber(getPageModel().getPageCount());
        }
    }

    /**
     * True only when a row exists above the first visible one; false while the list is missing.
     */
    public boolean canScrollBack() {
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Static; casts the presenter's reader view, so it returns null when there is no presenter or
     * view.
     */
    public static ZLAndroidWidget getReaderWidget() {
        ReaderPresenter instance = (ReaderPresenter) ReaderController.instance;

        if (instance != null) {
            ZLAndroidWidget widget = (ZLAndroidWidget) instance.getReaderView();
            if (widget != null) {
                return widget;
            }
        }
        return null;
    }


    /**
     * True only with a widget context, ReaderManager.enabled set and a scroll mode equal to 3;
     * updateTtsPage does nothing otherwise.
     */
    public static boolean isTtsActive() {
        return getReaderContext() != null && ReaderManager.enabled
                && ReaderManager.getInstance(getReaderContext()).getScrollMode() == 3;
    }

    /**
     * Context of the reader widget, or null when getReaderWidget finds none.
     */
    public static Context getReaderContext() {
        SurfaceView mReaderWidget = getReaderWidget();
        if (mReaderWidget != null) {
            return mReaderWidget.getContext();
        }
        return null;
    }

    /**
     * Scrolls one page forward (true) or back (false). With no measured height (status 0),
     * ScrollHeightTask is posted to the list so it runs after layout with the header and footer
     * height. Otherwise the distance is status minus twice that height: status 1920 and height 80
     * give 1760 px over 1000 ms after a 300 ms delay, and the position is saved at once, before
     * the animation runs.
     */
    public void scrollByPage(boolean isScrollByItem) {
        int mHeaderImageHeight = 0;
        ZLAndroidWidget mReaderWidget = getReaderWidget();
        if (mReaderWidget != null) {
            mHeaderImageHeight = mReaderWidget.getHeaderAndFooterHeight();
        }

        if (adState == null) {
            adState = new ChapterState();
        }

        int status = adState.status;
        if (status == 0) {
            listView.post(new ScrollHeightTask(this, mHeaderImageHeight, isScrollByItem));
        } else if (status != 0) {
            animateScroll(status - (mHeaderImageHeight << 1), 1000, isScrollByItem, 300);
            saveCurrentPosition();
        }
    }

    /**
     * Copies the first visible row's chapter index and label into the adapter's current-chapter
     * fields. Rows whose pageIndex is -1 leave them unchanged.
     */
    public void saveCurrentPosition() {
        if (adapter != null && listView != null) {
            ChapterPageState item = adapter.getItem(listView.getFirstVisiblePosition());
            if (item != null && item.pageIndex != -1) {
                int index = item.pageIndex;
                String label = item.label;
                PageListAdapter adp = adapter;
                adp.currentChapter = index;
                adp.currentChapterId = label;
            }
        }
    }

    /**
     * Returns null when the list or adapter is missing or when the first visible position falls
     * outside the adapter's range.
     */
    public ChapterPageState getCurrentItem() {
        if (adapter != null && listView != null) {
            int firstVisItem = listView.getFirstVisiblePosition();
            ChapterPageState modelByKey = null;
            if (firstVisItem >= 0 && firstVisItem < adapter.getCount()) {
                modelByKey = adapter.getItem(listView.getFirstVisiblePosition());
            }
            return modelByKey;
        }
        return null;
    }

    /**
     * Asks the adapter to reset its pages with chapter -1 and the all-zero key.
     */
    public void reloadCurrentPage() {
        notifyPageChanged(-1, ShiftModelList.encodeKey(0, 0, 0));
    }


    /**
     * Builds the list only on the first call. The list gets the screen size from this controller's
     * context, while AutoScrollManager takes its size from the reader context when one exists, so
     * the two values can come from different contexts.
     */
    public final void initListView() {
        if (listView == null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;

            Context readerContext = ReaderHelper.getReaderContext();
            if(null != readerContext) {
                displayMetrics = readerContext.getResources().getDisplayMetrics();
                AutoScrollManager.screenHeight = displayMetrics.heightPixels;
                AutoScrollManager.screenWidth = displayMetrics.widthPixels;
            }

            boolean landscape = ReaderHelper.isLandscape();
            listView = new ScrollPageListView(this, context, heightPixels, landscape, widthPixels);
            //header
            headerImage = (ImageView) container.findViewById(R.id.scroll_header);
            //footer
            footerImage = (ImageView) container.findViewById(R.id.scroll_footer);
            loadingView = new PageCurlView(this, context);
            if (getReaderWidget() != null) {
                getReaderWidget().autoReadView = loadingView;
            }
            // No divider, a transparent selector and a hidden scroll bar; friction four times the
            // default makes flings stop sooner. This controller then receives its own list's
            // scroll events.
            listView.setDivider(null);
            listView.setAdapter(adapter);
            listView.setVerticalScrollBarEnabled(false);
            listView.setFriction(ViewConfiguration.getScrollFriction() * 4.0F);
            listView.setSelector(android.R.color.transparent);
            listView.setOnScrollListener(this);

            // While the height is still unmeasured, MeasureHeightRunnable is posted so it runs
            // after the list's first layout.
            if (adState == null) {
                adState = new ChapterState();
            }
            if (adState.status == 0) {
                listView.post(new MeasureHeightRunnable(this));
            }
        }
    }

    /**
     * Acts only when scrolling settles to idle. It refreshes the banner, reports visible ad rows,
     * prepares ready rows, runs the post-scroll steps, and, in portrait with exactly two rows on
     * screen, snaps a partly shown ad row.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        refreshReadState();

        if (listView != null && adapter != null) {
            AdCache novelService = ReaderHelper.getNovelService();
            if (novelService != null) {
                boolean found = false;
                int firstVisibleItem = listView.getFirstVisiblePosition();
                int visibleItemCount = listView.getChildCount();
                // Each visible child i pairs with adapter row first+i. Ad rows are recorded with
                // their view, ready rows are prepared, and if no ad row is visible the service's
                // ad state is updated with null and 3.
                for (int i = 0; i < visibleItemCount; i++) {
                    ChapterPageState item = adapter.getItem(firstVisibleItem + i);
                    View itemView = listView.getChildAt(i);
                    if (item == null) {
                        continue;
                    }

                    if (item.status == ChapterPageState.PageStatus.AD) {
                        ReaderHelper.getNovelConfig("setCurPageId", item.toString());
                        Log.d("ShiftPageViewController", "onScrollIdle()");
                        novelService.recordView(item.toString(), itemView);
                        found = true;
                    } else if (item.status == ChapterPageState.PageStatus.Ready) {
                        prepareItemView(item, itemView);
                    }
                }
                if (!found) {
                    novelService.updateAdState(null, 3);
                }
            }
        }
        // The post-scroll steps run in this order: back-press handling, the chapter ad check,
        // saving the position, ad loading for the last row, the background updater, clearing the
        // page marker and the danmu refresh.
        ReaderHelper.handleBackPress();
        checkChapterAd();
        saveCurrentPosition();
        loadAdForItem();
        runBackgroundTask();
        if (getPageModel() != null) {
            getPageModel().setPagePosition((PagePosition.Marker) null);
        }
        ReaderHelper.showPageDanmu((ChapterPageState) null);

        // Landscape skips snapping and the page-status update below.
        if (ReaderHelper.isLandscape()) {
            return;
        }

        int mChildCount = listView.getChildCount();
        // With any child count other than two there is nothing to snap, so only the page status of
        // the current chapter is updated and the config is told the state.
        if (mChildCount != 2) {
            updatePageStatus(getCurrentChapterIndex());
            ReaderHelper.getNovelConfig("reader_onScrollStateChanged", String.valueOf(scrollState));
            return;
        }
        int firstVisItem = listView.getFirstVisiblePosition();
        int visHeightItem = firstVisItem + 1;

        // Reads the list's own stored scroll state, not the callback argument. It returns when
        // neither row is an ad type, or when that stored state is already idle, because && binds
        // tighter than ||.
        int state = listView.getScrollState();
        if (!isAdType(adapter.getItemViewType(firstVisItem)) && !isAdType(adapter.getItemViewType(visHeightItem))
                || state == SCROLL_STATE_IDLE) {
            return;
        }
        int childIndex;
        // During a touch scroll the roles swap: the upper row becomes the reveal target and child
        // 0 is measured; otherwise child 1, the lower row, is measured.
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            visHeightItem = listView.getFirstVisiblePosition();
            firstVisItem = visHeightItem + 1;
            childIndex = 0;
        } else {
            childIndex = 1;
        }
        View itemView = listView.getChildAt(childIndex);

        Rect globalVisibleRect = new Rect();

        if (itemView == null) {
            return;
        }
        itemView.getLocalVisibleRect(globalVisibleRect);
        int scrollHeight;
        boolean state2;
        int itemScrollHeight;
        ChapterPageState state1;
        // When over 30% of the measured child shows, the list scrolls by its hidden part to finish
        // revealing it; otherwise it scrolls by the visible part to push it away. The duration is
        // that fraction times 1000 ms. Example: child 1000 px tall with 600 px visible scrolls 400
        // px over 400 ms; with 200 px visible it scrolls 200 px over 200 ms.
        if (globalVisibleRect.height() > itemView.getHeight() * 0.3) {
            state1 = adapter.getItem(visHeightItem);
            itemScrollHeight = (int) ((double) (itemView.getHeight() - globalVisibleRect.height()) / (double) itemView.getHeight() * 1000.0);
            scrollHeight = itemView.getHeight() - globalVisibleRect.height();
            state2 = state != SCROLL_STATE_TOUCH_SCROLL;
        } else {
            state1 = adapter.getItem(firstVisItem);
            itemScrollHeight = (int) ((double) globalVisibleRect.height() / (double) itemView.getHeight() * 1000.0);
            scrollHeight = globalVisibleRect.height();
            state2 = state == SCROLL_STATE_TOUCH_SCROLL;
        }

        animateScroll(scrollHeight, itemScrollHeight, state2, 0);

        // Puts the stored state back to idle (0), so the next idle callback returns at the check
        // above instead of snapping again.
        listView.setScrollState(0);
        // Saves the position of the row chosen as the snap target, then updates that chapter's
        // page status.
        if (state1 != null) {
            saveChapterPosition(state1.pageIndex, state1.label);
            updatePageStatus(getCurrentChapterIndex());
        }
    }

    /**
     * Adapter view types 1, 2 and 3 are handled as ad rows; every other type is not.
     */
    public boolean isAdType(int type) {
        if (type == 1 || type == 3 || type == 2) {
            return true;
        }
        return false;
    }

    /**
     * Picks the chapter on screen. It returns 0 without a list or adapter, and the adapter's
     * current chapter when there is no book model, when three or more children show, or when the
     * needed rows or children are missing.
     */
    public int getCurrentChapterIndex() {
        if (listView == null || adapter == null) {
            return 0;
        }

        if (ReaderHelper.getBookModel() == null) {
            return adapter.currentChapter;
        }

        int mCurrentFirstVisibleItem = listView.getFirstVisiblePosition();
        ChapterPageState firstChapterItem = adapter.getItem(mCurrentFirstVisibleItem);
        int mVisibleItemCount = listView.getChildCount();

        ChapterPageState lastChapterItem;
        int chapterIndex;
        // With two children, the lower row wins when the bottom of its visible rect passes half
        // its height. Example: lower child 1000 px tall with visible bottom 700 gives the lower
        // row's chapter; bottom 400 gives the upper row's.
        if (mVisibleItemCount == 2) {
            int count = adapter.getCount();
            if (count < 2) {
                return adapter.currentChapter;
            }

            lastChapterItem = adapter.getItem(mCurrentFirstVisibleItem + 1);
            if (firstChapterItem == null || lastChapterItem == null) {
                return adapter.currentChapter;
            }

            View firstVisibleChild = listView.getChildAt(0);
            View lastVisibleChild = listView.getChildAt(1);
            Rect firstBoundsRect = new Rect();
            Rect lastBoundsRect = new Rect();

            if (firstVisibleChild == null && lastVisibleChild == null) {
                return adapter.currentChapter;
            }

            if (firstVisibleChild == null && lastVisibleChild != null) {
                return lastChapterItem.pageIndex;
            }

            if (firstVisibleChild != null && lastVisibleChild == null) {
                return firstChapterItem.pageIndex;
            }

            firstVisibleChild.getLocalVisibleRect(firstBoundsRect);
            // 获取底部的view的边界
            lastVisibleChild.getLocalVisibleRect(lastBoundsRect);

            if (lastBoundsRect.bottom > lastVisibleChild.getHeight() * 0.5) {
                chapterIndex = lastChapterItem.pageIndex;
            } else {
                chapterIndex = firstChapterItem.pageIndex;
            }
        } else if (mVisibleItemCount == 1 && firstChapterItem != null) {
            chapterIndex = firstChapterItem.pageIndex;
        } else {
            return adapter.currentChapter;
        }
        return chapterIndex;
    }

    /**
     * Negative amounts scroll back, so a backward request is negated here. ListScrollTask is
     * posted through FBReader after delay ms; without the library or the reader nothing happens.
     */
    public void animateScroll(int scrollAmount, int duration, boolean isScrollByItem, int delay) {
        if (!isScrollByItem) {
            scrollAmount = -scrollAmount;
        }
        AndroidLibrary mLibrary = (AndroidLibrary) ZLibrary.Instance();
        if (mLibrary != null) {
            FBReader reader = mLibrary.getFBReader();
            if (reader != null) {
                reader.runOnMainThread(new ListScrollTask(this, scrollAmount, duration, isScrollByItem), delay);
            }
        }
    }

    /**
     * Forwards to the adapter's resetPages; does nothing without an adapter.
     */
    public void notifyPageChanged(int chapterIndex, String chapterId) {
        if (adapter == null) {
            return;
        }
        adapter.resetPages(chapterIndex, chapterId);
    }

    /**
     * Same as notifyPageChanged, but first adds "index:id" to the adapter's log.
     */
    public void updateChapterInfo(int chapterIndex, String chapterId) {
        if (adapter == null) {
            return;
        }
        adapter.addLog(chapterIndex + ":" + chapterId);
        if (adapter != null) {
            adapter.resetPages(chapterIndex, chapterId);
        }
    }

    /**
     * The presenter's page session, or null when there is no presenter.
     */
    public final PagedTextView getPageModel() {
        ReaderPresenter mReaderPresenter = (ReaderPresenter) ReaderController.instance;
        if (mReaderPresenter == null) {
            return null;
        }
        return mReaderPresenter.getPageSession();
    }

    /**
     * Acts only when the chapter after the last visible row lies past the end of the book
     * directory. Example: a directory of 50 items with chapter 49 at the bottom gives 50 >= 50, so
     * the banner state is updated and the last page is requested. A chapter inside the directory
     * leads to no action here.
     */
    public void loadNextChapter() {
        if (adapter != null && listView != null) {
            ChapterPageState chapterItem = adapter.getItem(listView.getLastVisiblePosition());
            if (chapterItem == null) {
                return;
            }
            int nextChapterIndex = chapterItem.pageIndex + 1;
            BookSource shiftModelList = PageListAdapter.getPageBuilder();
            //如果下一章超出书籍目录的最大值，就认为这是最后一章，请求最后一页字符广告
            if (shiftModelList != null) {
                ChapterList chapterList = ((ShiftModelList) shiftModelList).bookDirectory;
                if (chapterList != null && nextChapterIndex >= chapterList.items.size()) {
                    BannerAdViewManager.getInstance().updateAdShowState(3);
                    if (getReaderWidget() != null) {
                        ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
                        if (readerPresenter != null) {
                            Book book = readerPresenter.currentBook;
                            LastPageHelper.requestLastPage(getReaderContext(), book.getNovelId(), book, shiftModelList);
                        }
                    }
                }
            }

        }
    }


    /**
     * Records the chapter before any lookup, so a missing service, book model or chapter still
     * counts as handled until reset. The status defaults to STATUS_NOT_PAY, becomes
     * STATUS_NOT_LOGIN on FAILED_LOGIN_ERROR, and is applied only when the model's own index
     * matches the requested one.
     */
    public void updatePageStatus(int chapterIndex) {
        if (currentIndex == chapterIndex) {
            return;
        }
        this.currentIndex = chapterIndex;

        AdCache novelService = ReaderManager.getInstance(context).launcher;
        BookSource bookSource = ReaderHelper.getBookModel();
        if (novelService == null || bookSource == null) {
            return;
        }

        ShiftModelList model = (ShiftModelList) bookSource;
        ChapterStyle modelByKey = model.getModelByKey(chapterIndex);
        if (modelByKey == null) {
            return;
        }

        BookSource.LoadState loadState = model.getStyleAt(chapterIndex);
        modelByKey.status = ChapterStyle.Status.STATUS_NOT_PAY;
        if(loadState == BookSource.LoadState.FAILED_LOGIN_ERROR) {
            modelByKey.status = ChapterStyle.Status.STATUS_NOT_LOGIN;
        }
        if (chapterIndex == modelByKey.index) {
            novelService.applyStyle(context, modelByKey);
        }
    }

    /**
     * True while the first visible row is before the adapter's last row.
     */
    public boolean canScrollForward() {
        if (listView != null && adapter != null && listView.getFirstVisiblePosition() < adapter.getCount() - 1) {
            return true;
        }

        return false;
    }

    /**
     * Only prepares the bitmap of the row above the first visible one; the list does not move. At
     * position 0 nothing happens.
     */
    public void moveToPreviousPage() {
        if (listView != null && adapter != null && listView.getFirstVisiblePosition() >= 1) {
            adapter.prepareBitmapAt(listView.getFirstVisiblePosition() - 1);
        }
    }

    /**
     * Saves to the presenter only for a first visible row whose afterCanvas is set, passing its
     * chapter index and label.
     */
    public void saveProgress() {
        if (listView != null && adapter != null) {
            int mCurrentFirstVisibleItem = listView.getFirstVisiblePosition();
            ChapterPageState item = adapter.getItem(mCurrentFirstVisibleItem);
            if (item != null && item.afterCanvas != null) {
                int chapterIndex = item.pageIndex;
                String sizeOfTextBefore = item.label;
                ReaderPresenter mReaderPresenter = (ReaderPresenter) ReaderController.instance;
                if (mReaderPresenter != null) {
                    mReaderPresenter.updateChapterPosition(chapterIndex, sizeOfTextBefore);
                    String log = "store progress chapterIndex:" + chapterIndex + "sizeOfTextBefore:" + sizeOfTextBefore;
                }
            }
        }
    }

    /**
     * Synchronized on this controller, like resetTtsState, so the two never run at the same time.
     * The list must exist before the build is queued; a build is queued from the page session's
     * chapter and page id even when suspended, but layout, menu enabling, ad loading and the
     * resume task are skipped while the page list is empty or suspended.
     */
    public synchronized void reloadPages(ShiftPageCallback callback) {
        initListView();
        refreshReadState();
        if (getReaderWidget() != null) {
            getReaderWidget().onPagesReload();
        }
        if (listView != null && container != null) {
            ReaderPresenter mReaderPresenter = (ReaderPresenter) ReaderController.instance;
            if (mReaderPresenter == null) {
                return;
            }

            PagedTextView pageModel = mReaderPresenter.getPageSession();
            if (pageModel == null) {
                return;
            }

            adapter.addPageBuildTask(pageModel.position.chapterIndex, pageModel.getPageId());

            if (adapter.isPageListEmpty() || isSuspended) {
                return;
            }

            Activity activity = ReaderHelper.getFBReader();
            if (activity == null) {
                return;
            }

            // Layout runs on the UI thread through PagerLayoutRunnable, while ad loading below
            // starts on the calling thread right away.
            activity.runOnUiThread(new PagerLayoutRunnable(this));
            if (getReaderWidget() != null) {
                ReaderMenuController menuController = getReaderWidget().getMenuController();
                if (menuController != null) {
                    menuController.menuEnabled = true;
                }
            }

            loadAdForItem();
            FBReader mFbReader = ReaderHelper.getFBReader();
            if (mFbReader != null) {
                mFbReader.runOnUiThread(new ReaderResumeTask(mFbReader));
            }
        }
    }

    /**
     * Writes the static flag and returns the value passed in.
     */
    public static boolean setSuspended(boolean isSuspend) {
        isSuspended = isSuspend;
        return isSuspend;
    }

    /**
     * HideViewTask is queued on the UI thread, but the suspend flag is cleared at once on the
     * calling thread, so it can clear before the views are hidden.
     */
    public synchronized void resetTtsState() {
        if (container == null) {
            return;
        }
        Activity activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new HideViewTask(this));
        setSuspended(false);
    }

    /**
     * Moves the selection down one row and forces a layout so getFirstVisiblePosition reflects the
     * move.
     */
    public void turnToNextPage() {
        Log.d("ShiftPageViewController", "tts turnToNextPage");
        if (adapter != null && listView != null) {
            checkChapterAd();
            if (getPageModel() != null && AutoScrollManager.isScrolling) {
                getPageModel().setPagePosition((PagePosition.Marker) null);
            }
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            boolean reachedEnd = true;
            listView.setSelection(firstVisiblePosition + 1);
            listView.layoutNow();
            ChapterPageState item = adapter.getItem(listView.getFirstVisiblePosition());
            // an ad page is skipped so that the next text page is shown
            if (item != null && item.status == ChapterPageState.PageStatus.AD) {
                listView.setSelection(listView.getFirstVisiblePosition() + 1);
                listView.layoutNow();
            }
            if (item != null) {
                saveChapterPosition(item.pageIndex, item.label);
            }
            // Triggers the end-of-book check when the new first row is second to last.
            if (listView.getFirstVisiblePosition() + 1 == adapter.getCount() - 1) {
                loadNextChapter();
            }
            // During auto scroll it pauses unless the row after the first is Ready or AD and the
            // last row is not yet visible. Example: 10 rows with row 9 already visible keep
            // reachedEnd true, so scrolling pauses.
            if (AutoScrollManager.isScrolling) {
                if (listView != null && adapter != null) {
                    int nextPosition = listView.getFirstVisiblePosition() + 1;
                    if (nextPosition < adapter.getCount() && listView.getLastVisiblePosition() < adapter.getCount() - 1) {
                        ChapterPageState nextItem = adapter.getItem(nextPosition);
                        if (nextItem != null) {
                            if (nextItem.status == ChapterPageState.PageStatus.Ready
                                    || nextItem.status == ChapterPageState.PageStatus.AD) {
                                reachedEnd = false;
                            }
                        }
                    }
                }
                if (reachedEnd) {
                    AutoScrollManager.setPaused(true);
                }
            }
            runBackgroundTask();
            // Runs the background updater, then posts PanelScrollTask 300 ms later.
            listView.postDelayed(new PanelScrollTask(this), 300L);
        }
    }

    /**
     * The target chapter is the current one plus or minus one; a backward turn also stores the
     * target in lastTurnIndex. Nothing happens while the adapter shows loading. Every build below
     * goes through updateTtsPage, so none is queued unless TTS is active.
     */
    public void turnPage(boolean toNext) {
        if (adapter == null || listView == null) {
            return;
        }

        int mCurrentPageIndex = getCurrentChapterIndex();
        if (toNext) {
            mCurrentPageIndex++;
        } else {
            mCurrentPageIndex--;
            lastTurnIndex = mCurrentPageIndex;
        }

        if (adapter.loadingVisible || adapter.loadingShown) {
            return;
        }


        int firstChapterIndex = adapter.getFirstChapterIndex();

        // Rebuilds the adapter's first chapter when the adapter sits on it or when the last
        // backward turn aimed at it.
        if (firstChapterIndex >= 0 && (adapter.currentChapter == adapter.getFirstChapterIndex() || lastTurnIndex == adapter.getFirstChapterIndex())) {
            updateTtsPage(adapter.getFirstChapterIndex(), ShiftModelList.encodeKey(0, 0, 0));
        }

        if (adapter.isPageListEmpty()) {
            updateTtsPage(getCurrentChapterIndex(), ShiftModelList.encodeKey(0, 0, 0));
        }

        if (adapter.loadingVisible) {
            int chapterIndex = getCurrentChapterIndex() + 1;
            if (isValidIndex(chapterIndex)) {
                updateTtsPage(getCurrentChapterIndex(), ShiftModelList.encodeKey(0, 0, 0));
                updateTtsPage(chapterIndex, ShiftModelList.encodeKey(0, 0, 0));
            }
        }
        // Queues the target chapter only when isValidIndex accepts it.
        if (isValidIndex(mCurrentPageIndex)) {
            updateTtsPage(mCurrentPageIndex, ShiftModelList.encodeKey(0, 0, 0));
        }
    }

    /**
     * Negative indices and indices at or past the directory size are rejected. Without a page
     * builder or directory, any non-negative index passes.
     */
    public final boolean isValidIndex(int chapterIndex) {

        if (chapterIndex < 0) {
            return false;
        }

        BookSource bookSource = PageListAdapter.getPageBuilder();
        if (bookSource != null) {
            ChapterList chapterList = ((ShiftModelList) bookSource).bookDirectory;
            if (chapterList != null) {
                if (chapterIndex >= chapterList.items.size()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Posts VoiceItem with the position on the UI thread; without a list, library or activity
     * nothing happens.
     */
    public void scrollToPosition(int position) {
        if (listView != null) {
            AndroidLibrary mLibrary = (AndroidLibrary) ZLibrary.Instance();
            if (mLibrary != null) {
                Activity activity = mLibrary.getFBReader();
                if (activity != null) {
                    activity.runOnUiThread(new VoiceItem(this, position));
                }
            }
        }
    }


    /**
     * Queues a page build only while TTS is active and the adapter exists.
     */
    public void updateTtsPage(int offset, String pid) {
        if (!isTtsActive()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.addPageBuildTask(offset, pid);
    }


    /**
     * Posts CoverUpdateTask on the UI thread with both bitmaps, the direction and the row state.
     */
    public void showTransition(Bitmap from, Bitmap to, boolean forward, ChapterPageState pageCursor) {
        AndroidLibrary mLibrary = (AndroidLibrary) ZLibrary.Instance();
        if (mLibrary != null) {
            Activity activity = mLibrary.getFBReader();
            if (activity != null) {
                activity.runOnUiThread(new CoverUpdateTask(this, from, to, pageCursor, forward));
            }
        }
    }

    /**
     * Has no methods; reloadPages takes one as a parameter.
     */
    public interface ShiftPageCallback {
    }

    /**
     * Posts RefreshTask on the UI thread when the library and activity exist.
     */
    public void showToastOnUi() {
        AndroidLibrary mLibrary = (AndroidLibrary) ZLibrary.Instance();
        if (mLibrary != null) {
            Activity mActivity = mLibrary.getFBReader();
            if (mActivity != null) {
                mActivity.runOnUiThread(new RefreshTask(this));
            }
        }
    }


    /**
     * Shows the page only when the row view is a ViewGroup with at least two children and its
     * second child is VISIBLE.
     */
    public void prepareItemView(ChapterPageState item, View view) {
        if (adapter != null) {
            boolean showPage = true;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                View child;
                if (viewGroup.getChildCount() < 2 || (child = viewGroup.getChildAt(1)) == null || child.getVisibility() != View.VISIBLE) {
                    showPage = false;
                }
            } else {
                showPage = false;
            }

            if (showPage) {
                adapter.showPageOnUi(item, view);
            }
        }
    }


    /**
     * True only when the novel service exists and the first visible row has AD status.
     */
    public boolean isOnAdPage() {
        if (listView != null && adapter != null) {
            AdCache novelService = ReaderHelper.getNovelService();
            if (novelService != null) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                ChapterPageState item = adapter.getItem(firstVisiblePosition);
                return item != null && item.status == ChapterPageState.PageStatus.AD;
            }
        }
        return false;
    }


    /**
     * Checks each visible child's row and returns true at the first AD row.
     */
    public boolean hasAdOnScreen() {
        if (listView != null && adapter != null) {
            AdCache novelService = ReaderHelper.getNovelService();
            if (novelService != null) {
                int firstVisibleItem = listView.getFirstVisiblePosition();
                int visibleItemCount = listView.getChildCount();
                for (int i = 0; i < visibleItemCount; i++) {
                    ChapterPageState item = adapter.getItem(firstVisibleItem + i);
                    if (item != null && item.status == ChapterPageState.PageStatus.AD) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Refreshes the banner and prepares the ready rows, like the idle loop in onScrollStateChanged
     * but without reporting ad rows.
     */
    public void refreshVisibleReadyItems() {
        if (listView != null && adapter != null) {
            AdCache novelService = ReaderHelper.getNovelService();
            if (novelService == null) {
                return;
            }
            refreshReadState();

            int firstVisibleItem = listView.getFirstVisiblePosition();
            int visibleItemCount = listView.getChildCount();
            for (int i = 0; i < visibleItemCount; i++) {
                ChapterPageState item = adapter.getItem(firstVisibleItem + i);
                View itemView = listView.getChildAt(i);
                if (item == null) {
                    continue;
                }

                if (item.status == ChapterPageState.PageStatus.Ready) {
                    prepareItemView(item, itemView);
                }

            }
        }
    }

    /**
     * Shows the legal banner only when the first visible row exists, the canvas ad retry count is
     * above 0, needShowAd accepts the current chapter's formatted id, and canShowLegalBannerAd
     * agrees. It passes 0 to the banner manager when showing and 3 otherwise, and returns whether
     * it showed.
     */
    public boolean refreshReadState() {
        if (listView != null && !isLocked) {
            int firstVisibleItem = listView.getFirstVisiblePosition();
            ChapterPageState item = adapter.getItem(firstVisibleItem);
            BannerAdViewManager bannerAdManager = BannerAdViewManager.getInstance();
            int currentIndex = getCurrentChapterIndex();
            int retryCount = CanvasAdManager.getInstance().getRetryCount();
            boolean needLegalBanner = item != null && retryCount > 0 && ReaderHelper.needShowAd(BitmapUtil.formatChapterId(currentIndex));
            boolean showLegalBanner = needLegalBanner && ReaderHelper.canShowLegalBannerAd();

            bannerAdManager.updateAdShowState(!showLegalBanner ? 3 : 0);
            return showLegalBanner;
        }
        return false;
    }

    /**
     * Forwards the chapter and label to the adapter's recordCurrentPosition.
     */
    public void saveChapterPosition(int chapterIndex, String sizeOfTextBefore) {
        if (adapter == null) {
            return;
        }
        adapter.recordCurrentPosition(chapterIndex, sizeOfTextBefore);
    }

    /**
     * A single thread runs VisibleItemsUpdater tasks one after another, off the UI thread.
     */
    public void runBackgroundTask() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new VisibleItemsUpdater(this));
    }

    /**
     * Passes the last visible row's state, which may be null, to the widget with a
     * CurlCallbackAdapter.
     */
    public void loadAdForItem() {
        if (adapter != null && listView != null) {
            ChapterPageState item = adapter.getItem(listView.getLastVisiblePosition());
            if (getReaderWidget() != null) {
                getReaderWidget().postMeasureLines(item, new CurlCallbackAdapter(this));
            }

        }
    }

    /**
     * Sends one config query per chapter change; repeated calls on the same chapter return early.
     */
    public final void checkChapterAd() {
        int index = getCurrentChapterIndex();
        Log.d("adinside-v", "checkShowChapterAd, lastIndex: " + lastAdIndex + ", curInde = " + index);
        if (index == lastAdIndex) {
            return;
        }
        lastAdIndex = index;
        ReaderHelper.getNovelConfig("checkAd", ReaderHelper.buildPageKey(index));
    }

    /**
     * Static bridge that lets the task classes call refreshMenu.
     */
    public static void refreshMenuStatic(ShiftPageViewController uc) {
        uc.refreshMenu();
    }

    /**
     * Refreshes the active menu when a widget and menu controller exist.
     */
    public final void refreshMenu() {
        ZLAndroidWidget mReaderWidget = getReaderWidget();
        ReaderMenuController menuController = null;
        if (mReaderWidget != null) {
            menuController = mReaderWidget.getMenuController();
        }
        if (menuController != null) {
            menuController.refreshActiveMenu();
        }
    }

    /**
     * False when there is no widget or menu controller.
     */
    public final boolean isMenuShowing() {
        ZLAndroidWidget mReaderWidget = getReaderWidget();
        ReaderMenuController menuController = null;
        if (mReaderWidget != null) {
            menuController = mReaderWidget.getMenuController();
        }
        if (menuController != null && menuController.isActiveMenuShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the chapter and label now and posts JumpTargetRunnable 300 ms later, so the jump uses
     * the position at call time even if the list scrolls meanwhile.
     */
    public void postReloadPage() {
        ChapterPageState item = getCurrentItem();
        if (item == null) {
            return;
        }
        int pageIndex = item.pageIndex;
        String label = item.label;
        FBReader activity = ReaderHelper.getFBReader();
        if (activity != null) {
            activity.runOnMainThread(new JumpTargetRunnable(this, pageIndex, label), 300);
        }
    }

    /**
     * For a row that is not Ready, it first tries to capture the cached ad view into pageBitmap
     * and returns that image when it exists. Otherwise it reads the adapter cache keyed by
     * afterCanvas: a ready load state gives the cached bitmap, and any other state asks the
     * adapter to prepare one and returns null for now.
     */
    public final Bitmap getPageBitmap(ChapterPageState pageCursor) {
        Bitmap bitmap = null;
        if (pageCursor != null && adapter != null) {
            boolean isReady = pageCursor.status == ChapterPageState.PageStatus.Ready;
            if (!isReady) {
                LruCache<ChapterPageState, View> viewCache = AdViewCache.getInstance().viewCache;
                View view = viewCache == null ? null : viewCache.get(pageCursor);
                pageBitmap = CanvasAdManager.getInstance().captureAdBitmap(pageBitmap, view);
            }
            if (isReady || pageBitmap == null) {
                if (adapter.loadStates != null && adapter.bitmapCache != null) {
                    PageLoadState loadState = adapter.loadStates.get(pageCursor.afterCanvas);
                    if (loadState == PageLoadState.ready) {
                        bitmap = adapter.bitmapCache.get(pageCursor.afterCanvas);
                    } else {
                        adapter.prepareBitmap(pageCursor);
                    }
                }
            } else {
                bitmap = pageBitmap;
            }
        }
        return bitmap;
    }


    /**
     * Sorts a drag by how far it went. Example with pageHeight 2000: offset 300 (under 500) goes
     * back, turning the chapter back first when already at the top; 1500 (over 1400) goes forward
     * and, when the last row is already visible, turns the chapter and checks for the book's end.
     * Anything else, including 0 or negative, saves the position and opens or refreshes the menu.
     */
    public static void handleDragEnd(ShiftPageViewController uc, float offset, int pageHeight) {
        if (offset > 0.0f && offset < pageHeight * 0.25) {
            if (!uc.canScrollBack()) {
                uc.turnPage(false);
            }
            uc.scrollByPage(false);
            return;
        }
        if (offset > pageHeight * 0.7) {
            int lastVisItem = uc.listView.getLastVisiblePosition();
            int adapterCount = uc.adapter.getCount();

            uc.scrollByPage(true);
            if (lastVisItem >= adapterCount - 1) {
                uc.turnPage(true);
                uc.loadNextChapter();
            }
            return;
        }

        uc.saveCurrentPosition();
        if (!uc.isMenuShowing()) {
            FBReader fbReader = ReaderHelper.getFBReader();
            if (fbReader != null) {
                fbReader.openMainMenu();
            }
        } else {
            uc.refreshMenu();
        }
    }

    /**
     * True only when the adapter's last position is visible and its child's bottom fits inside the
     * view. The child index is the position minus the first visible position, because children are
     * counted from the first visible row.
     */
    public boolean isAtLastItem(AbsListView view) {
        /**
         * view的最后一个可见的item的索引是否等于view的条目总数 - 1
         */
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            View endItem = view.getChildAt(view.getLastVisiblePosition()
                    - view.getFirstVisiblePosition());
            if (endItem == null) {
                return false;
            }
            return view.getHeight() >= endItem.getBottom();
        }
        return false;
    }
}
