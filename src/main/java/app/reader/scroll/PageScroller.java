/*
 * Abstract base for page-turn animations. A gesture runs startManualScroll, then
 * updateManualPosition per move, then finishManualScroll, which picks the animation state and
 * direction sign and calls turnPage; animateToPage starts a turn without a gesture. startTime
 * doubles as a flag: -1 idle, 0 armed, and a timestamp once startAnimation runs on the first frame
 * and fixes the duration; getAnimatedOffset turns elapsed time into pixels along the axis chosen
 * by scrollMode. Subclasses supply calcDirection, drawScroll and onAnimate. Page bitmaps come from
 * the AdPageCache with tail, reader-tail and banner overlays, or else from the canvas ad.
 */
package app.reader.scroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import app.reader.autoscroll.AdPageCache;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.clipboard.ReaderTailView;
import app.reader.fill.PageController;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.view.PagedTextView;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import ad.reader.overlay.BannerAdViewManager;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;

public abstract class PageScroller {

    public enum ScrollState {
        NoScrolling(false),
        ManualScrolling(false),
        AnimatedScrollingForward(true),
        AnimatedScrollingBackward(true);

        public final boolean animated;

        ScrollState(boolean animated) {
            this.animated = animated;
        }
    }

    public int touchX;
    public int touchY;

    public long animDuration = 250;
    public int pageWidth;
    public int pageHeight;

    /**
     * Null or a horizontal mode means motion is measured along X; otherwise along Y.
     */
    public PageController.ScrollDirection scrollMode;
    /**
     * Sign of the turn, -1 or 1, set by finishManualScroll and animateToPage; reset sets it to 0.
     */
    public int direction;
    /**
     * Direction of the last non-swipe turn; turnPage compares each turn against it.
     */
    public boolean turning = true;//default turn forward

    public ScrollState state = ScrollState.NoScrolling;
    public long startTime;
    public long duration;
    public int startX;
    public int startY;
    public int offset;

    public int lastX;
    public int lastY;

    public AdPageCache bitmapSource;

    public PageScroller(AdPageCache source) {
        bitmapSource = source;

    }

    public void onScrollStart() {

    }

    public boolean isScrolling() {
        return state != ScrollState.NoScrolling;
    }

    /**
     * Vertical modes measure the second argument against startY, all others the first against
     * startX.
     */
    public int getDelta(int offset, int position, int length) {
        return scrollMode != null && !scrollMode.horizontal ? position - startY : offset - startX;
    }

    /**
     * Offset is elapsed time over animDuration times the page size, e.g. 100 ms of 250 on a 1000
     * px width gives 400. The cutoff uses duration instead, so a turn given 150 ms jumps from
     * about 600 px straight to width + 1, a value past any in-progress offset.
     */
    public int getAnimatedOffset(long now) {
        if (startTime <= 0) {
            return 0;
        } else if (scrollMode != null && !scrollMode.horizontal) {
            long pass = now - startTime;
            if (pass > this.duration) {
                return pageHeight + 1;
            } else {
                return (int) ((double) pass / this.animDuration * pageHeight);
            }
        } else {
            long pass = now - startTime;
            if (pass > this.duration) {
                return pageWidth + 1;
            } else {
                return (int) ((double) pass / this.animDuration * pageWidth);
            }
        }
    }

    /**
     * Without a cache, or while the canvas ad is hidden, the canvas ad bitmap is returned;
     * otherwise each overlay manager draws onto the result of the one before it.
     */
    public Bitmap getScrollBitmap() {
        if (bitmapSource != null && !CanvasAdManager.getInstance().isHidden()) {
            PageController.PagePosition position;
            // while an ad canvas is up, a backward turn shows the current page
            if (getScrollDirection() == PageController.PagePosition.previous && CanvasAdManager.getInstance().isStateCanvas()) {
                position = PageController.PagePosition.current;
            } else {
                position = getScrollDirection();
            }
            Bitmap bmp = bitmapSource.getBitmap(position);
            bmp = ChapterTailAdManager.getInstance().drawAdOnBitmap(bmp, position);
            bmp = ReaderTailView.getInstance().drawForPage(bmp, position);
            return BannerAdViewManager.getInstance().drawBannerOnBitmap(bmp, position);
        }
        return CanvasAdManager.getInstance().getAdBitmap();
    }

