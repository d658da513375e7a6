/*
 * Static helpers that take the reader's current page state from the page plugin and derive
 * offsets, a trigger check and pixel sizes from it. getCurrentPageState is the common way in: it
 * yields null when there is no plugin. Each method that reads a state answers 0 or false for a
 * null state instead of touching it. The three size constants are read once, when the class is
 * loaded, from dimension resources through the Android library's context.
 */
package app.reader.layout;

import com.example.novelaarmerge.R;

import app.reader.view.PagedTextView;

import app.reader.page.ChapterPageState;
import app.reader.android.AndroidLibrary;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import ad.reader.overlay.CanvasAdManager;
import app.reader.menu2.ReaderHelper;

/**
 * 页面布局与尺寸辅助类。
 */
public abstract class LayoutMetrics {

    /**
     * Pixel sizes fixed at class load; they stay 0 if the library instance was still null at that
     * moment.
     */
    public static final int MARGIN_SMALL;
    public static final int HEIGHT_LARGE;
    public static final int HEIGHT_MEDIUM;

    /**
     * 获取当前页的剩余偏移量
     */
    public static int getRemainingOffset(ChapterPageState state) {
        if (state == null) return 0;
        // The result is state.offset minus the clamped value of firstIndex; for example, offset 50
        // with a clamped value of 12 gives 38.
        int offset = state.firstIndex;
        int clamped = ReaderHelper.clampPageCount(state, offset);
        return state.offset - clamped;
    }

    /**
     * 判断当前页是否到达触发点
     */
    public static boolean isAtAdBoundary() {
        ChapterPageState state = getCurrentPageState();
        if (state == null) return false;

        int pageSize = state.pageIndex;

        // The trigger is tested against the absolute counter and then against one past it, so a
        // page that matches either the current count or the next one counts as a boundary.
        if (ReaderHelper.checkFreeReadTrigger(pageSize, Math.abs(CanvasAdManager.getInstance().adjustCounter), false)) return true;
        if (ReaderHelper.checkFreeReadTrigger(pageSize, Math.abs(CanvasAdManager.getInstance().adjustCounter) + 1L, false)) return true;

        return false;
    }

    /**
     * 判断当前页是否可以显示
     */
    public static boolean canShowPage() {
        ChapterPageState state = getCurrentPageState();
        // Both canvases must hold content before the plugin is asked, and only afterCanvas is
        // passed on to decide.
        if (state == null || state.beforeCanvas.isEmpty() || state.afterCanvas.isEmpty()) {
            return false;
        }
        return ReaderHelper.getPagePlugin().canShowPage(state.afterCanvas);
    }

    public static int dimenToPixels(int resId) {
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        // With no library instance this answers 0 rather than a resource size.
        return lib != null ? lib.context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getClampedOffset(ChapterPageState state) {
        return state != null ? ReaderHelper.clampPageCount(state, state.firstIndex) : 0;
    }

    /**
     * Where the page's text ends, from the top of the page: the top margin plus the height of its
     * lines (what is drawn below the text, like the thanks, starts there). 0 for no page.
     */
    public static int getBottomOffset(ChapterPageState state) {
        if (state == null) return 0;
        PagedTextView plugin = ReaderHelper.getPagePlugin();
        // A missing plugin adds no top margin; with a margin of 40 and 600 from getPageWordCount
        // the text ends at 640.
        int topMargin = plugin != null ? plugin.getTopMargin() : 0;
        return topMargin + ReaderHelper.getPageWordCount(state);
    }

    /**
     * The top of what is laid out below the page's text (the thanks' layer): where the text ends.
     */
    public static int getTopOffset(ChapterPageState state) {
        return getBottomOffset(state);
    }

    public static ChapterPageState getCurrentPageState() {
        PagedTextView plugin = ReaderHelper.getPagePlugin();
        return plugin != null ? plugin.getPageState() : null;
    }

    // 静态初始化预设尺寸常量
    static {
        // Runs once at class initialisation through dimenToPixels, so the library must already be
        // set up for these to be non-zero.
        MARGIN_SMALL = dimenToPixels(R.dimen.dimen_87dp);
        HEIGHT_LARGE = dimenToPixels(R.dimen.dimen_377dp);
        HEIGHT_MEDIUM = dimenToPixels(R.dimen.dimen_102dp);
    }
}
