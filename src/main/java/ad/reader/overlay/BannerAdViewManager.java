/*
 * Keeps one banner ad view for the reader, renders it into a bitmap and paints that bitmap along
 * the bottom of page bitmaps. attachBannerView is the entry point: it stores the view, requests
 * banner content through requestBannerView, optionally schedules delayedShowTask, renders the
 * bitmap through loadBannerBitmap and drawBannerView, then moves showState through
 * updateAdShowState. drawBannerOnBitmap and drawBannerBitmap paint the stored adBitmap onto a page
 * image only when isBannerAllowed passes for that page. computeAdShowState compares the current
 * page with a neighbour to decide between three show codes. requestInFlight records that a banner
 * request has been sent to the ad cache.
 */
package ad.reader.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import app.reader.page2.ReaderPresenter;
import app.reader.text.config.action.ActionMap;
import app.reader.view.PagedTextView;
import app.reader.autoscroll.ShiftPageViewController;

import com.baidu.searchbox.novelinterface.NovelAPIDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;

import app.reader.page.ChapterPageState;
import app.reader.fill.PageController.PagePosition;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reader.menu2.ReaderHelper;
import app.reader.core.api.ReaderController;
import app.player.base.VideoPlayerApi;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.manager.AdCache;
import reader.manager.BookInfo;

public class BannerAdViewManager extends AdDisplayState {

    /**
     * Delay in seconds before attachBannerView schedules delayedShowTask; zero or less skips
     * scheduling. It is static, so setRefreshDelay on any instance changes it for all.
     */
    public static int refreshDelaySeconds;

    /**
     * Posted on the ad view by scheduleRefresh after 500 ms.
     */
    public Runnable layoutRunnable = new AdBitmapRefreshTask(this);

    /**
     * Set to true by markBannerRequested before the cache request, and updateAdShowState(0) sends
     * no new request while it is true. The constructor recreates it as false.
     */
    public static AtomicBoolean requestInFlight;

    public static BannerAdViewManager instance;

    /**
     * Scheduled on the reader controller by attachBannerView when refreshDelaySeconds is positive.
     */
    public Runnable delayedShowTask = new ReaderTask(this);

    /**
     * Resets the request flag, then runs the full attach path with no view and an empty chapter
     * id. Creating the singleton can therefore already take a banner view from the cache, render
     * it and change the show state.
     */
    public BannerAdViewManager() {
        requestInFlight = new AtomicBoolean(false);
        this.attachBannerView(null, "");
    }

