/*
 * Backs a scrolling list of reader pages. Each chapter is laid out into a run of ChapterPageState
 * objects, which are kept sorted in pageList and drawn into off-screen bitmaps. getView then shows
 * each page as an image, or as a pay, login, network-error, ad, thanks or comment view, chosen by
 * getItemViewType. Chapter builds are queued as PageEntry tasks on a PagePreloadThread.
 * generatePageList either fills a whole chapter through fillPageSequence or adds one placeholder
 * page for a pay, empty or data-failed chapter. Worker and UI code share the page lists, the
 * per-cursor bitmap and load-state maps and the chapter queues, so these are concurrent
 * collections, and list changes reach the UI thread as snapshots through notifyListChanged. A
 * single pending "chapter:offset" jump target decides which pages may refresh the list and is used
 * up by tryJumpToTarget. resetPages clears all state and restarts from one chapter, and release
 * tears the adapter down and stops the thread.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novelinterface.NovelAPIDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;
import com.example.novelaarmerge.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import ad.reader.overlay.AdViewCache;
import ad.reader.overlay.CanvasAdManager;
import app.base.util.log.Logger;
import app.novel.chapter.cache.ShiftModelList;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.reader.android.AndroidLibrary;
import app.reader.book.BookSource;
import app.reader.clipboard.ReaderTailView;
import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderResumeTask;
import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderDefaults;
import app.reader.page2.ReaderPresenter;
import app.reader.page2.ReaderTouchHandler;
import app.reader.page2.TtsHighlightManager;
import app.reader.tts.TtsVoiceCallback;
import app.reader.presenter.config.ReaderHolder;
import app.reader.scroll.PageLoadState;
import app.reader.util.ReaderUtils;
import app.reader.view.PageLine;
import app.reader.view.PagedTextView;
import app.reader.view.TextCursor;
import common.util.BitmapUtil;
import com.to.base.common.MachineUtils;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import reader.ui.task.PerformanceTracker;

/**
 * Serves `pages` to the ListView (getCount and getItem read it under `lock`), while the build
 * methods edit the separate working list pageList and publish copies of it.
 */
public class PageListAdapter extends BaseAdapter {

    /**
     * Shared by every adapter instance. prepareBitmap increments it once per bitmap it creates;
     * when it passes 10, the widget's hide() is called and the count starts again from 0.
     */
    public static AtomicInteger bitmapCount = new AtomicInteger(0);
    /**
     * Rendered page images, keyed by the page's afterCanvas cursor. getPageView uses an entry only
     * when loadStates marks the same cursor as ready, and prepareBitmaps drops entries for pages
     * outside the set it is given.
     */
    public ConcurrentHashMap<TextCursor, Bitmap> bitmapCache;
    /**
     * Per-cursor render state, with the same keys as bitmapCache. Any value other than
     * PageLoadState.ready makes getPageView show its loading layer instead of the bitmap.
     */
    public ConcurrentHashMap<TextCursor, PageLoadState> loadStates;
    /**
     * Chapters that received a placeholder page through addPage with isOnly set. While this list
     * holds any entry, further isOnly placeholders are refused. A real page of a listed chapter
     * removes that chapter from the list again.
     */
    public CopyOnWriteArrayList<Integer> chapterIndexList;
    /**
     * Chapters whose pay placeholder has already been added. The first generatePageList call for a
     * pay chapter adds the placeholder, and the second call lays out the real pages instead.
     */
    public ConcurrentLinkedQueue<Integer> payFailedQueue;
    /**
     * Chapters that already have a Failed_Data page, so addDataFailedPage adds at most one per
     * chapter until addPage removes it.
     */
    public ConcurrentLinkedQueue<Integer> dataFailedQueue;
    /**
     * Rebuilt on every notifyListChanged, with one entry per listed page whose afterCanvas is not
     * valid. generatePageList returns early for chapters found here, and getPageView only
     * pre-renders neighbours from these chapters.
     */
    public CopyOnWriteArrayList<Integer> loadedChapterIndexes;
    /**
     * The list actually shown. The ListView reads it through getCount and getItem, and release
     * clears it under `lock`.
     */
    public CopyOnWriteArrayList<ChapterPageState> pages = new CopyOnWriteArrayList<ChapterPageState>();
    /**
     * Worker that runs queued PageEntry build tasks. It is null after endThread and is created
     * again by startThread.
     */
    public PagePreloadThread pageThread;
    public boolean threadStopped = false;
    /**
     * Guards reads and clears of `pages` and pageIndexMap, and the whole of prepareBitmaps.
     */
    public final Object lock = new Object();
    public boolean loadingVisible = true;
    /**
     * Set once the loading-show event has been logged for the current error view, so the event is
     * sent once per display. getView and getPageView reset it to false.
     */
    public boolean loadingShown;
    /**
     * Message 1 is sent one second after an error view is shown when ReaderHelper.statusCode is
     * not negative. release removes pending messages of type 0.
     */
    public Handler uiHandler = new ReloadHandler(this);
    /**
     * Last position passed to getView.
     */
    public int currentPosition;
    /**
     * Chapter treated as current by canShowPage and by the reset path of resetPages.
     * isChapterInRange falls back to it when there is no controller.
     */
    public int currentChapter;
    /**
     * Holds the network-error view built by getNetworkErrorView. Every other view type clears it,
     * so it is only non-null while that error view is the one most recently built.
     */
    public RelativeLayout currentEmptyView;
    /**
     * Position key inside currentChapter. resetPages(-1, …) restarts from this key.
     */
    public String currentChapterId;
    /**
     * Working list kept in order by isPageBefore (chapter first, then cursor). Worker-side inserts
     * and removals go here, and copies are handed on by notifyListChanged.
     */
    public CopyOnWriteArrayList<ChapterPageState> pageList = new CopyOnWriteArrayList<>();
    /**
     * addPageBuildTask restarts the worker thread when the current time is more than 2000 ms later
     * than this value.
     */
    public long lastBuildTime;
    /**
     * Holds at most one "chapter:offset" key, because every writer clears the map before its put.
     * canShowPage uses it to hold back pages before the target, and tryJumpToTarget uses it to
     * scroll to the target.
     */
    public ConcurrentHashMap<String, Boolean> jumpTargets;
    public ShiftPageViewController controller;
    /**
     * Bitmap height for pages, and the fallback row height. setPageSize only accepts positive
     * values.
     */
    public int pageHeight;
    public int pageWidth;
    /**
     * Created once, with the holder and parent of the first getPageView call that needs it, and
     * reused afterwards. It is posted with a 5000 ms delay and removed again on every getPageView
     * call.
     */
    public Runnable timeoutTask;

    /**
     * Maps "chapter:label" strings to positions in the list. tryJumpToTarget, setJumpTarget and
     * both ad-insertion methods use it to turn a page identity into an index.
     */
    public ConcurrentHashMap<String, Integer> pageIndexMap = new ConcurrentHashMap<String, Integer>();

    /**
     * Takes the starting chapter and key from the live page session if there is one, so that
     * canShowPage and isChapterInRange have a current chapter before recordCurrentPosition is
     * first called. It then creates the shared collections and starts the worker.
     */
    public PageListAdapter(ShiftPageViewController controller) {
        this.controller = controller;
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        if (app != null) {
            PagedTextView view = app.getPageSession();
            if (view != null) {
                currentChapter = view.position.chapterIndex;
                currentChapterId = view.getPageId();
            }
        }
        bitmapCache = new ConcurrentHashMap<>();
        loadStates = new ConcurrentHashMap<>();
        chapterIndexList = new CopyOnWriteArrayList<>();
        payFailedQueue = new ConcurrentLinkedQueue<>();
        dataFailedQueue = new ConcurrentLinkedQueue<>();
        loadedChapterIndexes = new CopyOnWriteArrayList<>();
        jumpTargets = new ConcurrentHashMap<>();
        // Does nothing unless ShiftPageViewController.isTtsActive() returns true, in which case
        // pageThread stays null until a later start.
        startThread();
    }

    /**
     * Returns null when there is no presenter or no page session. Callers cast the result to
     * ShiftModelList, the only builder type this class works with.
     */
    public static BookSource getPageBuilder() {
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        if (app == null)
            return null;
        PagedTextView view = app.getPageSession();
        if (view == null)
            return null;
        return view.bookSource;
    }

    /**
     * Static form of reportLoadingShow. It logs the loading-page show event unless the adapter's
     * loadingShown flag is already set.
     */
    public static void logLoadingShow(PageListAdapter adapter) {
        if (!adapter.loadingShown) {
            ReaderUtils.logBookEvent("", "show", "reader_loading", "reader_loading_page", "");
        }
    }

