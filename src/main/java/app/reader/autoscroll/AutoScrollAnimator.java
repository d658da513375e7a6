/*
 * Extends the page scroller so a time-driven page turn moves the touch point along one axis and
 * stops once it goes past its allowed span. onAnimate sets the start and touch coordinates for a
 * new animation, startAnimation then moves touchX or touchY on each call from the elapsed offset,
 * and calcDirection compares a position with the start point to pick next, previous or current.
 * All three read and write the inherited scroller fields: start, last and touch coordinates,
 * direction, page size and scrollMode.
 */
package app.reader.autoscroll;

import app.reader.fill.PageController;
import app.reader.scroll.PageScroller;

public abstract class AutoScrollAnimator extends PageScroller {

    @Override
    public void startAnimation(long time) {
        // The superclass step runs first, and the checks below read this.state as it leaves it.
        super.startAnimation(time);
        if (this.state.animated) {
            PageController.ScrollDirection mode = this.scrollMode;
            if (mode != null && !mode.horizontal) {
                // The touch point is the last position plus the animated offset, signed by
                // direction; with offset 200, direction -1 and lastY 900, touchY becomes 700.
                this.touchY = this.getAnimatedOffset(time) * this.direction + this.lastY;
                // A forward animation may travel a full page height; any other animated state is
                // limited to the gap between start and last, so startY 0 and lastY 300 allow 300
                // px.
                int diff = state == ScrollState.AnimatedScrollingForward ? this.pageHeight : Math.abs(this.startY - this.lastY);
                if (Math.abs(this.lastY - this.touchY) <= diff) {
                    return;
                }
            } else {
                // This branch also runs when scrollMode is null, so a missing mode is treated as
                // horizontal.
                this.touchX = this.getAnimatedOffset(time) * this.direction + this.lastX;
                int diff = state == ScrollState.AnimatedScrollingForward ? this.pageWidth : Math.abs(this.startX - this.lastX);
                if (Math.abs(this.lastX - this.touchX) <= diff) {
                    return;
                }
            }

            // moved further than allowed: stop the animation
            this.reset();
        }
    }

    public AutoScrollAnimator(AdPageCache controller) {
        super(controller);
    }

    @Override
    public PageController.PagePosition calcDirection(int x, int y) {
        if (this.scrollMode == null) {
            return PageController.PagePosition.current;
        } else {
            // Only rightToLeft and up yield next or previous; for example startX 500 and x 200
            // gives next. Other modes and equal coordinates fall through to current.
            if (this.scrollMode == PageController.ScrollDirection.rightToLeft) {
                if (this.startX > x) {
                    return PageController.PagePosition.next;
                }

                if (this.startX < x) {
                    return PageController.PagePosition.previous;
                }
            } else if (this.scrollMode == PageController.ScrollDirection.up) {
                if (this.startY > y) {
                    return PageController.PagePosition.next;
                }

                if (this.startY < y) {
                    return PageController.PagePosition.previous;
                }
            }

            return PageController.PagePosition.current;
        }
    }

    @Override
    public void onAnimate(Integer x, Integer y) {
        boolean isVertical = scrollMode != null && !scrollMode.horizontal;
        if (isVertical) {
            x = x != null ? x : 0;
            // A missing y defaults to 3 px inside the bottom edge when direction is negative,
            // otherwise 3 px below the top.
            y = y != null ? y : (this.direction < 0 ? this.pageHeight - 3 : 3);
            this.startX = 0;
            // The start point sits on the bottom edge for a negative direction and on the top edge
            // otherwise; the horizontal branch does the same with width.
            this.startY = this.direction < 0 ? this.pageHeight : 0;
        } else {
            x = x != null ? x : (this.direction < 0 ? this.pageWidth - 3 : 3);
            y = y != null ? y : 0;
            this.startX = this.direction < 0 ? this.pageWidth : 0;
            this.startY = 0;
        }
        this.touchX = x;
        this.touchY = y;
    }
}
