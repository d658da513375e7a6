/*
 * Draws one frame of a sliding page transition from the animator's scroll and current bitmaps,
 * horizontally or vertically as the scroll mode says. The drag from the start point to the touch
 * point sets the split. The uncovered part of the scroll bitmap is drawn in place, and the current
 * bitmap is drawn shifted by the drag. The three rectangles are fields that are reset on each
 * call, so no rectangle is created per frame.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class PageSlideAnimator extends AutoScrollAnimator {
    public Rect topSrcRect;
    public Rect topDstRect;
    public Rect bottomSrcRect;
    public final Paint paint;

    public PageSlideAnimator(AdPageCache cache) {
        super(cache);
        this.paint = new Paint();
        this.topSrcRect = new Rect();
        this.topDstRect = new Rect();
        this.bottomSrcRect = new Rect();
    }

    @Override
    public void drawScroll(Canvas canvas) {
        Bitmap back = getScrollBitmap();
        Bitmap front = getCurrentBitmap();
        // If either bitmap is missing, nothing is drawn.
        if (back != null && front != null) {
            if (this.scrollMode.horizontal) {
                // Example with pageWidth 1000: dragX 300 copies back columns 0 to 300 in place and
                // draws front columns 0 to 700 into 300 to 1000; dragX -300 copies back columns
                // 700 to 1000 and draws front columns 300 to 1000 into 0 to 700.
                int dragX = this.touchX - this.startX;
                this.topSrcRect.set(dragX > 0 ? 0 : this.pageWidth + dragX, 0, dragX > 0 ? dragX : this.pageWidth, this.pageHeight);
                this.topDstRect.set(dragX > 0 ? 0 : -dragX, 0, dragX > 0 ? this.pageWidth - dragX : this.pageWidth, this.pageHeight);
                this.bottomSrcRect.set(dragX > 0 ? dragX : 0, 0, dragX > 0 ? this.pageWidth : this.pageWidth + dragX, this.pageHeight);
            } else {
                // The vertical case applies the same split to rows instead of columns.
                int dragY = this.touchY - this.startY;
                this.topSrcRect.set(0, dragY > 0 ? 0 : this.pageHeight + dragY, this.pageWidth, dragY > 0 ? dragY : this.pageHeight);
                this.topDstRect.set(0, dragY > 0 ? 0 : -dragY, this.pageWidth, dragY > 0 ? this.pageHeight - dragY : this.pageHeight);
                this.bottomSrcRect.set(0, dragY > 0 ? dragY : 0, this.pageWidth, dragY > 0 ? this.pageHeight : this.pageHeight + dragY);
            }
            canvas.drawBitmap(back, this.topSrcRect, this.topSrcRect, this.paint);
            // With a drag of zero, the back rectangle is empty and the whole current page covers
            // the screen.
            canvas.drawBitmap(front, this.topDstRect, this.bottomSrcRect, this.paint);
        }
    }
}