    /**
     * Builds the row for one list position. It picks the neighbour pages, selects a view by type
     * code, then fixes the row's width to pageWidth and its height by type. Any exception returns
     * the plain empty layout, so the list never receives null.
     */
    @Override
    public View getView(int paragraphIndex, View convertView, ViewGroup parent) {
        try {
            // 重置标志
            loadingShown = false;
            // 获取当前章节页面
            ChapterPageState page = getItem(paragraphIndex);
            // Neighbours are position-1 and position+1, or null at either end of the list. For
            // example, position 0 has no previous page, and the last position has no next page.
            ChapterPageState prePage = (paragraphIndex - 1 < getCount()) && (paragraphIndex - 1 >= 0) ? getItem(paragraphIndex - 1) : null;
            ChapterPageState nextPage = (paragraphIndex + 1 < getCount()) && (paragraphIndex + 1 >= 0) ? getItem(paragraphIndex + 1) : null;
            // The order is current, previous, next. getPageView walks this array to pre-render
            // pages that are not ready yet, so the neighbours are drawn before they scroll in.
            ChapterPageState[] pages = new ChapterPageState[]{page, prePage, nextPage};
            currentPosition = paragraphIndex;
            // Codes come from getItemViewType: 0 and 5 are page images, 1–3 are pay or login
            // pages, 4 is the network error, 6 is an ad, 7 is thanks and 8 is the chapter-end
            // comment.
            int viewType = getItemViewType(paragraphIndex);
            ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
            switch (viewType) {
                case 0:
                    convertView = getPageView(convertView, parent, page, viewType, pages);
                    break;
                case 1:
                    currentEmptyView = null;
                    loadingVisible = false;
                    convertView = getBuyPageView(parent, page, viewType);
                    break;
                case 2:
                    currentEmptyView = null;
                    loadingVisible = false;
                    convertView = getBuyPageView(parent, page, viewType);
                    break;
                // Type 3 (login) asks for the chapter download only when the ad service is present
                // and reports ads as enabled.
                case 3:
                    currentEmptyView = null;
                    AdCache service = ReaderHelper.getNovelService();
                    boolean b = service != null ? service.isAdEnabled() : false;
                    if (b) {
                        if (page != null) {
                            app.requestChapterDownload(page.pageIndex);
                        }
                    }
                    loadingVisible = false;
                    convertView = getBuyPageView(parent, page, viewType);
                    break;
                case 4:
                    loadingVisible = false;
                    convertView = getNetworkErrorView(convertView, parent, page);
                    break;
                // A chapter still loading gets a download request here, and then the normal page
                // view, which shows its loading layer until a bitmap is ready.
                case 5:
                    if ((app != null) && (page != null)) {
                        app.requestChapterDownload(page.pageIndex);
                    }
                    convertView = getPageView(convertView, parent, page, viewType, pages);
                    break;
                case 6: // 广告章节
                    currentEmptyView = null;
                    convertView = getAdView(convertView, parent, page);
                    break;
                case 7: // 感谢页面
                    currentEmptyView = null;
                    convertView = getThankfulView(convertView);
                    break;
                case 8:
                    currentEmptyView = null;
                    convertView = getChapterEndCommentView(convertView, parent, page);
                    // The comment view is null when there is no book or no service. Returning a
                    // bare View here also skips the layout-parameter step below.
                    if (convertView == null) {
                        return new View(parent.getContext());
                    }
                    break;
                default:
                    convertView = getPageView(convertView, parent, page, viewType, pages);
                    break;
            }

            // Reuses the row's list layout params when possible, and otherwise starts from
            // pageWidth by pageHeight.
            AbsListView.LayoutParams lp;
            if (convertView.getLayoutParams() instanceof AbsListView.LayoutParams) {
                lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
            } else {
                lp = new AbsListView.LayoutParams(pageWidth, pageHeight);
            }
            lp.width = pageWidth;
            // Pay and login rows fill the screen, minus the reader header and footer. For example,
            // a 1080×2340 display with a header/footer height of 60 gives 2340 − 120 = 2220. The
            // longer side is used, so orientation does not matter.
            if (viewType == 1 || viewType == 2 || viewType == 3) {
                DisplayMetrics displayMetrics = convertView.getContext().getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                int headerFooterHeight = 0;
                ZLAndroidWidget zlWidget = ShiftPageViewController.getReaderWidget();
                if (zlWidget != null) {
                    headerFooterHeight = zlWidget.getHeaderAndFooterHeight();
                }
                lp.height = Math.max(width, height) - headerFooterHeight * 2;
                // When the activity is in a usable state, a vendor notch-size utility is called by
                // reflection and its second value is taken off the height. If the class or method
                // is missing, size stays {0, 0} and the height is unchanged.
                if (ReaderHelper.checkActivityState(convertView.getContext())) {
                    int[] size = new int[]{0, 0};
                    try {
                        Class HwNotchSizeUtil = convertView.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                        size = (int[]) get.invoke(HwNotchSizeUtil);
                    } catch (ClassNotFoundException e) {
                        Log.e("ReaderUtility", "getNotchSize ClassNotFoundException");
                    } catch (NoSuchMethodException e) {
                        Log.e("ReaderUtility", "getNotchSize NoSuchMethodException");
                    } catch (Exception e) {
                        Log.e("ReaderUtility", "getNotchSize Exception");
                    }
                    //华为机器存在刘海屏的需要减去刘海屏高度
                    lp.height = lp.height - size[1];
                }
            } else if (viewType == 0) {
                // Image pages take their height from clampPageCount. A result of 0 or less keeps
                // the height already in lp: pageHeight for new params, or the reused row's old
                // height.
                int pageCount = ReaderHelper.clampPageCount(page, pageHeight);
                if (pageCount > 0) {
                    lp.height = pageCount;
                }
            } else if (viewType == 6) {
                lp.height = AbsListView.LayoutParams.WRAP_CONTENT;
            } else if (viewType == 7 || viewType == 8) {
                lp.height = convertView.getHeight();
            } else {
                lp.height = pageHeight;
            }
            convertView.setLayoutParams(lp);
            // A controller position of 0 skips the status update, so the status is only refreshed
            // once the controller has moved off the first position.
            if (this.controller != null && this.controller.currentIndex != 0) {
                this.controller.updatePageStatus(this.controller.getCurrentChapterIndex());
            }
            return convertView;
        } catch (Exception e) {
            e.getMessage();
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
        }
    }

    /**
     * Logs a step of the page list (a chapter moved to, as "index:id").
     */
    public void addLog(String message) {
        Log.d("ZLTextPageAdapter", message);
    }

