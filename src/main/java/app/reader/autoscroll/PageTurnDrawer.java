/*
 * Frame callback that fits the page plugin to the widget and lets the renderer draw. When the
 * renderer reports a finished sweep while auto-scroll is on, it advances to the next page. The
 * advance jumps the reader to the following page index on the main thread and updates
 * CanvasAdManager's show state. It then shifts the AdPageCache, moves the text view and renderer
 * forward, and rearms the renderer. Reaching the last page stops auto-scroll.
 */
package app.reader.autoscroll;

import android.graphics.Canvas;
import android.util.Log;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.fill.PageController;
import ad.reader.overlay.BannerAdViewManager;
import ad.reader.overlay.CanvasAdManager;
import app.reader.menu2.JumpToPageRunnable;
import app.reader.menu2.ReaderHelper;
import app.reader.view.PagedTextView;

public class PageTurnDrawer implements ZLAndroidWidget.q
{
    public final ZLAndroidWidget.n widgetHolder;
    public final PageRenderer pageRenderer;
    public final AdPageCache pageSource;

    public PageTurnDrawer(ZLAndroidWidget.n widget, PageRenderer renderer, AdPageCache cache)
    {
        this.widgetHolder = widget;
        this.pageRenderer = renderer;
        this.pageSource = cache;
    }

    @Override
    public void draw(Canvas canvas)
    {
        PagedTextView pagedTextView = ReaderHelper.getPagePlugin();
        if (pagedTextView != null)
        {
        	widgetHolder.this$0.fitPageSize(pagedTextView);
        }
        // Nothing is drawn until the holder has a lock object, and nothing is drawn with a null
        // canvas.
        if (widgetHolder.lock != null)
        {
            if (canvas != null)
            {
                BannerAdViewManager.getInstance().updateBannerState();
                pageRenderer.drawPage(canvas);
                PageController.PagePosition pagePosition = PageController.PagePosition.next;

                // The finish handling runs under the lock on widgetHolder.lock, so the page advance
                // and state resets happen as one step for other holders of that lock.
                synchronized (widgetHolder.lock)
                {
                    if (pageRenderer.finished)
                    {
                        // Once stopped is set (when isOnLastPage() returns true), later finished frames skip the
                        // advance and only call onFrameDrawn().
                        if (!widgetHolder.stopped && pagedTextView != null)
                        {
                            // A page index of 4 yields 5, which JumpToPageRunnable receives on the
                            // main thread.
                            int currentPage = pagedTextView.position.index + 1;
                            FBReader fBReader = ReaderHelper.getFBReader();
                            if (fBReader != null)
                            {
                                fBReader.runOnMainThread(new JumpToPageRunnable(currentPage));
                            }
                            if (AutoScrollManager.isScrolling)
                            {
                                // Within this branch isLoading() is false, so only isReady()
                                // decides whether the ad state is set to 3 and reset before the
                                // cache shifts.
                                if (!CanvasAdManager.getInstance().isLoading() && !CanvasAdManager.getInstance().isHidden())
                                {
                                    if (CanvasAdManager.getInstance().isReady() || CanvasAdManager.getInstance().isLoading())
                                    {
                                        CanvasAdManager.getInstance().updateAdShowState(3);
                                        Log.d("adinside", "AutoCoverDrawTask resetAdState()");
                                        CanvasAdManager.getInstance().reset();
                                    }
                                    pageSource.shift(true);
                                }
                                else
                                {
                                    // A loading or hidden ad records state 2 and leaves the page
                                    // cache unshifted.
                                    CanvasAdManager.getInstance().updateAdShowState(2);
                                }

                                pagedTextView.moveTo(pagePosition);
                                pageRenderer.turnPage(true, 1);
                                // Rearming restarts the offset at the shadow height and clears
                                // finished, so the next drawPage begins a fresh sweep instead of
                                // repeating the advance.
                                PageRenderer.scrollOffset = AutoScrollManager.getShadowHeight();
                                pageRenderer.finished = false;
                                ZLAndroidWidget.onAutoReadTurn(widgetHolder.this$0, PageController.PagePosition.next);
                                // If this turn lands on the last page, auto-scroll ends here.
                                if (widgetHolder.this$0.isOnLastPage())
                                {
                                    AutoScrollManager.resetState();
                                    widgetHolder.stopped = true;
                                }
                                ReaderHelper.getNovelConfig("reader_on_turn_page",
                                            String.valueOf(0));
                            }
                        }
                        widgetHolder.this$0.onFrameDrawn();
                    }
                    else if (CanvasAdManager.getInstance().isHidden())
                    {
                        // An unfinished frame with a hidden ad sets the show state to 0.
                        CanvasAdManager.getInstance().updateAdShowState(0);
                    }
                }
            }
        }
    }
}