    /**
     * Unlike getScrollBitmap, this also falls back to the ad bitmap while the canvas ad is in its
     * canvas state, and it updates tail and ad display state as a side effect of drawing.
     */
    public Bitmap getCurrentBitmap() {
        if (bitmapSource != null && !CanvasAdManager.getInstance().isHidden() && !CanvasAdManager.getInstance().isStateCanvas()) {
            Bitmap bmp = bitmapSource.getBitmap(PageController.PagePosition.current);
            bmp = ChapterTailAdManager.getInstance().drawAdOnBitmap(bmp, PageController.PagePosition.current);
            bmp = ReaderTailView.getInstance().drawForPage(bmp, PageController.PagePosition.current);
            bmp = BannerAdViewManager.getInstance().drawBannerOnBitmap(bmp, PageController.PagePosition.current);

            if (ChapterTailAdManager.getInstance().isHidden()) {
                ChapterTailAdManager.getInstance().setTailState(2);
            }
            if (ReaderTailView.getInstance().isReaderVisible()) {
                // 已经绘制完成，允许隐藏
                ReaderTailView.getInstance().hideReaderLayout();
            }

            return bmp;
        }

        // The ad show state is moved to 2 only when the canvas ad is hidden and freeze is off.
        if (CanvasAdManager.getInstance().isHidden()){
            if (!ReaderHelper.isFreezeStateOn()){
                Log.d("adInside", "s4 : getBitmapFrom，show ad -> fromBitmap ");
                CanvasAdManager.getInstance().updateAdShowState(2);
            }
        }

        return CanvasAdManager.getInstance().getAdBitmap();
    }

    public abstract PageController.PagePosition calcDirection(int x, int y);

    /**
     * Synchronized with reset, so a reset waits until the subclass finishes drawing.
     */
    public final synchronized void drawPage(Canvas canvas) {
        drawScroll(canvas);
    }

    public abstract void drawScroll(Canvas canvas);

    /**
     * Only the first call after arming (startTime == 0) does anything. A forward turn gets time
     * for the rest of the page, a backward one for the distance already dragged: width 1000,
     * dragged 300, animDuration 250 gives 175 ms forward or 75 ms back.
     */
    public void startAnimation(long now) {
        if (startTime == 0) {
            startTime = now;
            touchX = lastX;
            touchY = lastY;
            if (scrollMode == null || scrollMode.horizontal) {
                int syOffset = Math.abs(lastX - startX);
                int sx = state == ScrollState.AnimatedScrollingForward
                        ? pageWidth - syOffset
                        : syOffset;
                duration = (long) ((double) sx / this.pageWidth * animDuration);
            } else {
                int syOffset = Math.abs(lastY - startY);
                int sx = state == ScrollState.AnimatedScrollingForward
                        ? pageHeight - syOffset
                        : syOffset;
                duration = (long) ((double) sx / this.pageHeight * animDuration);
            }
        }
    }

    /**
     * startTime -1 keeps getAnimatedOffset at 0 until a turn is armed.
     */
    public void configure(PageController.ScrollDirection mode, int width, int height, int pixelBetweenItem) {
        scrollMode = mode;
        pageWidth = width;
        pageHeight = height;
        offset = pixelBetweenItem;
        startTime = -1L;
    }

    /**
     * scrollMode must be non-null here, since its ordinal is read. Modes with ordinal 0 or 3 map
     * next to +1, ordinals 1 and 2 map it to -1.
     */
    public void animateToPage(PageController.PagePosition direction, Integer from, Integer to, int vDisplacement) {
        startTime = 0L;
        state = ScrollState.AnimatedScrollingForward;
        switch (scrollMode.ordinal()) {
            case 0:
            case 3:
                this.direction = (direction == PageController.PagePosition.next) ? 1 : -1;
                onAnimate(from, to);
                break;
            case 1:
            case 2:
                this.direction = (direction == PageController.PagePosition.next) ? -1 : 1;
                onAnimate(from, to);
                break;
            default:
                onAnimate(from, to);
                break;
        }
    }

