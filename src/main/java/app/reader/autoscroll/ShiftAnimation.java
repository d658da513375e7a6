/*
 * Draws page-turn frames from bitmaps supplied by the page cache. In horizontal mode it cuts the
 * scroll bitmap and the current bitmap at the finger offset. In vertical mode it shifts only the
 * body between the header and footer bands, keeping those bands fixed. Past one body height it
 * switches to the page beyond the next or previous one. offset2 carries the vertical drag left
 * over from earlier gestures, and onScrollStart commits a page shift once the total drag exceeds
 * scrollRange. configure must run before vertical drawing, since it sets scrollRange and empties
 * the bitmap copy cache.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.android.AndroidLibrary;
import app.reader.page2.ReaderPresenter;
import app.reader.core.api.ReaderController;
import app.reader.core.autoscroll.AutoScrollHandler;
import app.reader.fill.PageController;
import app.reader.page2.ReaderPresenter;

public class ShiftAnimation extends AutoScrollAnimator {
    /**
     * Time of the last configure. It prefixes the copy-cache keys, so a copy made under an earlier
     * configuration is never matched.
     */
    public long startTime2;
    public final Paint paint = new Paint();
    public Rect srcRectA = new Rect();
    public Rect dstRectA = new Rect();
    public Rect srcRectB = new Rect();
    public Rect dstRectB = new Rect();
    /**
     * Vertical drag carried over from earlier gestures; the remainder taken in startManualScroll
     * keeps its size under scrollRange.
     */
    public int offset2 = 0;
    public int headerHeight = 0;
    public int footerHeight = 0;
    /**
     * Body height between the header and footer bands; it is zero until configure runs, and the
     * vertical paths take remainders by it.
     */
    public int scrollRange = 0;
    /**
     * Soft references let the collector drop copies under memory pressure; configure empties the
     * map.
     */
    public Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    @Override
    public void drawScroll(Canvas canvas) {
        Bitmap pageBitmap = this.getScrollBitmap();
        Bitmap currentBitmap = this.getCurrentBitmap();
        if (pageBitmap != null && currentBitmap != null) {

            // Below Android O (API 26), both bitmaps are replaced by mutable ARGB_8888 copies,
            // cached once per configuration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                pageBitmap = copyForCache(pageBitmap);
                currentBitmap = copyForCache(currentBitmap);
            }
            // copyForCache returns null once a cached copy has been collected, and the frame is
            // then skipped.
            if(pageBitmap == null || currentBitmap == null) { return; }
            if (this.scrollMode.horizontal) {
                int offsetX = this.touchX - this.startX;
                // For example, with pageWidth 1000 and offsetX 300, columns 0–300 of the scroll
                // bitmap stay in place and columns 0–700 of the current bitmap move to 300–1000.
                // With offsetX −300, the scroll bitmap shows columns 700–1000 in place and current
                // columns 300–1000 move to 0–700.
                this.srcRectA.set(offsetX > 0 ? 0 : this.pageWidth + offsetX, 0, offsetX > 0 ? offsetX : this.pageWidth, this.pageHeight);
                this.dstRectA.set(offsetX > 0 ? 0 : this.pageWidth + offsetX, 0, offsetX > 0 ? offsetX : this.pageWidth, this.pageHeight);
                this.srcRectB.set(offsetX > 0 ? 0 : -offsetX, 0, offsetX > 0 ? this.pageWidth - offsetX : this.pageWidth, this.pageHeight);
                this.dstRectB.set(offsetX > 0 ? offsetX : 0, 0, offsetX > 0 ? this.pageWidth : this.pageWidth + offsetX, this.pageHeight);

                canvas.drawBitmap(pageBitmap, this.srcRectA, this.dstRectA, this.paint);
                canvas.drawBitmap(currentBitmap, this.srcRectB, this.dstRectB, this.paint);

            } else {
                // The total drag is the carried offset plus the drag of this gesture; a negative
                // value means the finger moved up.
                int offsetY = this.offset2 + this.touchY - this.startY;
                if (Math.abs(offsetY) <= this.scrollRange) {
                    this.drawShifted(offsetY, currentBitmap, pageBitmap, canvas);
                } else {
                    // Java keeps the sign of a remainder. With scrollRange 1500, an offset of
                    // −1700 becomes −200, which draws 200 pixels into the page after next.
                    offsetY %= this.scrollRange;
                    // A negative offset takes the more_next bitmap and a positive one takes
                    // more_previous. In this branch the scroll bitmap plays the current page's
                    // role.
                    Bitmap nextBmp = offsetY < 0 ? this.bitmapSource == null ? null : this.bitmapSource.getBitmap(PageController.PagePosition.more_next) : this.bitmapSource == null ? null : this.bitmapSource.getBitmap(PageController.PagePosition.more_previous);
                    this.drawShifted(offsetY, pageBitmap, nextBmp, canvas);
                }
            }
        }

    }

    @Override
    public void onScrollStart() {
        // Uses the same total as drawScroll, so the shift is committed exactly when the wrapped
        // drawing branch was in use.
        int offsetY = this.offset2 + this.touchY - this.startY;
        if(Math.abs(offsetY) > this.scrollRange) {
            // The cache shifts before the library and widget checks, so an early return leaves it
            // shifted but skips reset and super.onScrollStart.
            this.bitmapSource.shift(offsetY < 0);
            ReaderPresenter readerApplication = (ReaderPresenter) ReaderController.instance;
            AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
            if (library == null) {
                return;
            }
            if (library.getWidget() == null) {
                return;
            }
            if (readerApplication != null) {
                PageController currentView = readerApplication.pageController;
                if (currentView != null) {
                    currentView.onScrollingFinished(offsetY < 0 ? PageController.PagePosition.next : PageController.PagePosition.previous);
                }
            }
        } else {
            // When the drag stays within one body height, no page changes; only the auto-scroll
            // handler is told the animation ended.
            AutoScrollHandler.getInstance().onScrollAnimationFinished();
        }

        this.reset();
        super.onScrollStart();
    }

    @Override
    public void configure(PageController.ScrollDirection scrollMode, int pageWidth, int pageHeight, int scrollOffset) {
        this.scrollMode = scrollMode;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.offset = scrollOffset;
        this.startTime = -1;
        // For example, pageHeight 2000 with headerHeight 115 and footerHeight 95 gives a
        // scrollRange of 1790.
        this.scrollRange = this.pageHeight - this.headerHeight - this.footerHeight;
        this.startTime2 = System.currentTimeMillis();
        this.bitmapCache.clear();
    }

    public final Bitmap copyForCache(Bitmap old) {
        // The key joins the configure time with the bitmap's toString(), so each bitmap is copied
        // at most once per configuration.
        String key = startTime2 + old.toString();
        SoftReference<Bitmap> ref = this.bitmapCache.get(key);
        Bitmap new_bpm = null;
        if (ref == null) {
            // The copy is mutable (the second argument is true).
            new_bpm = old.copy(Bitmap.Config.ARGB_8888, true);
            SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(new_bpm);
            this.bitmapCache.put(key, softRef);
        } else {
            // A collected copy comes back as null and is not made again; its stale entry remains
            // until the next configure.
            new_bpm = ref.get();
        }
        return new_bpm;
    }

    public ShiftAnimation(AdPageCache fillSource) {
        super(fillSource);
        ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
        // Both bands are padded by 15 and read once, at construction, so the presenter instance
        // must already exist.
        this.headerHeight = readerPresenter.headerHeight.getValue() + 15;
        this.footerHeight = readerPresenter.footerHeight.getValue() + 15;
    }

    @Override
    public PageController.PagePosition calcDirection(int x, int y) {
        // Only rightToLeft and up are told apart; a null mode or any other mode yields current.
        if (this.scrollMode == null) {
            return PageController.PagePosition.current;
        } else if (this.scrollMode == PageController.ScrollDirection.rightToLeft) {
            int deltaX = this.startX - x;
            if (deltaX > 0) {
                return PageController.PagePosition.next;
            } else if (deltaX < 0) {
                return PageController.PagePosition.previous;
            } else {
                return PageController.PagePosition.current;
            }
        } else if (this.scrollMode == PageController.ScrollDirection.up) {
            // Includes offset2, as drawScroll does. A negative total means next, a positive total
            // means previous, and zero means current.
            int speedY = this.offset2 + y - this.startY;
            return speedY < 0 ? PageController.PagePosition.next : (speedY > 0 ? PageController.PagePosition.previous : PageController.PagePosition.current);
        } else {
            return PageController.PagePosition.current;
        }
    }
    public final void drawShifted(int yOffset, Bitmap currentBitmap, Bitmap nextBitmap, Canvas canvas) {

        // For example, with pageHeight 2000, 100-pixel bands and yOffset 300, rows 1600–1900 of
        // nextBitmap fill 100–400 and current rows 100–1600 move to 400–1900. With yOffset −300,
        // next rows 100–400 fill 1600–1900 and current rows 400–1900 move to 100–1600.
        this.srcRectA.set(0, yOffset > 0 ? this.pageHeight - this.footerHeight - yOffset : this.headerHeight, this.pageWidth, yOffset > 0 ? this.pageHeight - this.footerHeight : this.headerHeight - yOffset);
        this.dstRectA.set(0, yOffset > 0 ? this.headerHeight : this.pageHeight - this.footerHeight + yOffset, this.pageWidth, yOffset > 0 ? this.headerHeight + yOffset : this.pageHeight - this.footerHeight);
        this.srcRectB.set(0, yOffset <= 0 ? this.headerHeight - yOffset : this.headerHeight, this.pageWidth, yOffset > 0 ? this.pageHeight - this.footerHeight - yOffset : this.pageHeight - this.footerHeight);
        this.dstRectB.set(0, yOffset > 0 ? this.headerHeight + yOffset : this.headerHeight, this.pageWidth, yOffset > 0 ? this.pageHeight - this.footerHeight : this.pageHeight - this.footerHeight + yOffset);

        // Lấy phần bitmap cho header và footer
        Rect headerSrcRect = new Rect(0, 0, this.pageWidth, this.headerHeight); // Header hiện tại từ top đến headerHeight
        Rect footerSrcRect = new Rect(0, this.pageHeight - this.footerHeight, this.pageWidth, this.pageHeight); // Footer hiện tại từ pageHeight - footerHeight đến bottom

        canvas.drawBitmap(nextBitmap, this.srcRectA, this.dstRectA, this.paint);
        canvas.drawBitmap(currentBitmap, this.srcRectB, this.dstRectB, this.paint);

        //Vẽ header và footer
        canvas.drawBitmap(currentBitmap, headerSrcRect, headerSrcRect, this.paint);
        canvas.drawBitmap(currentBitmap, footerSrcRect, footerSrcRect, this.paint);
    }
    @Override
    public void startManualScroll(int touchX, int touchY) {
        // Folds the previous gesture's drag into offset2 before the superclass call. For example,
        // offset2 −1000 plus a further drag of −1000 gives −2000 % 1790 = −210.
        this.offset2 = (this.offset2 + this.touchY - this.startY) % this.scrollRange;
        super.startManualScroll(touchX, touchY);
    }

}
