/*
 * Drives the full-page canvas ad as a process-wide singleton. prepareAdView posts an
 * InterstitialAdShowTask that fetches an ad view, has the delegate fill it and captures it into
 * adBitmap, which sets request state 3 on success and 0 on failure. Page drawing asks
 * canShowCanvasAd and getAdBitmap, while updateAdShowState moves the show state between 0 (live
 * view attached by AdViewAttachTask), 1, 2 and 3, and removes the ad from the reader before
 * entering 1, 2 or 3. Captures also stamp the banner from BannerAdViewManager onto the bitmap.
 */
package ad.reader.overlay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import reader.manager.AdCache;

import com.baidu.searchbox.novelinterface.NovelAPIDelegate;
import com.board.spot.R;

import app.player.base.VideoPlayerApi.PlayerHelper;
import app.reader.menu2.BitmapViewProvider;
import app.reader.menu2.ReaderHelper;
import app.common.util.CursorCloser;
import app.reader.page.ChapterPageState;
import app.reader.fill.PageController;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.view.PagedTextView;

import org.geometerplus.android.fbreader.FBReader;

public class CanvasAdManager extends AdDisplayState {

    public static volatile CanvasAdManager instance = null;
    /**
     * Static, so setRetryCount and getRetryCount share one value across instances; it starts at
     * 10.
     */
    public static int retryCount = 10;

    public long adjustCounter;
    /**
     * Posted by AdViewAttachTask after attaching, and removed in clearChildBitmaps.
     */
    public Runnable refreshRunnable = new RefreshTask(this);
    /**
     * Built as pageIndex:label, so page 12 with label a gives 12:a; it is null when the page has
     * no state.
     */
    public String adPageId;