    /**
     * Posts a BannerAttachTask to the UI thread of the current reader; does nothing when there is
     * no reader.
     */
    public void showBannerOnUi() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        } else {
            reader.runOnUiThread(new BannerAttachTask(this, reader));
        }
    }

    /**
     * Returns the page bitmap unchanged unless the page plugin, an open page state for this
     * position and isBannerAllowed all pass; then the singleton's banner bitmap is painted onto it
     * in place.
     */
    public Bitmap drawBannerOnBitmap(Bitmap bitmap, PagePosition position) {
        PagedTextView pagedView = ReaderHelper.getPagePlugin();
        if (pagedView == null) {
            return bitmap;
        }

        ChapterPageState state = pagedView.getPageState(position);
        if (state == null || state.closed) {
            return bitmap;
        } else {
            if (!this.isBannerAllowed(state)) {
                return bitmap;
            } else {
                Bitmap adBitmap = BannerAdViewManager.getInstance().adBitmap;
                // A recycled banner is treated as absent, so drawBannerBitmap leaves the page
                // bitmap untouched rather than drawing a recycled bitmap.
                if (adBitmap != null && adBitmap.isRecycled()) {
                    adBitmap = null;
                }

                bitmap = drawBannerBitmap(bitmap, adBitmap, state);

                return bitmap;
            }
        }
    }

    /**
     * True only when a page state exists at this position and its hasNext flag is set.
     */
    public boolean hasBannerAt(PagePosition pagePosition) {
        PagedTextView pagedView = ReaderHelper.getPagePlugin();
        if (pagedView == null) {
            return false;
        } else {
            ChapterPageState pageState = pagedView.getPageState(pagePosition);
            return pageState != null ? pageState.hasNext : false;
        }
    }

    /**
     * Returns 0 when both the current page and its neighbour (next if pagePosition2 is true,
     * otherwise previous) count as showing an ad. Returns 2 when they do not and the neighbour has
     * no entries, and 1 otherwise, including a missing plugin, page state or neighbour. Example:
     * canvas state not 0, current hasNext true, next hasNext false with entryCount 0 and no
     * free-read trigger gives 2.
     */
    public int computeAdShowState(PagePosition pagePosition, boolean pagePosition2) {
        PagedTextView pagedView = ReaderHelper.getPagePlugin();
        if (pagedView == null) {
            return 1;
        } else {
            ChapterPageState track = pagedView.getPageState(pagePosition);
            if (track != null) {
                // While the canvas ad manager is in show state 0, the canvas ad's visibility
                // decides for the current page, and any neighbour counts as showing an ad.
                boolean canvasAd = CanvasAdManager.getInstance().showState == 0;
                boolean currentShowAdInCanvas;
                if (canvasAd) {
                    currentShowAdInCanvas = CanvasAdManager.getInstance().isAdVisible();
                } else {
                    currentShowAdInCanvas = track.hasNext;
                }

                ChapterPageState check;
                if (pagePosition2) {
                    check = pagedView.getPageState(PagePosition.next);
                    if (check != null) {
                        boolean nextShowAdInCanvas;
                        // Outside that state, a neighbour page that hits the free-read trigger
                        // follows the canvas ad's visibility, and other pages use their own
                        // hasNext flag.
                        if (canvasAd) {
                            nextShowAdInCanvas = true;
                        } else if (ReaderHelper.checkFreeReadTrigger(check.pageIndex, Math.abs(CanvasAdManager.getInstance().adjustCounter), false)) {
                            nextShowAdInCanvas = CanvasAdManager.getInstance().isAdVisible();
                        } else {
                            nextShowAdInCanvas = check.hasNext;
                        }

                        if (currentShowAdInCanvas && nextShowAdInCanvas) {
                            return 0;
                        }

                        if (check.entryCount == 0) {
                            return 2;
                        }
                    }
                } else {
                    check = pagedView.getPageState(PagePosition.previous);
                    if (check != null) {
                        boolean previousShowAdOnCanvas;
                        if (canvasAd) {
                            previousShowAdOnCanvas = true;
                        } else if (ReaderHelper.checkFreeReadTrigger(check.pageIndex, Math.abs(CanvasAdManager.getInstance().adjustCounter), false)) {
                            previousShowAdOnCanvas = CanvasAdManager.getInstance().isAdVisible();
                        } else {
                            previousShowAdOnCanvas = check.hasNext;
                        }

                        if (currentShowAdInCanvas && previousShowAdOnCanvas) {
                            return 0;
                        }

                        if (check.entryCount == 0) {
                            return 2;
                        }
                    }
                }
            }

            return 1;
        }
    }

    // 把banner视图绘制成bitmap
    public Bitmap drawBannerView(Bitmap bitmap, View bannerView) {
        // Returns null when there is no reader or banner layout. Otherwise it returns a bitmap
        // sized to the layout, with the banner drawn into it when the view draws without error.
        FBReader reader = ReaderHelper.getFBReader();
        Bitmap altBitmap = null;
        if (reader == null) {
            return null;
        }

        RelativeLayout adReaderLayout = reader.getBannerLayout();
        if (adReaderLayout == null) {
            return null;
        }

        // readHeight is used as the bitmap width. A measured width of 0 or less falls back to the
        // screen size, and a height of 0 or less falls back to the toolbar height.
        int readWidth = adReaderLayout.getMeasuredWidth();
        Bitmap newBitmap = bitmap;
        int readHeight;
        if (readWidth <= 0) {
            readHeight = AdDisplayState.getScreenSize();
        } else {
            readHeight = readWidth;
        }

        int toolbarHeight = adReaderLayout.getMeasuredHeight();
        int barHeight = toolbarHeight;
        if (toolbarHeight <= 0) {
            barHeight = ReaderHelper.getToolbarHeight();
        }

        boolean needReCreate = false;
        // A new RGB_565 bitmap is made when the old one is missing, recycled or of another width;
        // a height mismatch alone keeps the old one. For example, an old width of 1080 with a
        // 1440-wide layout gives a new 1440 by barHeight bitmap.
        if (newBitmap == null || newBitmap.isRecycled() || newBitmap.getWidth() != readHeight) {
            needReCreate = true;
            // 创建失败时沿用原来的bitmap
            altBitmap = newBitmap;
            try {
                altBitmap = Bitmap.createBitmap(readHeight, barHeight, Bitmap.Config.RGB_565);
                // 复用
                if (newBitmap != null && altBitmap != newBitmap) {
                    // The replaced bitmap goes into the shared pool, which is created on first
                    // use.
                    if (AdBitmapPool.pool1 == null) {
                        AdBitmapPool.pool1 = new BitmapCache();
                    }
                    AdBitmapPool.pool1.addBitmap(newBitmap);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        if (needReCreate) {
            newBitmap = altBitmap;
        }

        if (bannerView != null) {
            try {
                // The view is measured with EXACTLY specs to the bitmap size and laid out at the
                // origin, so draw covers the whole bitmap. If this throws, the bitmap is returned
                // as it is.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(readHeight, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(barHeight, View.MeasureSpec.EXACTLY);
                bannerView.measure(widthSpec, heightSpec);
                bannerView.layout(0, 0, bannerView.getMeasuredWidth(), bannerView.getMeasuredHeight());
                Canvas canvas = new Canvas(newBitmap);
                bannerView.draw(canvas);
                return newBitmap;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return newBitmap;
    }

    /**
     * Returns true only when every check passes. Legal banner ads must be enabled and the page
     * must not be Preparing, Failed_Login or Failed_Pay. A free-read trigger page needs no
     * presenter, voice playback or a visible canvas ad. The page must be open with hasNext, the
     * cache must exist and lack this page's key, and the canvas retry count must be positive. The
     * status must be Ready, AD or Failed_Data, and an ad view must be attached.
     */
    public final boolean isBannerAllowed(ChapterPageState pageState) {
        if (!ReaderHelper.canShowLegalBannerAd()) {
            return false;
        } else {
            boolean isAdCreative = false;
            AdCache service = ReaderHelper.getNovelService();
            // True only when the cache exists and does not yet hold an entry for this page's key.
            boolean containsKey = service != null && !service.contains(ReaderHelper.buildPageKey(pageState.pageIndex));
            int pageIndex = pageState.pageIndex;
            int retryCount = CanvasAdManager.getInstance().getRetryCount();
            int pageIndex1 = pageState.pageIndex;
            AdCache bannerKey = ReaderHelper.getNovelService();
            if (bannerKey != null && !bannerKey.contains(ReaderHelper.buildPageKey(pageIndex1))) {
                ReaderHelper.getToolbarHeight();
            }
            boolean result = ReaderHelper.checkFreeReadTrigger(pageState.pageIndex, Math.abs(CanvasAdManager.getInstance().adjustCounter), false);
            ChapterPageState.PageStatus status = pageState.status;
            if (status == ChapterPageState.PageStatus.Preparing
                    || status == ChapterPageState.PageStatus.Failed_Login
                    || status == ChapterPageState.PageStatus.Failed_Pay) {
                return false;
            }

            if (result) {
                ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
                if (presenter != null && !presenter.isVoicePlaying() && !CanvasAdManager.getInstance().isAdVisible()) {
                    return false;
                }
            }

            if (pageState.closed) {
                return false;
            } else {
                if (!pageState.hasNext) {
                    return false;
                }

                if (containsKey && retryCount > 0 && (pageState.status == ChapterPageState.PageStatus.Ready
                        || pageState.status == ChapterPageState.PageStatus.AD
                        || pageState.status == ChapterPageState.PageStatus.Failed_Data) && this.adView != null) {
                    isAdCreative = true;
                }
                return isAdCreative;
            }
        }
    }

    /**
     * Double-checked lazy creation under the class lock; the constructor runs attachBannerView, so
     * the first call also does the attach work.
     */
    public static BannerAdViewManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdViewManager.class) {
                if (instance == null) {
                    instance = new BannerAdViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the view and requests content for it, then renders and shows it. Passing null clears
     * the stored view, so loadBannerBitmap tries to take one from the cache instead.
     */
    public void attachBannerView(View bannerView, String chapterId) {
        this.adView = bannerView;
        this.requestBannerView();
        ActionMap readerController = ReaderHelper.getReaderController();
        if (readerController != null && refreshDelaySeconds > 0) {
            // Seconds are turned into milliseconds, so 5 gives a 5000 ms delay.
            readerController.schedule(this.delayedShowTask, refreshDelaySeconds * 1000);
        }

        this.loadBannerBitmap();
        // Only a ready banner changes state. On an allowed page it moves to 0, plus a cache
        // request when chapterId is non-empty; otherwise it moves to 3.
        if (this.isBannerReady()) {
            ChapterPageState pageState = ReaderHelper.getCurrentPage();
            boolean can = ReaderHelper.isPageAllowed(pageState);
            if (can) {
                this.updateAdShowState(0);
                if (!TextUtils.isEmpty(chapterId)) {
                    this.markBannerRequested();
                }
            } else {
                this.updateAdShowState(3);
            }
        }

        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        // The widget is redrawn when a canvas ad is visible, because loadBannerBitmap may have
        // just painted the banner into that ad's bitmap.
        if (widget != null && CanvasAdManager.getInstance().isAdVisible()) {
            widget.show();
        }
    }

    // 生成广告bitmap
    public boolean loadBannerBitmap() {
        // Returns false without rendering when there is no reader or banner layout. Otherwise it
        // takes the cache's banner view if none is attached, renders adView into adBitmap and
        // returns whether a bitmap exists. Exceptions are printed, and the current adBitmap then
        // decides the result.
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return false;
        } else if (reader.getBannerLayout() == null) {
            return false;
        } else {
            boolean isFromBitmap = false;
            try {
                if (this.adView == null) {
                    AdCache service = ReaderHelper.getNovelService();
                    if (service != null) {
                        boolean allowReturnInvalidAdView = true;
                        View adView = service.getBannerView(allowReturnInvalidAdView);
                        if (adView != null) {
                            this.adView = adView;
                        }
                    }
                }

                this.adBitmap = drawBannerView(this.adBitmap, this.adView);
                if (CanvasAdManager.getInstance().isAdVisible()) {
                    // With a visible canvas ad, the fresh banner is also painted onto the canvas
                    // ad's bitmap for the current page.
                    drawBannerBitmap(CanvasAdManager.getInstance().getAdBitmap(), this.adBitmap, ReaderHelper.getCurrentPage());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            isFromBitmap = this.adBitmap != null ? true : isFromBitmap;
            return isFromBitmap;
        }
    }


    /**
     * Writes the static delay that the next attachBannerView reads.
     */
    public void setRefreshDelay(int delay) {
        refreshDelaySeconds = delay;
    }

    /**
     * Posts layoutRunnable on the ad view with a 500 ms delay; without an ad view nothing is
     * scheduled.
     */
    public void scheduleRefresh() {
        Runnable runnable = this.layoutRunnable;
        if (runnable != null) {
            View view = this.adView;
            if (view != null) {
                view.postDelayed(runnable, 500L);
            }
        }
    }

    public final void setShowState(int state) {
        showState = state;
    }

    @Override
    public int updateAdShowState(int newState) {
        String log = "readerBannerAdViewManager : requestUpdateAdShowState adShowState = " + newState;
        Log.d("adInside", log);
        FBReader reader = ReaderHelper.getFBReader();
        // Acts only while canShowBanner() is true. Otherwise the current state is returned unchanged. Only 0
        // and 3 are handled, and 0 does not change showState.
        if (reader != null && reader.canShowBanner()) {
            switch (newState) {
                case 0:
                    // Java precedence reads this as (TTS active and legal banners allowed) or
                    // banner ready. In either case a BannerAttachTask is posted, and a cache
                    // request is sent unless one is already marked in flight.
                    if (ShiftPageViewController.isTtsActive() && ReaderHelper.canShowLegalBannerAd() || this.isBannerReady()) {
                        FBReader adFn = ReaderHelper.getFBReader();
                        if (adFn != null) {
                            adFn.runOnUiThread(new BannerAttachTask(this, adFn));
                        }
                        AtomicBoolean flag = requestInFlight;
                        if (flag == null || !flag.get()) {
                            this.markBannerRequested();
                        }
                    }
                    break;
                case 3:
                    // A freeze state of "1" blocks the move to 3 and returns the current state.
                    String state = ReaderHelper.getNovelValue("freezeState");
                    if (TextUtils.equals("1", state)) {
                        return showState;
                    }
                    // The detach task is posted only when isStateReady() is false; showState
                    // becomes 3 either way.
                    if (!isStateReady()) {
                        FBReader fbReader = ReaderHelper.getFBReader();
                        if (fbReader != null) {
                            fbReader.runOnUiThread(new BannerDetachTask(this, fbReader));
                        }
                    }
                    showState = 3;
                    break;
            }
            return showState;
        }
        return showState;
    }

    /**
     * Synchronized on this instance. When no cache exists the flag is left unchanged; otherwise it
     * is marked before the banner request is sent.
     */
    public final synchronized void markBannerRequested() {
        AdCache service = ReaderHelper.getNovelService();
        if (service == null) {
            return;
        }
        requestInFlight.set(true);
        service.requestAd("banner");
    }

    public final void requestBannerView() {
        // On the main thread, this builds NovelInfo from the current book settings and read time
        // and hands it with the ad view to the host delegate, which needs both delegate and
        // settings. Off the main thread, it posts BannerAdShowTask to the ad view instead, which
        // is skipped when there is no view.
        boolean isUiThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (isUiThread) {
            NovelAPIDelegate delegate = VideoPlayerApi.PlayerHelper.novelDelegate;
            BookInfo readerSettings = ReaderHelper.getReaderSettings();
            if (delegate != null && readerSettings != null) {
                NovelInfo info = new NovelInfo();
                info.setNovelName(readerSettings.novelName);
                info.setChapterName(readerSettings.chapterName);
                info.setNovelId(readerSettings.novelId);
                info.setReaderDuration(ReaderHelper.getReadTimeSeconds());
                // adView is passed as a ViewGroup and may be null at this point.
                ViewGroup view = (ViewGroup) this.adView;
                delegate.onRequestBannerAdView(view, info);
            }
        } else {
            View potentialAdView = this.adView;
            if (potentialAdView != null) {
                potentialAdView.post(new BannerAdShowTask(this));
            }
        }
    }


    /**
     * Paints the banner onto oldBitmap in place and always returns oldBitmap. Drawing needs both
     * bitmaps, an allowed page and the reader widget.
     */
    public static Bitmap drawBannerBitmap(Bitmap oldBitmap, Bitmap bitmap, ChapterPageState pageState) {
        try {
            if (oldBitmap != null && bitmap != null && ReaderHelper.isPageAllowed(pageState)) {
                Canvas canvas = new Canvas(oldBitmap);
                SurfaceView surfaceView = ReaderHelper.getReaderWidget();
                if (surfaceView == null) {
                    return oldBitmap;
                } else {
                    // Bottom-aligns the banner with the widget: a widget height of 1920 and a
                    // banner height of 180 put its top at y 1740. A zero-height banner is moved up
                    // by the 34dp bar height instead.
                    int bottom = surfaceView.getHeight() - bitmap.getHeight();
                    if (bitmap.getHeight() == 0) {
                        bottom -= ReaderHelper.getBarHeight34dp();
                    }
                    canvas.drawBitmap(bitmap, 0.0F, bottom, null);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return oldBitmap;
    }

    /**
     * False when there is no current page; otherwise the result of isBannerAllowed for that page.
     */
    public boolean isBannerReady() {
        ChapterPageState pageState = ReaderHelper.getCurrentPage();
        if (pageState == null) {
            return false;
        } else {
            return this.isBannerAllowed(pageState);
        }
    }

    /**
     * A ready banner on an allowed page moves to 0 only when isStateReady() is true, and otherwise
     * leaves the state alone. Any other case moves to 3.
     */
    public void updateBannerState() {
        int state;
        if (ReaderHelper.isPageAllowed(ReaderHelper.getCurrentPage()) && this.isBannerReady()) {
            if (!isStateReady()) return;
            state = 0;
        } else {
            state = 3;
        }

        updateAdShowState(state);
    }

}