    /**
     * Drops every cached page, bitmap and queue, publishes the empty list, then queues a build of
     * one chapter. A chapterIndex of -1 means restart at currentChapter and currentChapterId, and
     * the passed offset is ignored.
     */
    public void resetPages(int chapterIndex, String offset) {
        if (loadStates != null) {
            loadStates.clear();
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        if (chapterIndex == -1) {
            chapterIndex = currentChapter;
            offset = currentChapterId;
        }
        if (payFailedQueue != null) {
            payFailedQueue.clear();
        }
        if (dataFailedQueue != null) {
            dataFailedQueue.clear();
        }
        if (chapterIndexList != null) {
            chapterIndexList.clear();
        }
        if (loadedChapterIndexes != null) {
            loadedChapterIndexes.clear();
        }
        if (pageList != null) {
            pageList.clear();
        }
        if (pageIndexMap != null) {
            pageIndexMap.clear();
        }
        // Cached ad views are keyed by page objects that are discarded here, so the whole ad cache
        // is evicted with them.
        LruCache<ChapterPageState, View> viewCache = AdViewCache.getInstance().viewCache;
        if (viewCache != null) {
            viewCache.evictAll();
        }
        // The empty snapshot is published before the new build is queued, so the list never shows
        // stale pages next to new ones.
        notifyListChanged(false);
        startThread();
        if (pageThread != null) {
            pageThread.clearTasks();
        }
        // After the -1 substitution above, this can only be -1 when currentChapter itself is -1,
        // and then the build starts at chapter 0.
        int targetChapter = chapterIndex == -1 ? 0 : chapterIndex;
        // Resetting to -1 lets isChapterInRange treat the previous chapter under its first-page
        // rule again.
        ShiftPageViewController.lastTurnIndex = -1;
        addPageBuildTask(targetChapter, offset);
    }

    /**
     * Scrolls to the page matching the pending jump target and then drops the target. While
     * auto-scroll runs unfrozen, targets are discarded instead. A page matches when it is in the
     * target chapter and its offset is at or after the target but less than 20 past it. For
     * example, with target "3:40", page "3:45" matches (40−45 = −5), "3:38" does not (2), and
     * "3:60" does not (|−20| is not under 20).
     */
    public final synchronized void tryJumpToTarget() {
        if (AutoScrollManager.isScrolling && !AutoScrollManager.isFrozen) {
            jumpTargets.clear();
            return;
        }
        if (jumpTargets != null && jumpTargets.size() > 0) {
            Iterator iterator = jumpTargets.keySet().iterator();
            if (iterator.hasNext()) {
                String targetString = (String) iterator.next();
                // The key is split on ":" into chapter and offset. A key without a second part
                // makes the [1] read throw, and the catch below only logs it.
                String[] targetSplit = targetString.split(":");
                if (targetSplit != null && targetSplit.length > 0) {
                    try {
                        int targetChapter = Integer.parseInt(targetSplit[0]);
                        int targetOffset = Integer.parseInt(targetSplit[1]);
                        for (ChapterPageState pageState : pages) {
                            String pageString = pageState.pageIndex + ":" + pageState.label;
                            String[] pageSplit = pageString.split(":");
                            if (pageSplit != null && pageSplit.length > 0) {
                                int pageChapter = Integer.parseInt(pageSplit[0]);
                                int pageOffset = Integer.parseInt(pageSplit[1]);
                                // When the config is enabled, the page's afterCanvas paragraph
                                // index replaces the parsed label as its offset.
                                if (ReaderHolder.getConfig().isEnabled()) {
                                    if (pageState.afterCanvas != null) {
                                        pageOffset = pageState.afterCanvas.getParagraphIndex();
                                    }
                                }
                                int offset = targetOffset - pageOffset;
                                if (pageChapter == targetChapter && (offset <= 0 && Math.abs(offset) < 20)) {
                                    // The page position comes from pageIndexMap using the page's
                                    // own "chapter:label" string. Once scrolled, the target is
                                    // cleared and the page is drawn again.
                                    int position = pageIndexMap.get(pageString);
                                    if (controller != null) {
                                        controller.scrollToPosition(position);
                                        jumpTargets.remove(targetString);
                                        jumpTargets.clear();
                                        prepareBitmap(pageList.get(position));
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.newMessage("jump error").append(e.getMessage()).toString();
                    }
                }
            }
        }
    }

    /**
     * Builds or queues pages for one chapter. It returns true when the chapter is already loaded
     * or a page, placeholder or download was handled, and false for a negative index, a missing
     * presenter or list, an unplaced second pay pass, or any error.
     */
    public boolean generatePageList(int chapterIndex, String key) {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            // The resume task is posted to the UI thread before any check, so it runs even for a
            // rejected chapter index.
            reader.runOnUiThread(new ReaderResumeTask(reader));
        }
        if (chapterIndex < 0)
            return false;
        try {
            // release sets these fields to null, so they are recreated here before use.
            if (loadedChapterIndexes == null) {
                loadedChapterIndexes = new CopyOnWriteArrayList<>();
            }
            if (payFailedQueue == null) {
                payFailedQueue = new ConcurrentLinkedQueue<>();
            }
            if (dataFailedQueue == null) {
                dataFailedQueue = new ConcurrentLinkedQueue<>();
            }
            if (chapterIndexList == null) {
                chapterIndexList = new CopyOnWriteArrayList<>();
            }
            // Chapters already in loadedChapterIndexes have their pages in the list, so no further
            // layout is done.
            if (loadedChapterIndexes.contains(chapterIndex))
                return true;
            if (pages == null)
                return false;
            ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
            if (app == null)
                return false;
            // 通过给定章节的开始位置构造页面
            boolean status = true;
            ChapterPageState pageState = new ChapterPageState();
            pageState.pageIndex = chapterIndex;
            ShiftModelList builder = (ShiftModelList) getPageBuilder();
            TextCursor cursor;
            int modelIndex = builder.findContainingModelIndex(chapterIndex);
            // An empty key means the start of the chapter, encodeKey(0, 0, 0). The cursor is null
            // when the builder cannot place that position.
            cursor = builder.buildPosition(chapterIndex, (TextUtils.isEmpty(key) ? ShiftModelList.encodeKey(0, 0, 0) : key));
            ChapterStyle style = null;
            // The pay model is only looked up when the auto-buy setting is not "1". A non-null
            // style sends the chapter down the pay path.
            if (!TextUtils.equals(ReaderHelper.getNovelValue("auto_buy"), "1")) {
                style = builder.getModelByKey(chapterIndex);
            }

            if (style != null) {
                if (style.chapterIndex != currentChapter) {
                    // For a chapter other than the current one, a download is requested only while
                    // auto-scroll is running and the TTS check passes.
                    if (AutoScrollManager.isScrolling && ShiftPageViewController.isTtsActive()) {
                        app.requestChapterDownload(style.chapterIndex);
                    }
                }
                // On the first pass the chapter is recorded and a Failed_Pay placeholder is added.
                // On a later pass the real pages are laid out, or a toast is shown and false is
                // returned when no model or cursor exists.
                if (!payFailedQueue.contains(chapterIndex)) {
                    payFailedQueue.add(chapterIndex);
                    pageState.status = ChapterPageState.PageStatus.Failed_Pay;
                    addPage(pageState, false, chapterIndex);
                    status = true;
                } else {
                    if (modelIndex == -1 || cursor == null) {
                        if (controller != null) {
                            controller.showToastOnUi();
                        }
                        status = false;
                    } else {
                        fillPageSequence(chapterIndex, pageState, cursor);
                        status = true;
                    }
                }
            } else {
                // With no chapter models loaded at all, one Empty placeholder is allowed for the
                // whole list and a download is requested. The result is still true.
                if (builder.models.size() == 0) {
                    if (!chapterIndexList.contains(chapterIndex)) {
                        pageState.status = ChapterPageState.PageStatus.Empty;
                        if (addPage(pageState, true, chapterIndex) != -1) {
                            String tag = "add empty page" + chapterIndex;
                        }
                    }
                    app.requestChapterDownload(chapterIndex);
                    status = true;
                } else if ((cursor == null) && (builder.getStyleAt(chapterIndex) == BookSource.LoadState.FAILED_NETWORK_DATA_ERROR)) {
                    addDataFailedPage(pageState, chapterIndex);
                    status = true;
                } else if (modelIndex == -1 || cursor == null) {
                    String tag = "empty chapterIndexList:" + Arrays.toString(chapterIndexList.toArray());
                    if (!chapterIndexList.contains(chapterIndex)) {
                        pageState.status = ChapterPageState.PageStatus.Empty;
                        if (addPage(pageState, true, chapterIndex) != -1) {
                            String tag_1 = "add empty page" + chapterIndex;
                            app.requestChapterDownload(chapterIndex);
                        }
                    }
                    app.requestChapterDownload(chapterIndex);
                    status = true;
                } else {
                    // Normal path: lay out every page of the chapter, then place ad pages between
                    // them.
                    fillPageSequence(chapterIndex, pageState, cursor);
                    //插入广告
                    insertAdPageAt(chapterIndex);
                    status = true;
                }
            }
            return status;
        } catch (OutOfMemoryError e) {
            if (controller != null) {
                controller.runBackgroundTask();
            }
            System.gc();
            e.printStackTrace();
            Log.e("ZLTextPageAdapter", "generatePageList oom :" + e.getMessage());
            return false;
        } catch (Exception e) {
            Log.e("ZLTextPageAdapter", e.getMessage());
            return false;
        }
    }

    /**
     * Inserts one page in sorted order and returns its new list index, or −1 when it is refused or
     * no slot is found. Before inserting a real page, it removes that chapter's placeholder pages
     * and queue entries. Successful inserts publish the list only when canShowPage allows it, and
     * start drawing for pages that have not failed.
     */
    public int addPage(ChapterPageState page, boolean isOnly, int chapterIndex) {
        if (page.status == ChapterPageState.PageStatus.Failed_Pay) {
            PerformanceTracker.reportReaderStart("listview", "pay");
            PerformanceTracker.reportChapterLoaded(page.pageIndex);
        }
        if (page.pageIndex < 0) {
            return -1;
        }
        if (chapterIndexList == null) {
            chapterIndexList = new CopyOnWriteArrayList<>();
        }
        int ret = 1;
        // An isOnly placeholder is accepted only while chapterIndexList is empty. For example, if
        // chapter 5 already has a placeholder, a placeholder for chapter 6 is refused.
        if (isOnly) {
            if (chapterIndexList.contains(chapterIndex)) {
                return -1;
            } else if (chapterIndexList.size() >= 1) {
                return -1;
            }
            chapterIndexList.add(chapterIndex);
        } else {
            // A real page for a chapter that had a placeholder removes that chapter's pages whose
            // afterCanvas reports isValid(), along with their cached bitmaps and load states. The
            // chapter's single entry is then removed from chapterIndexList.
            if (chapterIndexList.contains(page.pageIndex)) {
                int chapterIndex1 = page.pageIndex;
                CopyOnWriteArrayList<Integer> changeIndexList = chapterIndexList;
                if ((changeIndexList != null) && changeIndexList.contains(chapterIndex1) && (pageList != null)) {
                    for (int index = 0; index < pageList.size(); index++) {
                        ChapterPageState pageState = pageList.get(index);
                        if (pageState.pageIndex == chapterIndex1 && pageState.afterCanvas.isValid()) {
                            pageList.remove(pageState);
                            index--;
                            notifyListChanged(false);
                            if ((bitmapCache != null) && (loadStates != null)) {
                                bitmapCache.remove(pageState.afterCanvas);
                                loadStates.remove(pageState.afterCanvas);
                            }
                            for (int i = 0; i < chapterIndexList.size(); i++) {
                                if (chapterIndexList.get(i) == chapterIndex1) {
                                    chapterIndexList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // generatePageList adds a chapter to payFailedQueue before adding its pay page, so
            // this also runs on the first pay pass. On the second pass it removes the Failed_Pay
            // placeholder and its queue entry before the real pages are added.
            if (payFailedQueue.contains(page.pageIndex) || dataFailedQueue.contains(page.pageIndex)) {
                for (ChapterPageState pageState : pageList) {
                    if (pageState.pageIndex == page.pageIndex) {
                        if (pageState.status == ChapterPageState.PageStatus.Failed_Pay) {
                            payFailedQueue.remove(page.pageIndex);
                        } else if (pageState.status == ChapterPageState.PageStatus.Failed_Data) {
                            dataFailedQueue.remove(page.pageIndex);
                        }
                        pageList.remove(pageState);
                        notifyListChanged(false);
                    }
                }
            }
        }

        // Prepend when the list is empty or the page sorts first, append when it sorts after the
        // last page, and otherwise look for neighbours that bracket it. A page equal in position
        // to an existing one finds no gap and is refused.
        if (pageList.size() == 0 || isPageBefore(page, pageList.get(0))) {
            pageList.add(0, page);
        } else {
            if (isPageBefore(pageList.get(pageList.size() - 1), page)) {
                pageList.add(pageList.size(), page);
            } else {
                ret = 0;
                for (int i = 0; i < pageList.size() - 1; i++) {
                    if (isPageBefore(pageList.get(i), page) && isPageBefore(page, pageList.get(i + 1))) {
                        pageList.add(i + 1, page);
                        ret = 1;
                        break;
                    }
                }
            }
        }

        if (ret != 0) {
            ret = pageList.indexOf(page);
            Logger.newMessage("add page,chapterIndex: ").append(page.pageIndex).append("paragraph index: ").append(page.afterCanvas.getParagraphIndex()).append("list index:").append(ret).toString();
            // Placeholders always publish the list. Real pages may be held back by canShowPage
            // until earlier pages are complete or the jump target is reached.
            if (canShowPage(page, isOnly)) {
                notifyListChanged(false);
            }
            // Failed pages have no content to draw, so only the other statuses get a bitmap.
            if (page.status != ChapterPageState.PageStatus.Failed_Pay && page.status != ChapterPageState.PageStatus.Failed_Data) {
                prepareBitmap(page);
            }
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * Decides whether adding this page should publish the list. Failed and isOnly pages always do.
     * A page from a chapter before the current one does so only once that chapter reaches its end.
     * A page before the pending jump target does not. For example, with target "5:100", page
     * "5:80" is held back and "6:0" is shown. Parse errors fall through to true.
     */
    public boolean canShowPage(ChapterPageState page, boolean isOnly) {
        if (page == null)
            return false;
        if (page.status == ChapterPageState.PageStatus.Failed_Pay
                || page.status == ChapterPageState.PageStatus.Failed_Data
                || isOnly)
            return true;

        if (page.pageIndex < currentChapter && page.afterCanvas != null && !page.afterCanvas.isEndOfText()) {
            Log.d("notfyjump", Logger.newMessage("load preChapter，current page not the last:")
                    .append(page.pageIndex).append(" -").append(page.label).append(",currentChapter：").append(currentChapter).toString());
            return false;
        }
        if (jumpTargets != null && jumpTargets.size() > 0) {
            Iterator iterator = jumpTargets.keySet().iterator();
            if (iterator.hasNext()) {
                String targetString = (String) iterator.next();
                String[] targetSplit = targetString.split(":");
                String[] ownSplit = (page.pageIndex + ":" + page.label).split(":");
                if (targetSplit != null && targetSplit.length > 0 && ownSplit != null && ownSplit.length > 0) {
                    try {
                        int targetChapter = Integer.parseInt(targetSplit[0]);
                        int targetOffset = Integer.parseInt(targetSplit[1]);
                        int ownChapter = Integer.parseInt(ownSplit[0]);
                        int ownOffset = Integer.parseInt(ownSplit[1]);
                        // 位置小于目标位置时，禁止加载
                        if (ownChapter < targetChapter || (ownChapter == targetChapter && ownOffset < targetOffset)) {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Adds ad pages inside one chapter every `step` positions, where step is the retry count from
     * CanvasAdManager. It skips during voice playback, when the chapter needs no ads, when the
     * list is empty, when the service is missing, and when the chapter already has an ad page. The
     * span starts at the nearest ad page before the end, or 0, and ends at the first later
     * chapter's ad page, or the list end.
     */
    public void insertAdPageAt(int chapterIndex) {
        if (ReaderHelper.isVoicePlaying()) {
            return;
        }
        String bookId = BitmapUtil.formatChapterId(chapterIndex);
        if (!ReaderHelper.needShowAd(bookId)) {
            return;
        }
        if ((pageList != null) && pageList.size() != 0) {
            AdCache service = ReaderHelper.getNovelService();
            if (service == null) {
                return;
            }
            service.setPageIndex(chapterIndex);
            int step = CanvasAdManager.getInstance().getRetryCount();

            int[] positions = null;
            if (pageList != null) {
                positions = new int[2];
                int startPos = 0;
                int endPos = pageList.size();
                int mapCode = chapterIndex;
                String key = mapCode + ":" + ShiftModelList.encodeKey(0, 0, 0);
                // The chapter's first page, if indexed, is where the search for an existing ad of
                // this chapter begins. If it is not indexed, the search starts at 0.
                if (pageIndexMap.get(key) != null) {
                    startPos = pageIndexMap.get(key);
                }
                // 本章已有广告页时不再插入；遇到后续章节的广告页时以其为结束位置
                boolean hasAd = false;
                for (int i = startPos; i < pageList.size(); i++) {
                    ChapterPageState state = pageList.get(i);
                    if (state.pageIndex == chapterIndex && state.status == ChapterPageState.PageStatus.AD) {
                        hasAd = true;
                        break;
                    }
                    if (state.pageIndex > chapterIndex && state.status == ChapterPageState.PageStatus.AD) {
                        endPos = i;
                        break;
                    }
                }
                if (hasAd) {
                    positions = null;
                } else {
                    // 起始位置为结束位置之前最近的广告页，没有则为0
                    startPos = 0;
                    for (int i = endPos - 1; i >= 0; i--) {
                        if (pageList.get(i).status == ChapterPageState.PageStatus.AD) {
                            startPos = i;
                            break;
                        }
                    }
                    positions[0] = startPos;
                    positions[1] = endPos;
                    Log.d("adinside-v", "startPos = " + startPos + ", endPos = " + endPos);
                }
            }
            // 插入广告
            if ((positions != null) && (positions.length == 2)) {
                // The end bound is not shifted after inserts, so each ad moves later pages along
                // by one. For example, with step 5 and 12 pages of chapter 4 starting at 0, ads go
                // in at 5 and then at 10 (which pushes the old ninth page along), and the loop
                // stops at 15. Pages of earlier chapters inside the span are skipped, and the
                // first later chapter stops the loop.
                for (int i = positions[0] + step; i < positions[1]; i += step) {
                    ChapterPageState state = pageList.get(i);
                    if (state.pageIndex > chapterIndex) {
                        break;
                    }
                    if (state.pageIndex == chapterIndex) {
                        ChapterPageState adState = createAdPage(state, chapterIndex);
                        pageList.add(i, adState);
                        notifyListChanged(false);
                    }
                }
            }
        }
    }

    /**
     * Adds one Failed_Data page per chapter. The queue is updated after addPage, so addPage's
     * cleanup of failed pages does not remove the page being added.
     */
    public final void addDataFailedPage(ChapterPageState pageState, int chapterIndex) {
        if (!dataFailedQueue.contains(pageState.pageIndex)) {
            pageState.status = ChapterPageState.PageStatus.Failed_Data;
            addPage(pageState, false, chapterIndex);
            dataFailedQueue.add(pageState.pageIndex);
        }
    }

    /**
     * Creates a blank page-sized bitmap and hands it to the reader widget to draw the page, with a
     * PageReadyCallback to receive the result. Nothing is drawn without a library or activity, for
     * pay pages, or for Empty pages while the page plugin's data is an AndroidPaintContext.
     */
    public final void prepareBitmap(ChapterPageState page) {
        AndroidLibrary myBase = (AndroidLibrary) ZLibrary.Instance();
        if (myBase == null || myBase.getActivity() == null || page.status == ChapterPageState.PageStatus.Failed_Pay
                || (page.status == ChapterPageState.PageStatus.Empty)
                && (ReaderHelper.getPagePlugin().pageData instanceof AndroidPaintContext)) {
            PerformanceTracker.reportReaderStart("listview", "ready");
            return;
        }
        ZLAndroidWidget androidWidget = myBase.getWidget();
        if (!(androidWidget instanceof ZLAndroidWidget)) {
            return;
        }
        // Every time more than 10 bitmaps have been created since the last reset, the widget's
        // hide() is called and counting starts over.
        if (bitmapCount.intValue() > 10) {
            androidWidget.hide();
            bitmapCount.set(0);
        }
        if (loadStates == null) {
            loadStates = new ConcurrentHashMap<>();
        }
        if (loadStates == null) {
            loadStates = new ConcurrentHashMap<>();
        }
        try {
            long time = System.currentTimeMillis();
            // The size is pageWidth by pageHeight, so setPageSize must have received real
            // dimensions before the first call.
            Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, ReaderDefaults.defaultBitmapConfig);
            String timeLog = "createBitmap time: --> " + (System.currentTimeMillis() - time);
            if (page.afterCanvas.paragraph != null) {
                String contentLog = "create bitmap, content:" + page.afterCanvas.paragraph.model.getText(0);
            }
            bitmapCount.incrementAndGet();
            PageReadyCallback callback = new PageReadyCallback(this, page, bitmap);
            androidWidget.postDrawPage(page, bitmap, callback);
        } catch (OutOfMemoryError e) {
            Log.e("ZLTextPageAdapter", Logger.newMessage("prepareBitmap oom:").append(e.getMessage()).toString());
            e.printStackTrace();
            resetPages(-1, ShiftModelList.encodeKey(0, 0, 0));
            System.gc();
        }
    }

    /**
     * Queues a build of one chapter from a key. Nothing happens unless the TTS check passes and
     * the reader is not paused. A key other than the chapter start also becomes the jump target:
     * it is scrolled to at once if already indexed, and remembered otherwise.
     */
    public void addPageBuildTask(int chapterIndex, String key) {
        if (!ShiftPageViewController.isTtsActive() || ReaderHelper.isReaderPaused()) {
            return;
        }
        try {
            PageEntry task = new PageEntry(this, chapterIndex, key);
            if (chapterIndex != -1 && key != null && !TextUtils.equals(key, ShiftModelList
                    .encodeKey(0, 0, 0))) {
                String targetString = chapterIndex + ":" + key;
                setJumpTarget(targetString);
            }
            long current = System.currentTimeMillis();
            // If more than 2000 ms have passed since lastBuildTime, the worker is stopped and
            // started fresh before the task is added.
            if ((current - lastBuildTime) > 2000) {
                if (ShiftPageViewController.isTtsActive()) {
                    endThread();
                    startThread();
                }
            }
            if (pageThread != null) {
                pageThread.addTask(task);
            }
        } catch (Exception e) {
            Log.e("ShiftPageViewController", Logger.newMessage("addPageBuildTask error:").append(e.getMessage()).toString());
        }
    }

    /**
     * Lays out a chapter page by page, starting at startCursor, and adds each page in order. If
     * the session's page data is not an AndroidPaintContext, it only starts drawing the given
     * page. Chapters outside isChapterInRange are dropped without layout.
     */
    public final void fillPageSequence(int chapterIndex, ChapterPageState page,
                                       TextCursor startCursor) {
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        if (app == null)
            return;
        ReaderTouchHandler piece = app.getPageSession();
        if (piece != null && piece.pageData instanceof AndroidPaintContext) {
            if (!isChapterInRange(page.pageIndex)) {
                return;
            }

            // The page's start is copied from startCursor before attachPage and layoutPage, which
            // fill afterCanvas with where the page ends.
            page.beforeCanvas.setFrom(startCursor);
            piece.attachPage(page);
            piece.layoutPage(page, page.beforeCanvas, page.afterCanvas);

            // The label, used in "chapter:label" keys, is only filled in when beforeCanvas reports
            // not valid.
            if (!page.beforeCanvas.isValid() && PageListAdapter.getPageBuilder() != null) {
                ShiftModelList builder = (ShiftModelList) PageListAdapter.getPageBuilder();
                page.label = builder.getPositionKeyFor(page.pageIndex, page.beforeCanvas);
            }
            page.status = ChapterPageState.PageStatus.Ready;
            int indexNum = addPage(page, false, page.pageIndex);
            // Recording the chapter once its first page is placed makes later generatePageList
            // calls for the same chapter return early.
            if (indexNum != -1) {
                loadedChapterIndexes.add(chapterIndex);
            }

            // Each following page starts where the previous one ended, until the layout reports
            // the chapter's last page or a page is not placed.
            while (indexNum != -1 && !page.afterCanvas.isEndOfText()) {
                if (indexNum != -1) {
                    ChapterPageState nextState = new ChapterPageState();
                    nextState.pageIndex = chapterIndex;
                    nextState.beforeCanvas.setFrom(page.afterCanvas);
                    piece.attachPage(nextState);
                    piece.layoutPage(nextState, nextState.beforeCanvas, nextState.afterCanvas);

                    if (!page.beforeCanvas.isValid() && PageListAdapter.getPageBuilder() != null) {
                        ShiftModelList builder = (ShiftModelList) PageListAdapter.getPageBuilder();
                        nextState.label = builder.getPositionKeyFor(chapterIndex, nextState.beforeCanvas);
                    }
                    nextState.status = ChapterPageState.PageStatus.Ready;
                    indexNum = addPage(nextState, false, nextState.pageIndex);
                    page = nextState;
                }
            }
            return;
        }
        prepareBitmap(page);
    }

    /**
     * Accepts the current chapter and the next one. The previous chapter is accepted only when
     * ShiftPageViewController.lastTurnIndex equals it. For example, with current chapter 7,
     * chapters 7 and 8 pass, 6 passes only if lastTurnIndex is 6, and 5 and 9 are refused. The
     * controller's index takes precedence over currentChapter.
     */
    public boolean isChapterInRange(int chapterIndex) {
        int currentIndex = currentChapter;
        if (controller != null) {
            currentIndex = controller.getCurrentChapterIndex();
        }
        if (chapterIndex == currentIndex || chapterIndex == currentIndex + 1) {
            return true;
        }
        int previousIndex = currentIndex - 1;
        if (chapterIndex >= previousIndex
                && (chapterIndex != previousIndex || chapterIndex == ShiftPageViewController.lastTurnIndex)
                && chapterIndex <= currentIndex + 1) {
            if (ShiftPageViewController.lastTurnIndex == -1 || (chapterIndex == ShiftPageViewController.lastTurnIndex)) {
                return true;
            }
        }
        String msg = "add fail, abort former chapter data:" + chapterIndex + "currentChapterIndex :" + currentIndex;
        return false;
    }

    /**
     * Clears all page state and stops the worker. Most collections are set to null afterwards, but
     * pages, pageList and pageIndexMap are only emptied. generatePageList and addPage recreate the
     * null fields they use.
     */
    public void release() {
        if (bitmapCache != null) {
            bitmapCache.clear();
            bitmapCache = null;
        }
        if (loadStates != null) {
            loadStates.clear();
            loadStates = null;
        }
        if (chapterIndexList != null) {
            chapterIndexList.clear();
            chapterIndexList = null;
        }
        if (loadedChapterIndexes != null) {
            loadedChapterIndexes.clear();
            loadedChapterIndexes = null;
        }
        // `pages` is emptied under the same lock that getCount and getItem use, and the UI is told
        // at once so it does not ask for rows that are gone.
        synchronized (lock) {
            if (pageList != null) {
                pageList.clear();
            }
            if (pages != null) {
                pages.clear();
                notifyDataSetChanged();
            }
            if (pageIndexMap != null) {
                pageIndexMap.clear();
            }
        }
        if (payFailedQueue != null) {
            payFailedQueue.clear();
            payFailedQueue = null;
        }
        if (dataFailedQueue != null) {
            dataFailedQueue.clear();
            dataFailedQueue = null;
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(0);
        }
        if (currentEmptyView != null) {
            currentEmptyView = null;
        }
        // endThread is skipped when the thread was already stopped.
        if (!threadStopped) {
            endThread();
        }
    }

    /**
     * Read under `lock` so the size matches what getItem returns during a concurrent clear.
     */
    @Override
    public int getCount() {
        synchronized (lock) {
            if (pages == null)
                return 0;
            return pages.size();
        }
    }

    /**
     * Out-of-range positions, including −1, give null instead of throwing. The nested getCount
     * call re-enters the same lock, which Java allows.
     */
    @Override
    public ChapterPageState getItem(int position) {
        synchronized (lock) {
            if (pages == null)
                return null;
            if ((position < 0) || (position >= getCount()))
                return null;
            return pages.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 6 为广告页
    @Override
    public int getItemViewType(int position) {
        // Page status is checked first: AD gives 6, thanks gives 7 and chapter-end comment gives
        // 8. Otherwise the chapter's BookSource.LoadState ordinal decides: 2 gives 5, 3–5 give 4,
        // 6 gives 3, 7 gives 1, 8 gives 2, and any other gives 0. Because the mapping uses
        // ordinals, reordering that enum changes the view types. Without an item or builder,
        // EMPTY's ordinal is used.
        ChapterPageState state = getItem(position);
        BookSource builder = PageListAdapter.getPageBuilder();
        BookSource.LoadState style = BookSource.LoadState.EMPTY;
        if (state != null && builder != null) {
            int chapterIndex = state.pageIndex;
            style = ((ShiftModelList) builder).getStyleAt(chapterIndex);
        }
        if ((state != null) && (state.status == ChapterPageState.PageStatus.AD)) {
            return 6;
        } else if (state != null && ((state.status == ChapterPageState.PageStatus.BOOK_TAIL_THANKS))) {
            return 7;
        } else if (state != null && (state.status == ChapterPageState.PageStatus.CHAPTER_END_COMMENT)) {
            return 8;
        }
        switch (style.ordinal()) {
            case 2:
                return 5;
            case 3:
            case 4:
            case 5:
                return 4;
            case 6:
                return 3;
            case 7:
                return 1;
            case 8:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover type codes 0 through 8 returned above, or view recycling would mix rows of
        // different types.
        return 9;
    }

    /**
     * Logs the loading-page show event unless loadingShown is already set for the current display.
     */
    public final void reportLoadingShow() {
        if (!loadingShown) {
            ReaderUtils.logBookEvent("", "show", "reader_loading", "reader_loading_page", "");
        }
    }

    /**
     * Also stores the page's last line in ReaderTailView as its layout info, as a side effect,
     * even when the result is false. The last chapter is the one whose index equals the catalog
     * size minus one.
     */
    public final boolean isLastPageOfBook(ChapterPageState page) {
        if (page == null) {
            return false;
        }
        ArrayList<PageLine> lines = page.entries;
        if (lines != null && lines.size() > 0) {
            ReaderTailView.getInstance().layoutInfo = lines.get(lines.size() - 1);
        }
        boolean isLastChapter = page.afterCanvas.getChapterIndex() == ReaderHelper.getChapterCatalog().items.size() - 1;
        return page.isChapterEnd() && isLastChapter;
    }

    /**
     * Fills the empty or error view in one of two modes. If both ReaderHelper.currentEventKey and
     * pendingTitle are set, it shows that tip and button text. Otherwise it shows network or
     * data-error text with a reload button.
     */
    public final void fillEmptyView(View view) {
        if (view == null) {
            return;
        }
        TextView reloadButton = (TextView) view.findViewById(R.id.empty_btn_reload);
        TextView titleView = (TextView) view.findViewById(R.id.detail_title);
        ImageView iconView = (ImageView) view.findViewById(R.id.empty_icon);
        iconView.setVisibility(View.VISIBLE);
        boolean isDarkTheme = ReaderHelper.isDarkTheme();
        reloadButton.setBackgroundResource(isDarkTheme ? R.drawable.bdreader_retry_button_background_night
                : R.drawable.bdreader_retry_button_background);
        int iconResId;
        if (!TextUtils.isEmpty(ReaderHelper.currentEventKey) && !TextUtils.isEmpty(ReaderHelper.pendingTitle)) {
            ReaderHelper.reportErrorTip("show");
            titleView.setText(ReaderHelper.currentEventKey);
            String buttonText = ReaderHelper.pendingTitle;
            // A "%s" in the button text is replaced by the status code, with negatives clamped to
            // 0. For example, "retry (%s)" with a status code of −3 becomes "retry (0)".
            if (buttonText.contains("%s")) {
                int countdown = ReaderHelper.statusCode;
                buttonText = String.format(buttonText, Integer.valueOf(countdown <= 0 ? 0 : countdown));
            }
            reloadButton.setText(buttonText);
            iconResId = isDarkTheme ? R.drawable.bdreader_error_tip_night : R.drawable.bdreader_error_tip_day;
            // One fixed button text causes a notice event, and while voice is playing on the
            // chapter TTS is reading, a fixed prompt is spoken and the pending voice state is
            // cleared.
            if ("\u524d\u5f80\u4e0b\u7ae0".equals(buttonText)) {
                AdCache service = ReaderManager.getInstance(view.getContext()).launcher;
                if (service != null) {
                    service.sendEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                }
                ReaderPresenter presenter = ReaderHelper.getReaderController();
                if (presenter != null && ReaderHelper.isVoicePlaying()) {
                    int voiceChapter = presenter.getCurrentChapterIndex();
                    TtsHighlightManager ttsState = TtsHighlightManager.instance;
                    // TtsHighlightManager's index is set to −1 when handled, so the prompt is
                    // spoken at most once until that index changes again.
                    if (voiceChapter == ttsState.currentIndex) {
                        ttsState.currentIndex = -1;
                        ReaderPresenter.VoiceCallback callback = presenter.voiceCallback;
                        if (callback != null) {
                            // The prompt is skipped while playback is paused, but the callback and
                            // pending index are still cleared.
                            if (presenter.voicePlayer.getState() != VoicePlayManager.m.PAUSE) {
                                long delay = VoicePlayManager.promptPause;
                                ((TtsVoiceCallback) callback)
                                        .speak(",\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u76f8\u5173\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\u672c\u7ae0\u5df2\u4e0b\u67b6\uff0c\u5373\u5c06\u4e3a\u60a8\u6717\u8bfb\u4e0b\u4e00\u7ae0\u672a\u4e0b\u67b6\u5185\u5bb9",
                                                delay);
                            }
                            presenter.pendingVoiceIndex = -1;
                            presenter.voiceCallback = null;
                            presenter.pendingVoiceIndex = -1;
                        }
                    }
                }
            }
        } else {
            titleView.setText(MachineUtils.isNetworkConnected(view.getContext()) ? base.util.BitmapUtil.getString("dataError")
                    : view.getContext().getString(R.string.bdreader_emptyview_detail_text));
            iconResId = isDarkTheme ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            reloadButton.setText(view.getContext().getString(R.string.bdreader_emptyview_reload));
        }
        iconView.setBackgroundResource(iconResId);
    }

    /**
     * Puts one ad page after the last page of a chapter. Voice playback, a chapter that needs no
     * ads, or an empty list skips it. For example, in [4a, 4b, 5a] for chapter 4, the ad goes
     * after 4b. If no later chapter follows, the search stops at the list's last page, and the ad
     * goes after that page unless it is already an ad.
     */
    public void insertAdPageAfterChapter(int chapterIndex) {
        if (ReaderHelper.isVoicePlaying()) {
            return;
        }
        String bookId = BitmapUtil.formatChapterId(chapterIndex);
        if (!ReaderHelper.needShowAd(bookId)) {
            return;
        }
        if ((pageList != null) && pageList.size() != 0) {
            ChapterPageState state = null;
            if ((pageList != null) && (pageList.size() != 0)) {
                for (int i = 0; i < pageList.size(); i++) {
                    state = pageList.get(i);
                    ChapterPageState nextState = i + 1 < pageList.size() ? pageList
                            .get(i + 1)
                            : null;
                    if (nextState == null)
                        break;
                    if ((state.pageIndex == chapterIndex)
                            && (nextState.pageIndex == chapterIndex
                            + 1)) {
                        break;
                    }
                }
            }
            ChapterPageState adState = createAdPage(state, chapterIndex);
            if (state != null) {
                if (state.status != ChapterPageState.PageStatus.AD) {
                    // The insert index comes from pageIndexMap under the page's "chapter:label"
                    // key, not from the loop index.
                    int listIndex = pageIndexMap.get(state.pageIndex + ":" + state.label);
                    pageList.add(listIndex + 1, adState);
                    notifyListChanged(false);
                }
            }
        }
    }

    /**
     * The new AD page belongs to chapterIndex and copies the template's cursors, so it carries the
     * same position as the page beside which it is inserted.
     */
    public final ChapterPageState createAdPage(ChapterPageState template, int chapterIndex) {
        ChapterPageState adState = new ChapterPageState();
        adState.pageIndex = chapterIndex;
        if (template != null) {
            adState.afterCanvas.copyFrom(template.afterCanvas);
            adState.beforeCanvas.copyFrom(template.beforeCanvas);
        }
        adState.status = ChapterPageState.PageStatus.AD;
        return adState;
    }

    /**
     * Rebuilds the thanks view through ReaderTailView on every call. A recycled row is reused only
     * when its tag is the newly built root view, and the show event is logged in both cases.
     */
    public final View getThankfulView(View convertView) {
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        if (app != null) {
            PagedTextView view = app.getPageSession();
            if (view != null) {
                ReaderTailView.getInstance().setRootView(view.getContentView());
            }
        }
        ReaderTailView mgr = ReaderTailView.getInstance();
        mgr.rootView = null;
        mgr.addThanksView();
        mgr.updateTextLayout();
        View thankfulView = mgr.rootView;
        if (convertView == null
                || convertView.getTag() != thankfulView) {
            if (thankfulView != null) {
                thankfulView.setTag(thankfulView);
                ReaderUtils.logBookEvent("novel", "show", "thankful", "lastpage", "");
                convertView = thankfulView;
            }
        } else {
            ReaderUtils.logBookEvent("novel", "show", "thankful", "lastpage", "");
            return convertView;
        }
        String log = "return convertView = " + convertView;
        return convertView;
    }

    /**
     * Asks the novel service for a new chapter-end comment view each call, passing the book id and
     * formatted chapter id as JSON. It returns null without a presenter, book or service.
     */
    public final View getChapterEndCommentView(View convertView, ViewGroup parent, ChapterPageState state) {
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        if (app != null && app.currentBook != null) {
            String novelId = app.currentBook.getNovelId();
            AdCache novelService = ReaderManager.getInstance(parent.getContext()).launcher;
            if (novelService == null) return null;
            JSONObject object = new JSONObject();
            try {
                object.put("gid", novelId);
                object.put("cid", BitmapUtil.formatChapterId(state.pageIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
            View commentView = novelService.createView("GET_CHAPTER_END_COMMENT_VIEW_FOR_SHIFT", object);
            // The recycled row is kept only when its tag is the view just returned. Otherwise the
            // new view is tagged with itself and returned.
            if (convertView != null && convertView.getTag() == commentView) {
                return convertView;
            } else {
                if (commentView != null) {
                    commentView.setTag(commentView);
                    convertView = commentView;
                }
            }
            return convertView;
        }
        return null;
    }

    /**
     * Returns an image row for a page. A FrameLayout holding an image, a loading layer and an
     * error layer is built once and tagged with its holder for reuse. The bitmap is shown only
     * when the page's load state is ready. Otherwise the loading layer is shown, neighbours are
     * pre-rendered and a 5000 ms timeout is posted.
     */
    public final View getPageView(View convertView, ViewGroup parent, ChapterPageState state, int viewType, ChapterPageState[] prepare) {
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        currentEmptyView = null;
        IconItemHolder holder = null;
        View pageView = null;
        if ((convertView == null) || !(convertView.getTag() instanceof IconItemHolder)) {
            FrameLayout root = new FrameLayout(parent.getContext());
            pageView = root;
            ImageView iconView = new ImageView(parent.getContext());
            iconView.setScaleType(ImageView.ScaleType.FIT_START);
            root.addView(iconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout loadingView = (LinearLayout) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bdreader_main_loading_layout, null, false);
            LinearLayout errorView = (LinearLayout) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.bdreader_chapter_data_error_layout, null, false);
            errorView.setVisibility(View.GONE);
            TextView errorText = (TextView) errorView
                    .findViewById(R.id.error_btn_reload);
            if (app != null) {
                iconView.setBackgroundColor(app.getBackgroundColor());
                loadingView.setBackgroundColor(app.getBackgroundColor());
                errorView.setBackgroundColor(app.getBackgroundColor());
            }

            root.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new IconItemHolder(this);
            holder.iconView = iconView;
            holder.root = loadingView;
            holder.footerLayout = errorView;
            holder.titleView = errorText;
            View backView = loadingView.findViewById(R.id.close);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new NoWifiRetryClickListener(this, holder, parent));
            errorText.setOnClickListener(new RetryClickListener(this, holder, app, state, parent));
            root.setTag(holder);
        } else {
            holder = (IconItemHolder) convertView.getTag();
            pageView = convertView;
        }
        if (timeoutTask == null) {
            timeoutTask = new NoNetworkRunnable(this, holder, parent);
        }
        // Removing the pending timeout first means at most one timeout is queued on the parent,
        // and it is restarted on each call.
        parent.removeCallbacks(timeoutTask);
        holder.footerLayout.setVisibility(View.GONE);
        loadingShown = false;
        if (chapterIndexList == null) {
            chapterIndexList = new CopyOnWriteArrayList<>();
        }
        // A missing page, missing maps or a non-ready load state all lead to the loading layer.
        if ((state == null) || (bitmapCache == null) || (loadStates == null)
                || (loadStates.get(state.afterCanvas) != PageLoadState.ready)) {
            if (app != null) {
                holder.root.setBackgroundColor(app.getBackgroundColor());
            }
            holder.root.setVisibility(View.VISIBLE);
            loadingVisible = true;
            if (viewType == 5 && (app != null)
                    && (state != null)) {
                app.requestChapterDownload(state.pageIndex);
            }
            if (loadStates == null) {
                loadStates = new ConcurrentHashMap<>();
            }

            // Only pages whose chapter is in loadedChapterIndexes are sent to prepareBitmap here.
            for (int i = 0; i < prepare.length; i++) {
                if ((prepare[i] != null)
                        && loadStates.get(prepare[i].afterCanvas) != PageLoadState.ready) {
                    if (loadedChapterIndexes.contains(prepare[i].pageIndex)) {
                        prepareBitmap(prepare[i]);
                    }
                }
            }

            parent.postDelayed(timeoutTask, 5000);
        } else {
            holder.iconView.setImageBitmap(bitmapCache.get(state.afterCanvas));
            holder.root.setVisibility(View.GONE);
            loadingVisible = false;
        }
        return pageView;
    }

    /**
     * Builds a new pay or login row on every call, without reusing a recycled view. Type 3 sets
     * the chapter status to not logged in and other types set it to not paid. The service view is
     * used only when the page's chapter matches the style's chapter. Otherwise an empty layout
     * with a click listener is returned.
     */
    public final View getBuyPageView(ViewGroup parent, ChapterPageState state,
                                     int viewType) {
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        View pageView = null;
        PayPageHolder holder = new PayPageHolder(this);
        AdCache mgr = ReaderManager.getInstance(parent.getContext()).launcher;
        if ((mgr != null)
                && (getPageBuilder() != null)) {
            if ((state != null)) {
                ShiftModelList builder = (ShiftModelList) getPageBuilder();
                ChapterStyle style = builder.getModelByKey(state.pageIndex);
                if (style != null) {
                    style.status = ChapterStyle.Status.STATUS_NOT_PAY;
                    if (viewType == 3) {
                        style.status = ChapterStyle.Status.STATUS_NOT_LOGIN;
                    }
                    if (state.pageIndex == style.chapterIndex) {
                        pageView = mgr.buildPayView(parent.getContext(),
                                style);
                        // The service may return a view that still has a parent. It is detached
                        // unless that parent is an AdapterView, so it can be added as this row.
                        ViewGroup viewGroup = (ViewGroup) pageView
                                .getParent();
                        if ((viewGroup != null)
                                && !(viewGroup instanceof AdapterView)) {
                            ((ViewGroup) pageView.getParent())
                                    .removeView(pageView);
                        }
                    }
                    if (pageView != null) {
                        pageView.setTag(holder);
                        // Blocking descendant focus keeps child controls from taking focus from
                        // the list row.
                        if (pageView instanceof ViewGroup) {
                            ((ViewGroup) pageView)
                                    .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        }
                    }
                }
            }
        }

        if (pageView == null) {
            pageView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.bdreader_chapter_empty_layout, null, false);
            if (app != null) {
                pageView.setOnClickListener(new MenuItemClickListener(this, app, state));
                pageView.setBackgroundColor(app.getBackgroundColor());
            }
        }
        return pageView;
    }

    /**
     * Static setter that also returns the value it stores.
     */
    public static boolean setLoadingVisible(PageListAdapter adapter, boolean value) {
        adapter.loadingVisible = value;
        return value;
    }

    public static boolean setLoadingShown(PageListAdapter adapter, boolean value) {
        adapter.loadingShown = value;
        return value;
    }

    /**
     * Returns −1 when no placeholder chapter is recorded.
     */
    public int getFirstChapterIndex() {
        if (chapterIndexList == null || chapterIndexList.size() == 0) {
            return -1;
        }
        return chapterIndexList.get(0);
    }

    /**
     * Draws each given page, then removes load states and bitmaps for every cursor that is not the
     * afterCanvas of one of them, compared by identity. The cache ends up holding only these
     * pages.
     */
    public void prepareBitmaps(ChapterPageState[] prepare) {
        synchronized (lock) {
            for (ChapterPageState p : prepare) {
                if (p != null) {
                    prepareBitmap(p);
                }
            }
            if ((loadStates != null) && (bitmapCache != null)) {
                Iterator iterator = loadStates.keySet().iterator();
                while (iterator.hasNext()) {
                    TextCursor canvas = (TextCursor) iterator.next();
                    boolean exist = false;
                    for (ChapterPageState page : prepare) {
                        if ((page != null) && (page.afterCanvas == canvas)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        loadStates.remove(canvas);
                        bitmapCache.remove(canvas);
                    }
                }
                System.gc();
            }
        }
    }

    /**
     * Stores the visible position. A key other than the chapter start replaces the jump target
     * with "chapter:key", so canShowPage holds back earlier pages.
     */
    public void recordCurrentPosition(int chapterIndex, String key) {
        Log.d("pagescroll", "recordCurrentPosition:" + chapterIndex + "," + key);
        currentChapter = chapterIndex;
        currentChapterId = key;
        if (!TextUtils.equals(key, ShiftModelList.encodeKey(0, 0, 0))) {
            jumpTargets.clear();
            jumpTargets.put(currentChapter + ":" + currentChapterId, true);
        }
    }

    /**
     * Does nothing unless the TTS check passes. An existing thread is kept, and the flag is
     * cleared either way.
     */
    public void startThread() {
        if (!ShiftPageViewController.isTtsActive()) {
            return;
        }
        Log.d("pagescroll", "startThread");
        if (pageThread == null) {
            pageThread = new PagePreloadThread(this);
            pageThread.start();
        }
        threadStopped = false;
    }

    /**
     * cancel() and interrupt() are both called before the reference is dropped, and the flag lets
     * release skip a second stop.
     */
    public void endThread() {
        Log.d("pagescroll", "endThread");
        if (pageThread != null) {
            pageThread.cancel();
            pageThread.interrupt();
            pageThread = null;
        }
        threadStopped = true;
    }

    /**
     * Ignores sizes of zero or less. For example, (0, 1920) leaves both dimensions unchanged.
     */
    public void setPageSize(int width, int height) {
        String log = "width: " + width + " height: " + height;
        if (width > 0 && height > 0 && (pageWidth != width || pageHeight != height)) {
            pageWidth = width;
            pageHeight = height;
        }
    }

    /**
     * Draws the page at a list position, if one exists.
     */
    public void prepareBitmapAt(int position) {
        ChapterPageState state = getItem(position);
        if (state != null) {
            prepareBitmap(state);
        }
    }

    /**
     * The bitmap update runs on the UI thread, because it touches the row view.
     */
    public void showPageOnUi(ChapterPageState state, View convertView) {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.runOnUiThread(new BitmapUpdateTask(this, convertView, state));
        }
    }

    /**
     * An indexed target is scrolled to at once, and jumpTargets is left unchanged. An unknown
     * target becomes the only stored target, for tryJumpToTarget and canShowPage.
     */
    public void setJumpTarget(String target) {
        if (pageIndexMap.get(target) != null) {
            int listIndex = pageIndexMap.get(target);
            controller.scrollToPosition(listIndex);
            String log = "setJumpChapterIndex jump to " + target + "position in list" + listIndex;
        } else {
            jumpTargets.clear();
            jumpTargets.put(target, true);
        }
    }

    /**
     * Takes a copy of pageList so the UI thread receives a list that later worker edits do not
     * affect. loadedChapterIndexes is rebuilt from the copy, and the copy is posted to the UI
     * thread with the refresh flag.
     */
    public final void notifyListChanged(boolean needRefresh) {
        CopyOnWriteArrayList<ChapterPageState> pageList = (CopyOnWriteArrayList) this.pageList.clone();
        if (loadedChapterIndexes == null) {
            loadedChapterIndexes = new CopyOnWriteArrayList<>();
        }
        loadedChapterIndexes.clear();
        // A chapter is added once per page whose afterCanvas is not valid, so it can appear
        // several times.
        for (ChapterPageState state : pageList) {
            if (!state.afterCanvas.isValid()) {
                loadedChapterIndexes.add(state.pageIndex);
            }
        }
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.runOnUiThread(new PageListUpdater(this, pageList, needRefresh));
        }
    }

    /**
     * Posts a data-set-changed notification to the UI thread.
     */
    public void refreshView() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.runOnUiThread(new NotifyDataSetRunnable(this));
        }
    }

    /**
     * Orders pages by chapter index first, then by afterCanvas position. For example, any page of
     * chapter 3 sorts before any page of chapter 4. Two pages with equal cursors return false both
     * ways.
     */
    public boolean isPageBefore(ChapterPageState state1,
                                ChapterPageState state2) {
        int regionStart1 = state1.pageIndex;
        TextCursor element1 = state1.afterCanvas;
        int regionStart2 = state2.pageIndex;
        TextCursor element2 = state2.afterCanvas;
        if (regionStart1 < regionStart2)
            return true;
        if (regionStart1 > regionStart2)
            return false;
        return element1.isBefore(element2);
    }

    /**
     * Reports empty when `pages` is null or holds no rows, read under `lock`.
     */
    public boolean isPageListEmpty() {
        synchronized (lock) {
            return pages == null || getCount() == 0;
        }
    }

    /**
     * Returns the ad row for a page. A recycled view tagged with this page's string is reused.
     * Otherwise the service builds the view, which is cached in AdViewCache, detached from any
     * non-list parent, given the interstitial ad through the delegate, and reported as an
     * impression.
     */
    public final View getAdView(View convertView, ViewGroup parent, ChapterPageState arg) {
        ReaderPresenter mApp = (ReaderPresenter) ReaderController.instance;
        AdCache mgr = ReaderManager.getInstance(parent.getContext()).launcher;

        if (convertView != null && convertView.getTag() != null && convertView.getTag().equals(arg.toString())) {
            // 已经是该页的广告视图时直接返回
            return convertView;
        }

        if ((mgr != null) && (getPageBuilder() != null) && (arg != null)) {
            ReaderHelper.getNovelConfig("setCurPageId", arg.toString());
            convertView = mgr.buildAdView("get_ad_view", ReaderHelper.buildPageKey(arg.pageIndex), arg.toString());
            convertView.setTag(arg.toString());

            // Cached by page object, so resetPages can evict these views together with the pages.
            LruCache<ChapterPageState, View> viewCache = AdViewCache.getInstance().viewCache;
            if (viewCache != null) {
                viewCache.put(arg, convertView);
            }

            ViewGroup viewGroup = (ViewGroup) convertView.getParent();
            if ((viewGroup != null) && !(viewGroup instanceof AdapterView)) {
                String log = "removeView convertView = " + convertView;
                ((ViewGroup) convertView.getParent())
                        .removeView(convertView);
            }

            if (convertView instanceof ViewGroup) {
                ((ViewGroup) convertView)
                        .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            // The delegate fills the child tagged "ad_view_container", using book details from the
            // reader settings and the read time.
            View adContainer = convertView.findViewWithTag("ad_view_container");
            BookInfo info = ReaderHelper.getReaderSettings();

            NovelAPIDelegate delegate = PlayerHelper.novelDelegate;
            if (delegate != null) {
                NovelInfo novelBookInfo = new NovelInfo();
                novelBookInfo.setNovelName(info.novelName);
                novelBookInfo.setChapterName(info.chapterName);
                novelBookInfo.setNovelId(info.novelId);
                novelBookInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
                delegate.onRequestInterstitialAdView((ViewGroup) adContainer, novelBookInfo);
                //上报广告曝光
                delegate.onNotifyImpression((ViewGroup) adContainer);
            }
        }
        // Without a service or builder, an empty layout is returned that forwards clicks and uses
        // the reader background.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            if (mApp != null) {
                convertView.setOnClickListener(new ReaderClickListener(this, mApp, arg));
                convertView.setBackgroundColor(mApp.getBackgroundColor());
            }
        }
        String log = "return convertView = " + convertView;
        return convertView;
    }

    /**
     * Shows the network error row. A recycled row tagged with its holder is reused. Otherwise the
     * empty layout is inflated and stored in currentEmptyView. The loading layer is hidden, the
     * error layer is shown, themed and filled by fillEmptyView, and a reload listener is attached.
     */
    public final View getNetworkErrorView(View convertView, ViewGroup parent, ChapterPageState page) {
        ReaderPresenter app = (ReaderPresenter) ReaderController.instance;
        PopupItemHolder holder = null;
        if ((convertView != null) && (convertView.getTag() instanceof PopupItemHolder)) {
            currentEmptyView = (RelativeLayout) convertView;
            holder = (PopupItemHolder) convertView.getTag();
        } else {
            holder = new PopupItemHolder(this);
            currentEmptyView = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_chapter_empty_layout, null, false);
            holder.titleView = (TextView) currentEmptyView.findViewById(R.id.empty_btn_reload);
            holder.root = (LinearLayout) currentEmptyView.findViewById(R.id.content_loading_view);
            holder.footerLayout = (LinearLayout) currentEmptyView.findViewById(R.id.content_error_view);
            View backView = holder.root.findViewById(R.id.close);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new EmptyReloadClickListener(this, holder, parent));
            currentEmptyView.setTag(holder);
            convertView = currentEmptyView;
        }

        holder.root.setVisibility(View.GONE);
        loadingVisible = false;

        holder.footerLayout.setVisibility(View.VISIBLE);
        // The show event is logged once per display, because loadingShown stays set until the next
        // getView.
        if (!loadingShown) {
            ReaderUtils.logBookEvent("", "show", "reader_loading", "reader_loading_page", "");
        }
        loadingShown = true;
        boolean isDarkTheme = ReaderHelper.isDarkTheme();
        int iconResId = isDarkTheme ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) holder.footerLayout.findViewById(R.id.empty_icon)).setImageResource(iconResId);
        int textColor = isDarkTheme ? R.color.ff999999 : R.color.ff666666;
        ((TextView) holder.footerLayout.findViewById(R.id.empty_btn_reload)).setTextColor(parent.getResources().getColor(textColor));
        int bgResId = isDarkTheme ? R.drawable.bdreader_retry_button_background : R.drawable.bdreader_retry_button_background_night;
        holder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgResId);
        // Any pending message 1 is dropped first, so only one is queued. It is sent again one
        // second later only while the status code is not negative.
        uiHandler.removeMessages(1);
        if (ReaderHelper.statusCode >= 0) {
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        }
        fillEmptyView(currentEmptyView);

        if ((app != null) && (page != null)) {
            convertView.setBackgroundColor(app.getBackgroundColor());
            holder.titleView
                    .setOnClickListener(new ReloadClickListener(this, holder, parent, app, page));
        }
        return convertView;
    }
}
