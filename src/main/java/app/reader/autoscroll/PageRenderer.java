/*
 * Auto-scroll animator that reveals the next page from the top down over the current one. On each
 * frame, drawScroll advances the static scrollOffset by a step from AutoScrollManager. It draws
 * the next page above that line and the current page below it, then paints a thin shadow at the
 * boundary. finished is raised once the offset reaches the page height or scrolling is off, and
 * PageTurnDrawer then resets scrollOffset and finished. Bitmaps come from the AdPageCache or,
 * depending on CanvasAdManager state, from the ad bitmap.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.fill.PageController;
import app.reader.android.AndroidLibrary;
import ad.reader.overlay.CanvasAdManager;
import app.reader.core.api.ReaderController;
import app.reader.page2.ReaderPresenter;

public class PageRenderer extends AutoScrollAnimator {
    public final Paint paint = new Paint();
    public Rect topSrcRect = new Rect();
    public Rect topDstRect = new Rect();
    public Rect bottomSrcRect = new Rect();
    public Rect bottomDstRect = new Rect();
    // 当前滚动偏移量
    public static int scrollOffset;
    public int paddingX = 0;
    public int paddingY = 0;
    public boolean finished = false;

    public PageRenderer(AdPageCache pageSource) {
        super(pageSource);
        ReaderPresenter pageView = (ReaderPresenter) ReaderController.instance;
        // Each padding is the presenter's header or footer height plus 15; for example, a header
        // height of 40 gives paddingX 55.
        this.paddingX = pageView.headerHeight.getValue() + 15;
        this.paddingY = pageView.footerHeight.getValue() + 15;
    }

    @Override
    public void drawScroll(Canvas canvas) {
        Bitmap scrollBitmap = this.getScrollBitmap();
        Bitmap currentBitmap = this.getCurrentBitmap();
        // If either bitmap is missing, auto-scroll is stopped through resetState instead of
        // drawing a partial frame.
        if (scrollBitmap == null || currentBitmap == null) {
            AutoScrollManager.resetState();
            return;
        }
        if (canvas != null && this.bottomSrcRect != null && this.bottomDstRect != null && this.topSrcRect != null && this.topDstRect != null) {
            // With scrolling off, the whole current page is drawn at offset 0. The offset is
            // primed to the shadow height for the next sweep, and the frame counts as finished.
            if (!AutoScrollManager.isScrolling) {
                drawPages(currentBitmap, scrollBitmap, canvas, 0);
                scrollOffset = AutoScrollManager.getShadowHeight();
                finished = true;
                return;
            }
            scrollOffset += AutoScrollManager.computeScrollStep(scrollOffset);
            // Clamp example: with pageHeight 1000, an offset of 990 and a step of 20 give 1010,
            // which is cut to 1000 and ends the sweep.
            if (scrollOffset > this.pageHeight) {
                scrollOffset = this.pageHeight;
                finished = true;
            }
            drawPages(currentBitmap, scrollBitmap, canvas, scrollOffset);
            drawFooterShadow(canvas, scrollOffset);
        }
    }

    @Override
    public void configure(PageController.ScrollDirection direction, int width, int height, int offset) {
        this.scrollMode = direction;
        this.pageWidth = width;
        this.pageHeight = height;
        this.offset = offset;
        this.startTime = -1L;
    }

    @Override
    public Bitmap getScrollBitmap() {
        AdPageCache pageSource = this.bitmapSource;
        if (pageSource == null) {
            return null;
        }
        // While the ad overlay is not hidden, the next page comes from the live bitmap, with the
        // cached one as a fallback. When the overlay is hidden, the ad bitmap is used.
        if (!CanvasAdManager.getInstance().isHidden()) {
            Bitmap nextBitmap = pageSource.getBitmap(PageController.PagePosition.next);
           return nextBitmap == null ? pageSource.getCachedBitmap(PageController.PagePosition.next) : nextBitmap;
        }
        return CanvasAdManager.getInstance().getAdBitmap();
    }

    @Override
    public Bitmap getCurrentBitmap() {
        AdPageCache pageSource = this.bitmapSource;
        if (pageSource == null) {
            return null;
        }
        if (!CanvasAdManager.getInstance().isLoading() && !CanvasAdManager.getInstance().isReady()) {
            Bitmap currentBitmapResult = pageSource.getBitmap(PageController.PagePosition.current);
            return currentBitmapResult == null ? pageSource.getCachedBitmap(PageController.PagePosition.current) : currentBitmapResult;
        }
        // This line is reached only when the ad is loading or ready. A ready ad is always
        // returned; a loading ad is returned only while auto-scroll runs. Otherwise the result is
        // null, which makes drawScroll reset.
        return !CanvasAdManager.getInstance().isReady() && (!AutoScrollManager.isScrolling || !CanvasAdManager.getInstance().isLoading()) ? null : CanvasAdManager.getInstance().getAdBitmap();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void drawPages(Bitmap currentBitmap, Bitmap scrollBitmap, Canvas canvas, int offset) {
        // With pageHeight 1000 and offset 300, rows 0 to 300 come from the next page and rows 300
        // to 1000 from the current page, at identical source and destination positions.
        this.bottomSrcRect.set(0, offset, this.pageWidth, this.pageHeight);
        this.bottomDstRect.set(0, offset, this.pageWidth, this.pageHeight);
        this.topSrcRect.set(0, 0, this.pageWidth, offset);
        this.topDstRect.set(0, 0, this.pageWidth, offset);
        canvas.drawBitmap(scrollBitmap, this.topSrcRect, this.topDstRect, this.paint);
        canvas.drawBitmap(currentBitmap, this.bottomSrcRect, this.bottomDstRect, this.paint);
    }

    public void drawFooterShadow(Canvas canvas, int offset) {
        // The shadow is a strip 5 tall starting at the offset, and it is skipped at offset 0 or
        // below.
        if (canvas == null || offset > this.pageHeight || offset <= 0) {
            return;
        }
        AndroidLibrary zlibrary = (AndroidLibrary) ZLibrary.Instance();
        if (zlibrary == null) {
            return;
        }
        Drawable shadowDrawable = zlibrary.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, offset, this.pageWidth, offset + 5);
            shadowDrawable.draw(canvas);
        }
    }
}
