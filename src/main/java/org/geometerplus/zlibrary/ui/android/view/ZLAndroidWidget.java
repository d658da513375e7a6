package org.geometerplus.zlibrary.ui.android.view;

import org.geometerplus.android.fbreader.FBReader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.reader.autoscroll.AdPageCache;
import app.reader.autoscroll.AndroidPaintContext;
import app.reader.autoscroll.BitmapRenderTask;
import app.reader.autoscroll.PageDrawTask;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.core.api.ReaderController;
import app.reader.page2.ReaderPresenter;
import app.reader.page2.ReaderTouchHandler;
import app.reader.fill.PageController;
import app.reader.menu2.LoadingOverlay;
import app.reader.menu2.ReaderMenuController;
import app.reader.menu2.ReaderPanelController;
import app.reader.page.ChapterPageState;
import app.reader.scroll.PageScroller;
import app.reader.view.PageLayout;
import app.reader.view.PagedTextView;
import reader.lib.core.model.page.TyposetterLine;

/**
 * Draws the current page of the paged text, dark text on a light page. A tap on the middle third
 * opens the reader's menu; elsewhere a tap on the right half turns forward, on the left half back.
 */
public class ZLAndroidWidget extends SurfaceView {
    /** The page's colour, behind the text on the widget and on the scroll list's pages. */
    public static final int PAGE_COLOR = Color.rgb(0xF6, 0xF1, 0xE4);

    /**
     * Draws one frame of the auto reading on the canvas given.
     */
    public interface q {
        void draw(Canvas canvas);
    }

    /**
     * The auto reading's frame state: the widget, the lock the page advance runs under, and
     * whether the book's end has stopped the advance (stopped); scrollState is the scroll's state as the frame
     * began (AnimatedScrollingForward: the page turned, so the page cache shifts).
     */
    public static class n {
        public final ZLAndroidWidget this$0;
        public final Object lock = new Object();
        public boolean stopped;
        public PageScroller.ScrollState scrollState;

        public n(ZLAndroidWidget widget) {
            this.this$0 = widget;
        }
    }

    /**
     * A frame drawn a given number of times (drawsLeft: the draws left); finished is set once it has been drawn
     * for the last time.
     */
    public static class z {
        public final ZLAndroidWidget this$0;
        public int drawsLeft;
        public boolean finished;

        public z(ZLAndroidWidget widget, int draws) {
            this.this$0 = widget;
            this.drawsLeft = draws;
        }
    }

    /**
     * A click handler on the widget's page views; this$0 is the widget.
     */
    public static class a {
        public final ZLAndroidWidget this$0;
        /** The dialog the handler's views sit in (ClickWrapper dismisses it before its click). */
        public PayDialog val$b;

        public a(ZLAndroidWidget widget) {
            this.this$0 = widget;
        }
    }

    /** The dialog a page's pay buttons sit in: triggerPay opens the reader's pay panel on the chapter shown (PayClickListener). */
    public static class PayDialog extends android.app.Dialog {
        public PayDialog(Context context) {
            super(context);
        }

        public void triggerPay() {
            if (getOwnerActivity() instanceof FBReader) {
                ((FBReader) getOwnerActivity()).triggerPay();
            }
        }
    }

    /** A frame of the scroll mode's auto reading: finished is set once its footer strip is drawn (BaseListener). */
    public static class x {
        public boolean finished;
    }

    /*
     * Homes of what the loading and error pages' listeners (app.reader.autoscroll) read on the
     * widget, under the names they use; the first commit names no work for o(), p() and q().
     */
    /** The loading handler: message 1 is the pending reload (RefreshClickListener drops it). */
    public android.os.Handler loadingHandler;
    /** The failed page over the widget, whose report button BookmarkClickListener serves; null for none. */
    public app.reader.menu2.FailedPageView failedPageView;
    public boolean r_2;
    /** The reader callback the loading overlay is shown with (WidgetRepaintTask). */
    public LoadingOverlay.ReaderCallback loadingCallback;

    public void o() {
    }

    public void p() {
    }

    public void q() {
    }

    public final PageLayout pagedTextView;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /** The paint the frames' page bitmaps are drawn with. */
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final int padding;
    public ReaderMenuController menuController;
    /** The view the auto reading draws its frames on in the scroll mode (the shift controller's). */
    public View autoReadView;
    /** The scroll mode's list of pages, made once the widget has a size and a parent. */
    public ShiftPageViewController shiftViewController;
    /** The pay-preview panel over the page (made by the reader activity). */
    public ReaderPanelController payPreviewController;
    /** The loading overlay over the page, hidden once the book has opened; made with the shift controller. */
    public LoadingOverlay loadingOverlay;

