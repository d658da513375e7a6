/*
 * Redraws only the footer strip of an animated page, taking its bitmaps and sizes from the
 * ShiftAnimation that the given scroller must be. The same rectangle is the source and the
 * destination, so the strip lands where it was taken from. The scroll context is marked finished
 * after each non-null canvas.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.scroll.PageScroller;

public class BaseListener implements ZLAndroidWidget.q {
    public final PageScroller scroller;
    public final ZLAndroidWidget.x scrollContext;

    public BaseListener(ZLAndroidWidget.x scrollContext, PageScroller scroller) {
        this.scrollContext = scrollContext;
        this.scroller = scroller;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The cast throws ClassCastException if the scroller is any other PageScroller.
        ShiftAnimation shift = (ShiftAnimation) this.scroller;
        Bitmap bitmap = null;
        // within the scroll range the current page is drawn, beyond it the scroll page
        if (Math.abs(shift.offset2 + shift.touchY - shift.startY) <= shift.scrollRange) {
            bitmap = shift.getCurrentBitmap();
        } else {
            bitmap = shift.getScrollBitmap();
        }
        if (bitmap != null) {
            // Example: with pageHeight 1000 and footerHeight 60, rows 940 to 1000 are copied
            // across the full page width.
            Rect dst = new Rect(0, shift.pageHeight - shift.footerHeight, shift.pageWidth, shift.pageHeight);
            canvas.drawBitmap(bitmap, dst, dst, shift.paint);
        }
        this.scrollContext.finished = true;
    }
}
