package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Slides the current page over the scroll page by the drag offset.
 */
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
        if (back != null && front != null) {
            if (this.scrollMode.horizontal) {
                int i40 = this.touchX - this.startX;
                // With width 1080 and a drag of 300, the back page keeps its left 300 columns in
                // place and front columns 0 to 780 are drawn at 300 to 1080. A drag of -300
                // mirrors this.
                this.topSrcRect.set(i40 > 0 ? 0 : this.pageWidth + i40, 0, i40 > 0 ? i40 : this.pageWidth, this.pageHeight);
                this.topDstRect.set(i40 > 0 ? 0 : -i40, 0, i40 > 0 ? this.pageWidth - i40 : this.pageWidth, this.pageHeight);
                this.bottomSrcRect.set(i40 > 0 ? i40 : 0, 0, i40 > 0 ? this.pageWidth : this.pageWidth + i40, this.pageHeight);
            } else {
                int i41 = this.touchY - this.startY;
                this.topSrcRect.set(0, i41 > 0 ? 0 : this.pageHeight + i41, this.pageWidth, i41 > 0 ? i41 : this.pageHeight);
                this.topDstRect.set(0, i41 > 0 ? 0 : -i41, this.pageWidth, i41 > 0 ? this.pageHeight - i41 : this.pageHeight);
                this.bottomSrcRect.set(0, i41 > 0 ? i41 : 0, this.pageWidth, i41 > 0 ? this.pageHeight : this.pageHeight + i41);
            }
            canvas.drawBitmap(back, this.topSrcRect, this.topSrcRect, this.paint);
            // Source and target are the same size, so the front page is shifted, not scaled.
            canvas.drawBitmap(front, this.topDstRect, this.bottomSrcRect, this.paint);
        }
    }
}
