/*
 * Manages an ad shown in the space left below a page's content, by rendering the ad view to a
 * bitmap and painting that bitmap into page images. prepareTailForPage measures the free space,
 * resets state and posts AdPrepareTask. renderTailBitmap then draws adView into a screen-wide
 * bitmap and sets adRequestState to 3 when a bitmap results or 0 when not. drawAdOnBitmap paints
 * the bitmap into the next or current page image at the position from getTailHeight and
 * offsetByReaderHeight. updateAdShowState sets states 1 to 3 through setTailState, which reports
 * changes to the novel config and registers the view with the ad cache on 0.
 */
package ad.reader.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;


import app.reader.page2.ReaderPresenter;
import app.reader.view.PagedTextView;
import app.reader.layout.LayoutMetrics;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.ShiftPageViewController;

import app.reader.page.ChapterPageState;
import app.reader.fill.PageController.PagePosition;

import app.reader.menu2.BitmapViewProvider;
import app.reader.menu2.ReaderHelper;
import app.reader.core.api.ReaderController;
import app.reader.core.api.ReaderHost;
import ixletia.task.ReaderThreads;
import app.reader.clipboard.ReaderTailView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.manager.AdCache;

/**
 * 章末广告管理器
 */
public class ChapterTailAdManager extends AdDisplayState {

    /**
     * Volatile singleton, created lazily by getInstance.
     */
    public static volatile ChapterTailAdManager instance;

    public LinearLayout adContainer;
    /**
     * Gates drawing on the next page and the move to state 0. It is cleared whenever a tail is
     * prepared or reset, and set through setTailAdReady.
     */
    public boolean tailAdReady = false;
    public int chapterIndex;

    /**
     * Free space below the page content, taken from getTailOffset when a tail is prepared;
     * getTailViewHeight derives the bitmap height from it.
     */
    public int viewHeight;

    /**
     * Page index of the prepared page; its decimal string is the key used when the view is put
     * into the ad cache.
     */
    public int chapterId;

    public Runnable refreshTask = new AdRetryTask(this);