    public final PageController.PagePosition getScrollDirection() {
        return calcDirection(lastX, lastY);
    }

    public abstract void onAnimate(Integer from, Integer to);

    /**
     * Start and last points are equal, so the delta is zero until a move arrives.
     */
    public void startManualScroll(int x, int y) {

        state = ScrollState.ManualScrolling;
        startX = x;
        lastX = x;
        startY = y;
        lastY = y;

        ReaderHelper.getNovelConfig("reader_on_turn_page", String.valueOf(1));
    }

    /**
     * A release while not manually scrolling, or one that calcDirection resolves to the current
     * page, leaves state unchanged.
     */
    public void finishManualScroll(int eventX, int eventY, int duration) {
        if (state != ScrollState.ManualScrolling) {
            return;
        }
        PageController.PagePosition direction = calcDirection(eventX,eventY);
        if (direction == PageController.PagePosition.current){
            return;
        }
        startTime = 0;
        int delta = getDelta(eventX, eventY, duration);
        ZLibrary lib=ZLibrary.Instance();
        // 160 is used when ZLibrary has no instance.
        int src=160;
        if (lib!=null){
            src=lib.getDisplayDPI();
        }
        // The threshold is a third of the height in landscape or a quarter of the width in
        // portrait, capped at half the DPI: 1080x1920 at 440 dpi gives min(270, 220) = 220 px.
        int minDelta = pageWidth > pageHeight ? pageHeight / 3 : pageWidth / 4;
        boolean dir = Math.abs(delta) > Math.min(minDelta, src / 2);
        // Travel past the threshold selects the forward state, whose duration covers the rest of
        // the page; shorter travel selects the backward state.
        state = dir ? ScrollState.AnimatedScrollingForward : ScrollState.AnimatedScrollingBackward;
        // For a swipe toward the previous page the flag is inverted before it sets the sign and is
        // passed to turnPage.
        dir = getScrollDirection() == PageController.PagePosition.previous ? !dir : dir;
        this.direction = dir ? -1 : 1;
        getScrollDirection();
        turnPage(dir,4);

        ReaderHelper.getNovelConfig("reader_on_turn_page", String.valueOf(1));
    }

    /**
     * For a swipe (by 4) the ad counter moves only when the turn opposes the stored turning flag,
     * and that flag is kept; other callers overwrite it and always move the counter. Free-read and
     * ad checks then run only when a neighbouring page state exists and the turn matches turning.
     */
    public void turnPage(boolean forward, int by) {
        PagedTextView readerView = ReaderHelper.getPagePlugin();
        if (readerView == null) return;

        ChapterPageState fetch = readerView.getPageState(PageController.PagePosition.next);
        if (!forward) {
            fetch = readerView.getPageState(PageController.PagePosition.previous);
        }
        // 4: turn finished from a manual swipe
        if (by == 4) {
            if (turning ^ forward) {
                CanvasAdManager.getInstance().adjustCounter(forward);
            }
        } else {
            turning = forward;
            CanvasAdManager.getInstance().adjustCounter(forward);
        }

        if (fetch == null) {
            return;
        }

        if (forward ^ turning) {
            return;
        }

        // The free-read check is skipped while text-to-speech is active and receives the counter
        // as an absolute value.
        if (!ShiftPageViewController.isTtsActive()) {
            ReaderHelper.checkFreeReadTrigger(fetch.pageIndex, Math.abs(CanvasAdManager.getInstance().adjustCounter),true);
        }

        ReaderHelper.getNovelConfig("checkAd", ReaderHelper.buildPageKey(fetch.pageIndex));
    }

    /**
     * Moves outside a manual scroll are ignored, so late events cannot shift a finished gesture.
     */
    public void updateManualPosition(int eventX, int eventY) {
        if (state == ScrollState.ManualScrolling) {
            lastX = eventX;
            lastY = eventY;
        }
    }

    /**
     * startTime -1 puts getAnimatedOffset back to 0.
     */
    public synchronized void reset() {
        state = ScrollState.NoScrolling;
        direction = 0;
        startTime = -1L;
    }

}
