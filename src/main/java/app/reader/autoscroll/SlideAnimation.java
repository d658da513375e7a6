/*
 * Slides between the scroll bitmap and the current bitmap, but only while animating is set.
 * startManualScroll sets that flag and reset clears it. When the flag is clear, each frame draws
 * only the current bitmap at the origin. The cut follows the finger along x or along y, depending
 * on scrollMode. startAnimation moves touchX during animated states and resets once the travel
 * passes a limit.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.reader.fill.PageController;
import app.reader.scroll.PageScroller;

public class SlideAnimation extends PageScroller {
    public final Paint paint = new Paint();
    public Rect dstRectA = new Rect();
    public Rect srcRectB = new Rect();
    public Rect dstRectB = new Rect();
    /**
     * Chooses between drawing the slide and drawing the static page; it is also checked by
     * startAnimation.
     */
    public boolean animating = false;
    public Rect srcRectA = new Rect();

    public SlideAnimation(AdPageCache fillSource) {
        super(fillSource);
    }

    @Override
    public void startAnimation(long event) {
        super.startAnimation(event);

        if(this.animating) {
            super.startAnimation(event);
            if (this.state.animated) {
                // touchX moves from lastX by the animated offset, in the sign of direction.
                int currentX = this.getAnimatedOffset(event);
                this.touchX = this.lastX + currentX * this.direction;
                // A forward animated scroll may travel a full pageWidth. Any other may travel only
                // the distance already dragged; for example, startX 900 and lastX 400 give a limit
                // of 500.
                int widthOffset = this.state == PageScroller.ScrollState.AnimatedScrollingForward ? this.pageWidth : Math.abs(this.startX - this.lastX);
                if (Math.abs(this.lastX - this.touchX) > widthOffset) {
                    this.reset();
                }
            }

        } else if(this.state.animated) {
            // An animated state without the animating flag resets at once, with no movement.
            this.reset();
        }
    }

    @Override
    public void drawScroll(Canvas canvas) {
        if(this.animating) {
            Bitmap pageBitmap = this.getScrollBitmap();
            Bitmap currentBitmap = this.getCurrentBitmap();
            if(pageBitmap != null && currentBitmap != null) {
                if(this.scrollMode.horizontal) {
                    int offsetX = this.touchX - this.startX;
                    // Unlike the shift animation, the scroll page slides in here. With pageWidth
                    // 1000 and offsetX 300, scroll columns 700–1000 appear at 0–300 while current
                    // columns 0–700 move to 300–1000.
                    this.srcRectA.set(offsetX > 0?this.pageWidth - offsetX:0, 0, offsetX > 0?this.pageWidth:-offsetX, this.pageHeight);
                    this.dstRectA.set(offsetX > 0?0:this.pageWidth + offsetX, 0, offsetX > 0?offsetX:this.pageWidth, this.pageHeight);
                    this.srcRectB.set(offsetX > 0?0:-offsetX, 0, offsetX > 0?this.pageWidth - offsetX:this.pageWidth, this.pageHeight);
                    this.dstRectB.set(offsetX > 0?offsetX:0, 0, offsetX > 0?this.pageWidth:this.pageWidth + offsetX, this.pageHeight);
                } else {
                    int offsetY = this.touchY - this.startY;
                    // The same cut as the horizontal one, applied along y with pageHeight.
                    this.srcRectA.set(0, offsetY > 0?this.pageHeight - offsetY:0, this.pageWidth, offsetY > 0?this.pageHeight:-offsetY);
                    this.dstRectA.set(0, offsetY > 0?0:this.pageHeight + offsetY, this.pageWidth, offsetY > 0?offsetY:this.pageHeight);
                    this.srcRectB.set(0, offsetY > 0?0:-offsetY, this.pageWidth, offsetY > 0?this.pageHeight - offsetY:this.pageHeight);
                    this.dstRectB.set(0, offsetY > 0?offsetY:0, this.pageWidth, offsetY > 0?this.pageHeight:this.pageHeight + offsetY);
                }

                canvas.drawBitmap(pageBitmap, this.srcRectA, this.dstRectA, this.paint);
                canvas.drawBitmap(currentBitmap, this.srcRectB, this.dstRectB, this.paint);
            }
        } else {
            Bitmap bitmap = this.getCurrentBitmap();
            if(bitmap != null) {
                // When not animating, the whole current page is drawn at the origin.
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, this.paint);
            }
        }

    }

    @Override
    public PageController.PagePosition calcDirection(int x, int y) {
        if(this.scrollMode == null) {
            return PageController.PagePosition.current;
        } else {
            // Only the x movement is compared, even when scrollMode is vertical.
            int delta = this.startX - x;
            if(delta > 0) {
                return PageController.PagePosition.next;
            } else if(delta < 0) {
                return PageController.PagePosition.previous;
            } else {
                return PageController.PagePosition.current;
            }
        }
    }

    @Override
    public void onAnimate(Integer targetX, Integer targetY) {
        // With no target, x ends 3 pixels from the start edge. For example, with pageWidth 1000
        // and direction −1, startX is 1000 and touchX is 997.
        Integer targetXPos = targetX == null?Integer.valueOf(this.direction < 0?this.pageWidth - 3:3):targetX;
        Integer targetYPos = targetY == null?Integer.valueOf(0):targetY;
        this.startX = this.direction < 0?this.pageWidth:0;
        this.startY = 0;
        this.touchX = targetXPos.intValue();
        this.touchY = targetYPos.intValue();
    }

    @Override
    public void startManualScroll(int x, int y) {
        super.startManualScroll(x, y);
        // Set after the superclass call; from here on drawScroll draws the slide instead of the
        // static page.
        animating = true;
    }

    @Override
    public synchronized void reset() {
        super.reset();
        // Clearing the flag returns drawScroll to the static page.
        animating = false;
    }
}