    public static ChapterTailAdManager getInstance() {
        if (instance == null) {
            synchronized (ChapterTailAdManager.class) {
                if (instance == null) {
                    instance = new ChapterTailAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否可以显示章末广告
     */
    public boolean shouldShowTailAd() {
        // True when the tail is eligible or the reader is ready, and either an ad view is attached
        // or, outside TTS, the request state is 2 or 3.
        if (isChapterTailEligible() || ReaderHelper.isReaderReady()) {
            if (adView != null) {
                return true;
            } else if (!ShiftPageViewController.isTtsActive() && (adRequestState == 3
                    || adRequestState == 2)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean hasTailBitmap() {
        // Renders first when no bitmap exists or auto-scroll is running, so every call re-renders
        // during auto-scroll. Then it is true for a bitmap, or outside TTS for request state 3.
        if (isChapterTailEligible() || ReaderHelper.isReaderReady()) {
            if (adBitmap == null || AutoScrollManager.isScrolling) {
                this.renderTailBitmap();
            }
            if (adBitmap != null) {
                return true;
            } else if (!ShiftPageViewController.isTtsActive() && adRequestState == 3) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * False at an ad boundary, in landscape orientation, when ads can't be shown, or when no
     * current page exists. Otherwise it is true only while the canvas ad retry count is positive.
     */
    public final boolean isChapterTailEligible() {
        if (LayoutMetrics.isAtAdBoundary()) {
            return false;
        }
        ZLibrary reader = (ZLibrary) ReaderHost.mInstance;
        if (reader != null && "landscape".equals(reader.getOrientationOption().getValue())) {
            return false;
        }
        if (!AdDisplayState.canShowAd()) {
            return false;
        } else {
            ChapterPageState state = ReaderHelper.getCurrentPage();
            if (state == null) {
                return false;
            }
            int chapter = state.pageIndex;
            return CanvasAdManager.getInstance().getRetryCount() > 0;
        }
    }

    /**
     * Flags are cleared first, so a page that fails any check below is left not ready.
     */
    public void prepareTailForPage(ChapterPageState pageState) {
        tailAdReady = false;
        chapterIndex = 0;
        if (!isChapterTailEligible() && !ReaderHelper.isReaderReady()) {
            return;
        }

        if (pageState == null) {
            return;
        }

        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        }

        // A loaded page whose free space is below MARGIN_SMALL is skipped; a page still loading
        // goes on regardless of its space.
        if (!pageState.loading && getTailOffset(pageState) < LayoutMetrics.MARGIN_SMALL) {
            return;
        }

        // resetTailState also moves the show state to 3. After that the new height and page index
        // are recorded and AdPrepareTask is posted to the main thread.
        this.resetTailState();
        viewHeight = getTailOffset(pageState);
        chapterId = pageState.pageIndex;
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter != null) {
            Book book = presenter.currentBook;
            if (book != null) {
                book.getNovelId();
            }
        }
        ReaderHelper.buildPageKey(chapterId);
        reader.runOnMainThread(new AdPrepareTask(this));

    }

    /**
     * Does nothing without an ad view. The bitmap is screen-wide and getTailViewHeight tall. The
     * old bitmap is reused only if it is unrecycled and exactly that size; otherwise a new RGB_565
     * bitmap replaces it and the old one goes to AdBitmapPool.recycleBitmap.
     */
    public void renderTailBitmap() {
        View adView = this.adView;
        if (adView != null) {
            Bitmap originalBitmap = this.adBitmap;

            int tailViewHeight = getTailViewHeight();
            int screenSize = AdDisplayState.getScreenSize();
            Bitmap renderedBitmap = originalBitmap;
            boolean prepared = false;
            try {
                if (renderedBitmap == null || renderedBitmap.isRecycled() || renderedBitmap.getWidth() != screenSize || renderedBitmap.getHeight() != tailViewHeight) {
                    Bitmap created = Bitmap.createBitmap(screenSize, tailViewHeight, Bitmap.Config.RGB_565);
                    if (renderedBitmap != null && renderedBitmap != created) {
                        AdBitmapPool.recycleBitmap(renderedBitmap);
                    }
                    renderedBitmap = created;
                }
                prepared = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            } catch (OutOfMemoryError error) {
                // 内存不足时不绘制广告
            }

            // If allocation failed with an exception or out of memory, prepared stays false, so
            // adBitmap becomes null and the request state returns to 0.
            Bitmap bitmap = null;
            if (prepared) {
                try {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(tailViewHeight, View.MeasureSpec.EXACTLY);
                    adView.measure(widthSpec, heightSpec);
                    adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());

                    View target = adView;
                    // For a BitmapViewProvider, the view it returns is measured and drawn instead,
                    // after the outer view has been laid out.
                    if (adView instanceof BitmapViewProvider) {
                        target = ((BitmapViewProvider) adView).getBitmapView();
                    }
                    target.measure(widthSpec, heightSpec);
                    target.layout(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
                    Canvas canvas = new Canvas(renderedBitmap);
                    // The snapshot is drawn over the reader background color, and the target is
                    // set back to transparent afterwards.
                    target.setBackgroundColor(ReaderHelper.getBackgroundColor(adView.getContext()));
                    target.draw(canvas);
                    target.setBackgroundColor(Color.TRANSPARENT);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // A drawing failure still keeps the bitmap, so the request state becomes 3 in that
                // case too.
                bitmap = renderedBitmap;
            }
            this.adBitmap = bitmap;
            int newState = bitmap != null ? 3 : 0;
            this.adRequestState = newState;
        }
    }

    /**
     * Posts a RefreshChapterTailTask, which re-renders the bitmap, to the main thread after
     * delayMillis; skipped without an ad view.
     */
    public void postRenderDelayed(int delayMillis) {
        if (adView != null) {
            ReaderThreads.postDelayedOnMain(new RefreshChapterTailTask(this), delayMillis);
        }
    }

    public final boolean isTailAdAllowed() {
        return ReaderHelper.isReaderReady();
    }

    /**
     * Takes the ReaderTailView height off viewHeight: 600 with a reader height of 120 gives 480,
     * and a reader height of 0 leaves 600.
     */
    public final int getTailViewHeight() {
        ReaderTailView tailView = ReaderTailView.getInstance();
        int readerHeight = tailView.getReaderHeight();
        return readerHeight != 0 ? viewHeight - readerHeight : viewHeight;
    }

    /**
     * Vertical position where the tail bitmap starts. For a page with no words it is the plugin's
     * top margin, or 0 without a plugin; otherwise it is clampPageCount from the page's first
     * index.
     */
    public final int getTailHeight(ChapterPageState pageState) {
        if (pageState == null) {
            return 0;
        } else {
            int wordCount = ReaderHelper.getPageWordCount(pageState);
            int value;
            if (wordCount == 0) {
                PagedTextView textView = ReaderHelper.getPagePlugin();
                value = textView != null ? textView.getTopMargin() : 0;
            } else {
                value = ReaderHelper.clampPageCount(pageState, pageState.firstIndex);
            }
            return value;
        }
    }

    /**
     * Free space for the tail. For a page with no words it is the page offset minus the top
     * margin, so offset 1800 and margin 60 give 1740; otherwise it is
     * LayoutMetrics.getRemainingOffset.
     */
    public final int getTailOffset(ChapterPageState pageState) {
        if (pageState == null) {
            return 0;
        } else {
            int pageWordCount = ReaderHelper.getPageWordCount(pageState);
            if (pageWordCount == 0) {
                PagedTextView textView = ReaderHelper.getPagePlugin();
                int headerHeight = textView != null ? textView.getTopMargin() : 0;
                return pageState.offset - headerHeight;
            } else {
                return LayoutMetrics.getRemainingOffset(pageState);
            }
        }
    }

    /**
     * Acts only when isHidden() returns true and a cache exists. It puts adView under the
     * chapterId key, so 12 becomes "12".
     */
    public void notifyTailAdChanged() {
        if (!this.isHidden()) {
            return;
        }
        AdCache service = ReaderHelper.getNovelService();
        if (service == null) {
            return;
        }
        String key = chapterId + "";
        service.putView(key, adView);
    }


    /**
     * Clears readiness and the request state, tells the novel config to reset tail ad data, then
     * moves to state 3 through updateAdShowState.
     */
    public void resetTailState() {
        this.tailAdReady = false;
        this.chapterIndex = 0;
        this.adRequestState = 0;
        ReaderHelper.getNovelConfig("resetChapterTailAdData", "");
        updateAdShowState(3);
    }

    /**
     * The novel config is told only on a real change: 2 to 2 sends nothing, and 2 to 3 sends "3".
     * State 0 also registers the view through notifyTailAdChanged.
     */
    public final void setTailState(int newState) {
        if (showState != newState) {
            ReaderHelper.getNovelConfig("onCanvasChapterTailAdStateChange", "" + newState);
        }
        showState = newState;

        if (newState == 0) {
            notifyTailAdChanged();
        }
    }

    /**
     * Leaves the page bitmap untouched during auto-scroll, or when the plugin or page state is
     * missing or the page is closed. The next page gets the tail only when tailAdReady and
     * shouldShowTailAd hold, and the current page only when isHidden() and shouldShowTailAd hold.
     * No other position is painted.
     */
    public Bitmap drawAdOnBitmap(Bitmap oldBitmap, PagePosition pagePosition) {
        boolean scrolling = AutoScrollManager.isScrolling;

        if (scrolling) {
            return oldBitmap;
        }

        PagedTextView pagedView = ReaderHelper.getPagePlugin();
        if (pagedView == null) {
            return oldBitmap;
        }

        // 这个位置可能为空
        ChapterPageState pageState = pagedView.getPageState(pagePosition);
        if (pageState == null) {
            return oldBitmap;
        }

        if (pageState.closed) {
            return oldBitmap;
        } else {
            if (pagePosition == PagePosition.next) {
                if (this.tailAdReady && shouldShowTailAd()) {
                    oldBitmap = drawTailBitmap(oldBitmap, pageState);
                }
            } else if (pagePosition == PagePosition.current) {
                if (isHidden() && shouldShowTailAd()) {
                    oldBitmap = drawTailBitmap(oldBitmap, pageState);
                }
            }

            return oldBitmap;
        }
    }

    /**
     * Paints adBitmap in place at x 0 and y offsetByReaderHeight(getTailHeight(page)), then
     * returns the same bitmap. Drawing needs both bitmaps, a page with content and the reader
     * widget.
     */
    public final Bitmap drawTailBitmap(Bitmap bitmap, ChapterPageState pageState) {
        try {
            if (bitmap != null && this.adBitmap != null) {
                boolean toBottom = pageState.hasContent();
                if (!toBottom) {
                    return bitmap;
                } else {
                    Canvas altCanvas = new Canvas(bitmap);
                    ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
                    if (widget == null) {
                        return bitmap;
                    } else {
                        int tailHeight = getTailHeight(pageState);
                        int left = 0;
                        int offset = offsetByReaderHeight(tailHeight);
                        altCanvas.drawBitmap(this.adBitmap, left, offset, null);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return bitmap;
    }

    // 换页时，重绘
    public void onPageChanged(ChapterPageState oldState, ChapterPageState newState) {
        // Redraws the widget only when moving forward by exactly one afterCanvas index from a page
        // with content: 4 to 5 redraws, but 4 to 6 or 5 to 4 does not.
        if (oldState != null && newState != null && oldState.hasContent()) {
            int diff = newState.afterCanvas.getIndex() - oldState.afterCanvas.getIndex();
            if (diff == 1) {
                ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
                if (widget != null) {
                    widget.show();
                }
            }
        }
    }

    /**
     * Pairs with getTailViewHeight by starting the bitmap readerHeight lower, so tailHeight 1200
     * and readerHeight 120 draw at y 1320.
     */
    public final int offsetByReaderHeight(int tailHeight) {
        ReaderTailView tailView = ReaderTailView.getInstance();
        int readerHeight = tailView.getReaderHeight();
        return readerHeight != 0 ? tailHeight + readerHeight : tailHeight;
    }

    /**
     * Posts HideReaderLayoutTask to the UI thread; does nothing without a reader.
     */
    public void hideReaderLayoutOnUi() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        } else {
            reader.runOnUiThread(new HideReaderLayoutTask(this, reader));
        }
    }

    /**
     * Case 0 only posts AdLayoutTask, when the tail should show, isHidden() is false and
     * tailAdReady is set, and leaves showState as is. Cases 1 and 2 need a tail bitmap and reject
     * isStateBanner() and isStateCanvas() respectively. Case 3 always applies and posts the hide
     * task unless isStateReady(). Other values change nothing, and the current showState is
     * returned.
     */
    @Override
    public int updateAdShowState(int newState) {
        switch (newState) {
            default:
                break;
            case 0:
                if (this.shouldShowTailAd() && !this.isHidden() && this.tailAdReady) {
                    FBReader adFn = ReaderHelper.getFBReader();
                    if (adFn != null) {
                        adFn.runOnUiThread(new AdLayoutTask(this, adFn));
                    }
                }
                break;
            case 1:
                if (hasTailBitmap() && !isStateBanner()) {
                    hideReaderLayoutOnUi();
                    setTailState(newState);
                }
                break;
            case 2:
                if (hasTailBitmap() && !isStateCanvas()) {
                    hideReaderLayoutOnUi();
                    setTailState(newState);
                }
                break;
            case 3:
                if (!isStateReady()) {
                    hideReaderLayoutOnUi();
                }
                setTailState(newState);
                break;
        }
        return showState;
    }

    /**
     * Acts only when the canvas ad manager is in none of its banner, hidden or canvas states and
     * this manager is in the canvas state. It then runs case 0 and posts ShowReaderLayoutTask.
     */
    @Override
    public void showAdIfNotShifted() {
        if (!CanvasAdManager.getInstance().isStateBanner() &&
                !CanvasAdManager.getInstance().isHidden() &&
                !CanvasAdManager.getInstance().isStateCanvas() &&
                isStateCanvas()) {
            Log.d("adInside", "s7 : not shifted\uff0cand from_bitmap -> show_ad_view ");
            updateAdShowState(0);
            FBReader reader = ReaderHelper.getFBReader();
            if (reader == null) {
                return;
            }
            reader.runOnUiThread(new ShowReaderLayoutTask(this, reader));
        }
    }

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setTailAdReady(ChapterTailAdManager adManager, boolean ready) {
        adManager.tailAdReady = ready;
        return ready;
    }
}
