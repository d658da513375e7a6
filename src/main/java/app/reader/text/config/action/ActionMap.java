package app.reader.text.config.action;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.android.AndroidLibrary;
import app.reader.core.view.widget.PayPreviewWidget;
import app.reader.book.BookSource;
import app.reader.fill.PageController;
import app.reader.core.api.ReaderController;
import app.reader.text.config.option.BoolStyleProperty;
import app.reader.value.TriState;
import app.reader.view.PagedTextView;
import reader.core.ui.view.options.PageTurningOptions;

/**
 * The reader's named actions (menu items, keys and taps look them up by id) on top of the reader
 * controls.
 */
public abstract class ActionMap extends ReaderController {

    /**
     * A named reader action. Callers check isEnabled before running it, or use checkAndRun.
     */
    public abstract static class Action {

        public boolean isVisible() {
            return true;
        }

        public boolean isEnabled() {
            return isVisible();
        }

        public TriState getCheckState() {
            return TriState.B3_UNDEFINED;
        }

        public final void checkAndRun(Object... params) {
            if (isEnabled()) {
                execute(params);
            }
        }

        public abstract void execute(Object... params);
    }

    public final HashMap<String, Action> actions = new HashMap<>();

    /**
     * The page view the reader shows now.
     */
    public PageController pageController;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public final PageTurningOptions pageTurningOptions = new PageTurningOptions();
    public final BoolStyleProperty scrollForwardOption = new BoolStyleProperty("Options", "ScrollForward", true);
    /**
     * Whether the status bar lies over the page (full screen with the bar shown).
     */
    public boolean statusBarOverlay;
    /**
     * Set while a chapter is served from the native cache, cleared when it is requested afresh;
     * while set, closed pages are held back.
     */
    public boolean pendingFlag;

    public final void addAction(String id, Action action) {
        actions.put(id, action);
    }

    public final void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * The reader's page widget, or null while no reader activity is attached.
     */
    public Object getReaderView() {
        ZLibrary library = ZLibrary.Instance();
        return library instanceof AndroidLibrary ? ((AndroidLibrary) library).getWidget() : null;
    }

    /**
     * Runs the action named id when it is enabled; an unknown id does nothing.
     */
    public final void runAction(String id, Object... params) {
        Action action = id == null ? null : actions.get(id);
        if (action != null) {
            action.checkAndRun(params);
        }
    }

    /**
     * The reader's page widget as the reader logic drives it, or null.
     */
    public PayPreviewWidget getViewWidget() {
        Object view = getReaderView();
        return view instanceof PayPreviewWidget ? (PayPreviewWidget) view : null;
    }

    /**
     * Applies the stored page-turn mode again (an unsupported one is replaced).
     */
    public void syncPageTurn() {
        setPageTurnMode(getPageTurnMode());
    }

    /**
     * Turns the text view to the page at target and draws it; the plain renderer shows the page at
     * once, whatever the direction and duration of the animation asked.
     */
    public void turnPage(PageController.PagePosition target, PageController.ScrollDirection direction, int duration) {
        if (pageController instanceof PagedTextView) {
            ((PagedTextView) pageController).moveTo(target);
        }
        PayPreviewWidget widget = getViewWidget();
        if (widget != null) {
            widget.show();
        }
    }

    /**
     * Turns to target as the page keys ask (PageKeyTurnAction): animated at the animation speed set,
     * else at once.
     */
    public void scrollPage(PageController.PagePosition target, PageController.ScrollDirection direction, boolean animated) {
        turnPage(target, direction, animated ? pageTurningOptions.animationSpeedOption.getValue() : 0);
    }

    /**
     * Whether the reading has reached the book's end: the text view is open on a page with no page
     * after it.
     */
    public boolean isBookFinished() {
        return pageController instanceof PagedTextView && ((PagedTextView) pageController).isReady()
                && !pageController.hasPage(PageController.PagePosition.next);
    }

    /**
     * Lays the text view out again (after a change of text size or style; a position saved before
     * is kept) and draws the widget afresh.
     */
    public void applyLayout() {
        if (pageController instanceof PagedTextView) {
            ((PagedTextView) pageController).refresh();
        }
        PayPreviewWidget widget = getViewWidget();
        if (widget != null) {
            widget.hide();
            widget.show();
        }
    }

    public abstract BookSource getBookSource();

    public abstract void scrollForward();

    /*
     * Homes of what the menus' listeners (app.reader.menu2) call on the book controller once a
     * menu closes; the first commit names no work for them.
     */
    public void release() {
    }

    public void clearActions() {
    }
}