    public ZLAndroidWidget(Context context, PageLayout pagedTextView) {
        super(context);
        this.pagedTextView = pagedTextView;
        float density = context.getResources().getDisplayMetrics().density;
        this.padding = (int) (16 * density);
        textPaint.setColor(Color.rgb(0x33, 0x2B, 0x20));
        textPaint.setTextSize(18 * density);
        setBackgroundColor(PAGE_COLOR);
        // the page is drawn in onDraw, over the window, not on the surface
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pagedTextView.setSize(w - 2 * padding, h - 2 * padding, textPaint);
        if (shiftViewController == null) {
            if (getParent() instanceof ViewGroup) {
                shiftViewController = new ShiftPageViewController(getContext(), (ViewGroup) getParent(), h, w);
                loadingOverlay = new LoadingOverlay(getContext(), (ViewGroup) getParent());
            }
        } else if (shiftViewController.adapter != null) {
            shiftViewController.adapter.setPageSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the page in the reader's colour profile (background, night) when its logic runs
        if (ReaderController.instance instanceof ReaderPresenter) {
            canvas.drawColor(ReaderController.instance.getBackgroundColor());
            textPaint.setColor(((ReaderPresenter) ReaderController.instance).getTextColor());
            drawFooter(canvas, ((ReaderPresenter) ReaderController.instance).pageController);
        }
        drawText(canvas, pagedTextView.getPageText());
    }

    /**
     * The page's footer strip at its foot, drawn by the page's handle (its percent; the reading
     * time's bar beside it, shown above a ready banner).
     */
    void drawFooter(Canvas canvas, PageController controller) {
        if (controller instanceof ReaderTouchHandler) {
            ReaderTouchHandler page = (ReaderTouchHandler) controller;
            int footer = page.getFooterHeight();
            canvas.save();
            canvas.translate(0, getHeight() - footer);
            page.getScrollAnimator().drawPage(new AndroidPaintContext(canvas, getWidth(), footer, 0, getWidth(), footer, 0, 0, getContext()),
                    page.createPage(null, PageController.PagePosition.current), page.hasPage(PageController.PagePosition.next) || page.hasNextChapter());
            canvas.restore();
        }
    }

    /**
     * Draws a page's text on the canvas as the page shows it: within the padding, at the page's width.
     */
    void drawText(Canvas canvas, String text) {
        if (text == null || text.length() == 0 || pagedTextView.width <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(text, textPaint, pagedTextView.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws the page into the bitmap (the page's colour, then its text); false while the page has
     * no text or nothing is laid out.
     */
    public boolean drawPage(Bitmap bitmap, ChapterPageState page) {
        return page != null && drawPage(bitmap, page.text);
    }

    /**
     * Draws the page at the position in the chapter laid out (the current one, or one or two
     * before or after it) into the bitmap; false when the chapter has no page there.
     */
    public boolean drawPage(Bitmap bitmap, PageController.PagePosition position) {
        int index = pagedTextView.pageIndex + position.ordinal() - PageController.PagePosition.current.ordinal();
        if (pagedTextView.cursor == null || index < 0 || index >= pagedTextView.pageStarts.size()) {
            return false;
        }
        String text = pagedTextView.chapterText();
        int start = Math.min(pagedTextView.pageStarts.get(index), text.length());
        int end = index + 1 < pagedTextView.pageStarts.size() ? pagedTextView.pageStarts.get(index + 1) : text.length();
        return drawPage(bitmap, text.substring(start, Math.max(start, Math.min(end, text.length()))));
    }

    boolean drawPage(Bitmap bitmap, String text) {
        if (text == null || text.length() == 0 || pagedTextView.width <= 0) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(PAGE_COLOR);
        drawText(canvas, text);
        return true;
    }

    /**
     * Breaks the page's text into lines as the widget draws it, so the page's height is known
     * (the scroll list crops its bitmap to it).
     */
    public void measureLines(ChapterPageState page) {
        if (page == null || page.text == null || pagedTextView.width <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(page.text, textPaint, pagedTextView.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        page.lines.clear();
        for (int i = 0; i < layout.getLineCount(); i++) {
            page.lines.add(new TyposetterLine(layout.getLineBottom(i) - layout.getLineTop(i), 0));
        }
    }

    /**
     * Lines the page up for the scroll list later, on the main thread; the callback hears of a
     * failure for want of memory.
     */
    public void postMeasureLines(final ChapterPageState page, final AdPageCache.PageCacheCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                new PageDrawTask(null, ZLAndroidWidget.this, page, callback).run();
            }
        });
    }

    /**
     * Draws the page into the bitmap later, on the main thread; the callback's onPageFailed takes
     * the drawn bitmap, its onPageReady hears of a failure for want of memory.
     */
    public void postDrawPage(final ChapterPageState page, final Bitmap bitmap, final AdPageCache.PageCacheCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                new BitmapRenderTask(null, ZLAndroidWidget.this, page, bitmap, callback).run();
            }
        });
    }

    /**
     * The text view lays its pages out at the widget's page size and paint.
     */
    public void fitPageSize(PagedTextView textView) {
        PageLayout layout = textView.layout;
        if (layout.width != pagedTextView.width || layout.height != pagedTextView.height || layout.paint != textPaint) {
            layout.setSize(pagedTextView.width, pagedTextView.height, textPaint);
        }
    }

    /**
     * The reader's page controller after a frame: a text view lays its pages out at the widget's size.
     */
    public void fitPageSize(PageController controller) {
        if (controller instanceof PagedTextView) {
            fitPageSize((PagedTextView) controller);
        }
    }

    /**
     * The auto reading turned to the page at the position: the widget turns with it and draws it.
     */
    public static void onAutoReadTurn(ZLAndroidWidget widget, PageController.PagePosition position) {
        if (position != PageController.PagePosition.current
                && widget.pagedTextView.turnPage(position.ordinal() > PageController.PagePosition.current.ordinal())) {
            widget.postInvalidate();
        }
    }

    /**
     * Whether the book's last page is shown: the auto reading has nothing more to turn to.
     */
    public boolean isOnLastPage() {
        return !pagedTextView.canTurnPage(true);
    }

    /**
     * A frame of the auto reading ended: the page is drawn again.
     */
    public void onFrameDrawn() {
        postInvalidate();
    }

    /**
     * A click on the page's reload button: the page is laid out again at its position and drawn.
     */
    public static void reloadPage(ZLAndroidWidget widget) {
        widget.hide();
        widget.show();
    }

    /**
     * The scroll list is built again: the page is laid out again at its position first, so the
     * list starts from the current layout.
     */
    public void onPagesReload() {
        hide();
    }

    /**
     * The auto reading starts on the plain page (the start hint is the page renderer's offset):
     * the page is laid out again at its position and drawn.
     */
    public void onAutoReadStart(boolean showHint) {
        hide();
        show();
    }

    /**
     * Drops the page laid out: the open chapter is laid out again at the same position.
     */
    public void hide() {
        if (getWidth() > 0) {
            pagedTextView.setSize(getWidth() - 2 * padding, getHeight() - 2 * padding, textPaint);
        }
    }

    /**
     * Draws the page again.
     */
    public void show() {
        invalidate();
    }

    /**
     * The height kept free for the header above the text, and as much for the footer below it.
     */
    public int getHeaderAndFooterHeight() {
        return padding;
    }

    /**
     * Shows or hides the auto reading's own view (View.VISIBLE, View.GONE); nothing before the
     * scroll mode has made one.
     */
    public void setAutoReadViewVisible(int visibility) {
        if (autoReadView != null) {
            autoReadView.setVisibility(visibility);
        }
    }

    public ShiftPageViewController getShiftViewController() {
        return shiftViewController;
    }

    public ReaderPanelController getPayPreviewController() {
        return payPreviewController;
    }

    /**
     * A flick ended in the scroll mode: the page the list settled on becomes the current one.
     */
    public void saveScrollPosition() {
        if (shiftViewController != null) {
            shiftViewController.saveCurrentPosition();
        }
    }

    /**
     * The scroll mode's list lays out its current page again.
     */
    public void reloadScrollPage() {
        if (shiftViewController != null) {
            shiftViewController.reloadCurrentPage();
        }
    }

    public ReaderMenuController getMenuController() {
        return menuController;
    }

    /**
     * Shows the change-source menu over the page (the host's showChangeSrcView); nothing while the
     * reader has no menu or no change-source menu.
     */
    public void showChangeSrcMenu() {
        if (menuController != null && menuController.changeSrcMenu != null) {
            menuController.changeSrcMenu.show();
        }
    }

    /**
     * Whether position key lies on the page from start (inclusive) to end (exclusive). Keys are
     * "paragraph:element:char", compared number by number; "12:0:5" lies between "12:0:0" and
     * "13:0:0". A missing or unreadable key lies on no page.
     */
    public static boolean isKeyOnPage(String start, String end, String key) {
        int[] s = parseKey(start), e = parseKey(end), k = parseKey(key);
        return s != null && e != null && k != null && compareKeys(s, k) <= 0 && compareKeys(k, e) < 0;
    }

    static int[] parseKey(String key) {
        String[] parts = key == null ? new String[0] : key.split(":");
        if (parts.length != 3) {
            return null;
        }
        int[] out = new int[3];
        try {
            for (int i = 0; i < 3; i++) {
                out[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return out;
    }

    static int compareKeys(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Repaints the page after its chapter changed (the presenter's refreshWidget): laid out again
     * at its position and drawn. The plain page repaints the same way for every repaint type.
     */
    public void repaint(int repaintType) {
        hide();
        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (menuController != null && event.getX() > getWidth() / 3f && event.getX() < getWidth() * 2 / 3f) {
                menuController.toggleMenu();
                return true;
            }
            boolean forward = event.getX() >= getWidth() / 2f;
            if (getContext() instanceof FBReader ? ((FBReader) getContext()).turnPage(forward) : pagedTextView.turnPage(forward)) {
                invalidate();
            }
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