    public void reset() {
        this.adRequestState = 0;
        ReaderHelper.getNovelConfig("resetad", "");
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.runOnMainThread(new PrepareAdTask(this));
        }
    }

    /**
     * The checks run in a fixed order: first the user gate, then a fresh capture when there is no
     * bitmap or auto scroll is running, then the bitmap itself, then TTS, which blocks the ad when
     * there is no bitmap, and last request state 3 on its own.
     */
    public boolean canShowCanvasAd() {
        boolean userCanShowAd = canShowAd();
        if(!userCanShowAd) {
            return false;
        }

        // During auto scroll the bitmap is recaptured on every call, even when one already exists.
        if(adBitmap == null || AutoScrollManager.isScrolling) {
            updateAdBitmap();
        }
        if(adBitmap != null) {
            return true;
        }
        if(ShiftPageViewController.isTtsActive()) {
            return false;
        }
        if(adRequestState == 3) {
            return true;
        }
        return false;
    }

    /**
     * Returns true once the show task is posted, not once an ad has loaded, and false without a
     * page plugin, reader activity or reader widget. A null ad provider still posts the task,
     * which then does nothing.
     */
    public boolean prepareAdView() {
        Log.d("adInside", "s1.1 : prepareAdView");
        AdCache adProvider = ReaderHelper.getNovelService();
        PagedTextView paginater = ReaderHelper.getPagePlugin();
        Activity activity = ReaderHelper.getFBReader();

        if(paginater != null && activity != null) {
            if(ReaderHelper.getReaderWidget() == null) {
                return false;
            }
            ChapterPageState adInfo = paginater.getPageState();
            adPageId = adInfo == null ? null : adInfo.pageIndex + ":" + adInfo.label;
            activity.runOnUiThread(new InterstitialAdShowTask(this, adProvider, adInfo));
            return true;
        }
        return false;
    }

    /**
     * Renders origin into a bitmap the size of the canvas ad layout; it returns null when the
     * reader, its layout or memory is missing.
     */
    public Bitmap captureAdBitmap(Bitmap bitmap, View origin) {
        FBReader reader = ReaderHelper.getFBReader();
        if(reader == null) {
            return null;
        }
        RelativeLayout adLayout = reader.getCanvasAdLayout();
        if(adLayout == null) {
            return null;
        }

        // Unmeasured layouts fall back to the display: in portrait with metrics of 1080 by 2340, a
        // 0 by 0 layout yields a 1080 by 2340 bitmap.
        int adWidth = adLayout.getMeasuredWidth();
        if(adWidth <= 0) {
            adWidth = getScreenSize();
        }
        int adHeight = adLayout.getMeasuredHeight();
        if(adHeight <= 0) {
            DisplayMetrics dm = ReaderHelper.getReaderContext().getResources().getDisplayMetrics();
            adHeight = ReaderHelper.isLandscape() ? dm.widthPixels : dm.heightPixels;
        }
        Bitmap b = bitmap;

        Canvas c = null;
        Bitmap drawn = null;
        // reuse the given bitmap only if it still fits the ad layout
        try {
            // The given bitmap is reused only if it is live and exactly the target size; otherwise
            // a new RGB_565 bitmap is made and the old one goes to pool2.
            if(b == null || b.isRecycled() || b.getHeight() != adHeight|| b.getWidth() != adWidth) {
                Bitmap bmp = Bitmap.createBitmap(adWidth, adHeight, Bitmap.Config.RGB_565);
                if(b != null && b != bmp) {
                    Bitmap old = b;
                    b = bmp;
                    if(AdBitmapPool.pool2 == null)
                        AdBitmapPool.pool2 = new BitmapCache();
                    AdBitmapPool.pool2.addBitmap(old);
                }
                b = bmp;
            }
        } catch(OutOfMemoryError e) {
            return null;
        } catch(Exception e) {
            e.printStackTrace();
            // Other failures return whatever bitmap b holds at that point, without drawing on it.
            return b;
        }

        try {
            int adWidthSpec = View.MeasureSpec.makeMeasureSpec(adWidth, View.MeasureSpec.EXACTLY);
            int adHeightSpec = View.MeasureSpec.makeMeasureSpec(adHeight, View.MeasureSpec.EXACTLY);

            if(origin != null) {
                origin.measure(adWidthSpec, adHeightSpec);
                origin.layout(0, 0, origin.getMeasuredWidth(), origin.getMeasuredHeight());
                View adView;
                // A BitmapViewProvider supplies a separate view to draw, but origin itself is
                // still measured and laid out first.
                if(origin instanceof BitmapViewProvider) {
                    adView = ((BitmapViewProvider)origin).getBitmapView();
                } else {
                    adView = origin;
                }

                adView.measure(adWidthSpec, adHeightSpec);
                adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
                c = new Canvas(b);
                // The reader background fills the bitmap first, because a reused bitmap still
                // holds the previous frame.
                c.drawColor(ReaderHelper.getBackgroundColor(adView.getContext()));
                adView.draw(c);
                drawn = b;
            }
        }catch(Throwable t) {
            t.printStackTrace();
        }

        // When origin is null or the ad counts as visible, the banner is stamped onto the result
        // for the current page position, even if drawn is null because drawing failed.
        if(origin == null || isAdVisible()){
            return BannerAdViewManager.getInstance().drawBannerOnBitmap(drawn, PageController.PagePosition.current);
        }
        return drawn;
    }

    /**
     * Runs only in show state 0 and only with an ad provider: it records a view for adPageId and
     * notifies the delegate of an impression.
     */
    public void onReaderResume() {
        if(!isHidden()) {
            return;
        }

        AdCache adProvider = ReaderHelper.getNovelService();
        if(adProvider == null) {
            return;
        }

        Log.d("adInside", "onReaderAdResume()");

        adProvider.recordView(this.adPageId, this.adView);

        NovelAPIDelegate delegate = PlayerHelper.novelDelegate;
        if (delegate != null) {
            delegate.onNotifyImpression((ViewGroup)adView);
        }
    }

    public void scheduleUpdate(long delay) {
        CursorCloser.schedule(new AdUpdateTask(this), delay);
    }

    @Override
    public int updateAdShowState(int adShowState) {
        Log.d("adInside", "s2 : requestUpdateAdShowState adShowState = "+ adShowState);
        boolean x;
        switch (adShowState) {
            case 1:
                if(canShowCanvasAd() && !isStateBanner()) {
                    removeAdFromReader();
                    setAdState(1);
                }
                break;
            case 2:
                if(canShowCanvasAd() && !this.isStateCanvas()) {
                    removeAdFromReader();
                    setAdState(2);
                }
                break;
            case 3:
                if(!this.isStateReady()) {
                    removeAdFromReader();
                }
                // State 3 is always set, but the ad is removed only when leaving another state.
                setAdState(3);
                break;
            case 0:
                // The move is allowed when ads are permitted on the page and either a view exists
                // or, with TTS off, a request has been posted or captured.
                x = AdDisplayState.canShowAd()
                        && ( adView != null || (!ShiftPageViewController.isTtsActive()
                        && (adRequestState == 3 || adRequestState == 2)));
                if(!x || this.isHidden()) {
                    break;
                }else {
                    FBReader reader;
                    reader = ReaderHelper.getFBReader();
                    if(reader != null) {
                        reader.runOnUiThread(new AdViewAttachTask(
                                this,
                                reader));
                        // The state flips to 0 at once, before the attach task has run on the UI
                        // thread; without a reader activity the state is left as it was.
                        this.setAdState(0);
                    }
                }
            default:
                break;
        }
        return showState;
    }

    public static CanvasAdManager getInstance() {
        if(instance == null) {
            synchronized (CanvasAdManager.class) {
                if(instance == null) {
                    instance = new CanvasAdManager();
                }
            }
        }
        return instance;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public Bitmap getAdBitmap() {
        // A recycled bitmap cannot be drawn, so it is reported as absent.
        if(adBitmap != null && adBitmap.isRecycled()) {
            return null;
        }
        return this.adBitmap;
    }

    /**
     * A Boolean tag on the ad view can veto; with no view or no tag, the answer comes from
     * ReaderHelper.canShowLegalBannerAd.
     */
    public boolean isAdVisible() {
        boolean isAdVisible = true;
        if(adView != null) {
            Object visibility = adView.getTag(R.color.BC134);
            if(visibility != null) {
                isAdVisible = (Boolean)visibility;
            }
        }
        if(!isAdVisible) {
           return false;
        }else {
            return ReaderHelper.canShowLegalBannerAd();
        }
    }

    public void removeAdFromReader() {
        FBReader readerActivity;
        readerActivity = ReaderHelper.getFBReader();
        if (readerActivity == null) {
            return;
        }
        readerActivity.runOnUiThread(new ReaderFooterHider(this, readerActivity));
    }

    /**
     * Works only while TTS is active: it walks the view tree depth first, clears the bitmap of
     * each ImageView and removes any pending refresh runnable from each ViewGroup it visits,
     * nested ones included. A null or non-group view is ignored.
     */
    public void clearChildBitmaps(View view) {
        if(!ShiftPageViewController.isTtsActive()) {
            return;
        }
        if(!(view instanceof ViewGroup)) {
            return;
        }else {
            int x = 0;

            while(x < ((ViewGroup)view).getChildCount()) {
                View child = ((ViewGroup)view).getChildAt(x);
                if(child instanceof ViewGroup) {
                    this.clearChildBitmaps(child);
                }else if(child instanceof ImageView){
                    ((ImageView)child).setImageBitmap(null);
                }

                ++x;
            }
            view.removeCallbacks(this.refreshRunnable);
        }
    }


    public void adjustCounter(boolean hasAdAfter) {
        // Example: a count of 0 becomes 1 for true and -1 for false.
        this.adjustCounter = hasAdAfter ? this.adjustCounter + 1L : this.adjustCounter - 1L;
        this.adjustCounter = this.adjustCounter;
    }

    /**
     * The config is told only when the value differs, but state 0 triggers onReaderResume on every
     * call, since the new value is stored first.
     */
    public final void setAdState(int newAdState) {
        if (showState != newAdState) {
            String statLog = String.valueOf(newAdState);
    		ReaderHelper.getNovelConfig("onCanvasAdStateChange", statLog);
        }
        showState = newAdState;
        if(newAdState == 0) {
            onReaderResume();
        }
    }

    public void updateAdBitmap() {
        if(adView != null) {
            adBitmap = captureAdBitmap(adBitmap, adView);
            // With no ad view, both the bitmap and the request state stay as they were.
            adRequestState = adBitmap != null ? 3 : 0;
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Request state 1 or 2: the prepare or show task is still on its way. */
    public boolean isLoading() {
        return adRequestState == 1 || adRequestState == 2;
    }

    /** Request state 3: a captured ad bitmap is there to draw. */
    public boolean isReady() {
        return adRequestState == 3;
    }
}
