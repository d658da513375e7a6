/*
 * Draw callback for the reader widget that paints the scroller's current page, then steps the
 * animation while holding widget.lock. On the first frame after scrolling stops, it either asks
 * the ad overlays to show or applies the finished turn to the page cache and page controller. The
 * page direction is read before the animation step, so the turn that is applied is the one from
 * before that step.
 */
package app.reader.autoscroll;

import android.graphics.Canvas;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.text.config.action.ActionMap;
import app.reader.core.api.ReaderController;
import app.reader.fill.PageController;
import app.reader.scroll.PageScroller;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;

public class AutoScrollDrawListener implements ZLAndroidWidget.q {
    public final PageScroller scroller;
    public final AdPageCache controller;
    public final ZLAndroidWidget.n widget;

    public AutoScrollDrawListener(ZLAndroidWidget.n widget, PageScroller scroller, AdPageCache controller) {
        this.widget = widget;
        this.scroller = scroller;
        this.controller = controller;
    }

    @Override
    public void draw(Canvas drawCanvas) {
        // Without a lock object or a canvas, nothing is drawn and the animation does not advance.
        if (widget.lock == null || drawCanvas == null) {
            return;
        }
        PageController.PagePosition direction;

        scroller.drawPage(drawCanvas);

        direction = scroller.getScrollDirection();

        // The animation step and the end handling run under the lock on widget.lock.
        synchronized (widget.lock) {
            scroller.startAnimation(System.currentTimeMillis());

            if (!scroller.isScrolling()) {
                // handle the end of the animation only once
                if (!widget.stopped) {
                    widget.stopped = true;
                    ActionMap actionMap = (ActionMap) ReaderController.instance;
                    if (actionMap != null) {
                        PageController pageController = actionMap.pageController;
                        if (pageController != null) {
                            // When the scroll state's ordinal is 2, the finished turn is applied:
                            // the cache shifts forward only if the direction was next, and the
                            // page at that position is removed. Any other state only asks both ad
                            // managers to show.
                            if (widget.scrollState.ordinal() != 2) {
                                CanvasAdManager.getInstance().showAdIfNotShifted();
                                ChapterTailAdManager.getInstance().showAdIfNotShifted();
                            } else {
                                boolean forward = direction == PageController.PagePosition.next;
                                controller.shift(forward);
                                pageController.removePage(direction);
                            }
                        }
                    }
                }
                // This runs on every frame where scrolling has stopped, including frames after
                // widget.stopped was already set.
                widget.this$0.onFrameDrawn();
            }
        }
    }
}
