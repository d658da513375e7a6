/*
 * Reacts to a loading overlay being dismissed by re-enabling the reader menu and then deciding how
 * to resume from the current page view's book source. A pending isLoading flag is consumed first
 * and ends the call. Otherwise an online catalog either re-applies layout, cancels a restored
 * cache page, or marks the chapter failed. Offline catalogs and views without a source fall
 * through to applyLayout(). Wherever hide() and onFrameDrawn() are called on target.this$0, they
 * run together and in that order.
 */
package app.reader.autoscroll;

import app.reader.book.open.ReaderDispatcher;
import app.reader.page2.ReaderPresenter;
import reader.cache.task.CacheJob;
import reader.cache.task.CacheThread;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.PagedTextView;
import app.reader.book.BookSource;
import app.reader.core.api.ReaderController;
import app.reader.menu2.LoadingOverlay;
import app.reader.menu2.ReaderMenuController;
import app.reader.util.ReaderUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class AdLoadCallback implements LoadingOverlay.DismissListener {
    /**
     * Outer object whose this$0 supplies the menu controller, the context, and the hide() and
     * onFrameDrawn() calls used below.
     */
    public final ZLAndroidWidget.a target;

    public AdLoadCallback(ZLAndroidWidget.a widget) {
        this.target = widget;
    }

    @Override
    public void onDismissed() {
        ReaderMenuController menu = target.this$0.menuController;
        // Constant true, used as the outcome of the cancel check when no cache thread exists.
        boolean r = true;
        // The menu is enabled before any early return, so every dismissal re-enables it even when
        // the steps below bail out.
        if (menu != null) menu.menuEnabled = true;

        // Relies on the global ReaderController.instance being a ReaderPresenter. Without a
        // presenter or a page view, only the menu change above takes effect.
        final ReaderPresenter pageSession = (ReaderPresenter) ReaderController.instance;
        if (pageSession != null && pageSession.getPageSession() != null) {
            final PagedTextView view = pageSession.getPageSession();
            BookSource _source = view.bookSource;
            if (_source != null) {
                // The source is cast to ShiftModelList. isLoading acts as a one-shot flag: a
                // dismissal while it is set only clears it and does nothing else.
                ShiftModelList controller = (ShiftModelList) _source;
                if (controller.isLoading) {
                    controller.isLoading = false;
                    return;
                }
            }
            if (_source != null) {
                ShiftModelList controllerv2 = (ShiftModelList) _source;
                BookSource.CatalogType readType = controllerv2.readType;
                // Only non-offline catalogs enter this branch; the two offline types skip to
                // applyLayout() at the end.
                if (readType != BookSource.CatalogType.PLAIN_OFFLINE &&
                        readType != BookSource.CatalogType.ORGANIZED_OFFLINE) {
                    // An already opened book needs only a fresh layout, not hiding or redrawing.
                    if (pageSession.bookOpened) {
                        pageSession.applyLayout();
                        return;
                    }
                    // The dispatcher is looked up from the widget's context. When it is absent,
                    // the overlay path simply hides and redraws at the bottom of this branch.
                    ReaderDispatcher attacher = ReaderUtils.getDispatcher(target.this$0.getContext());
                    if (attacher != null) {
                        if (controllerv2.isRestored) {
                            // The key names the current chapter's catalog page for this book and
                            // read type; the trailing 4 is passed unchanged to
                            // buildCatalogPageKey.
                            final String key = CacheJob.buildCatalogPageKey(controllerv2.bookId, view.position.chapterIndex, controllerv2.readType, 4);
                            CacheThread bridge = attacher.bridge;
                            // With no cache thread, the restore counts as cancelled. With one,
                            // only a successful cancel of this page key clears isRestored and runs
                            // hide() and onFrameDrawn().
                            if (bridge != null ? bridge.cancelByKey(key) : r) {
                                controllerv2.isRestored = false;
                                target.this$0.hide();
                                target.this$0.onFrameDrawn();
                            }
                            // Returns whether or not the cancel succeeded, so a failed cancel
                            // leaves isRestored set and skips hide() and onFrameDrawn().
                            return;
                        }
                        // Marks the current chapter, a count of 1, as failed with a network data
                        // error before hide() and onFrameDrawn().
                        controllerv2.addStyledRange(view.position.chapterIndex, 1, BookSource.LoadState.FAILED_NETWORK_DATA_ERROR);
                        target.this$0.hide();
                        target.this$0.onFrameDrawn();
                        return;
                    }
                    target.this$0.hide();
                    target.this$0.onFrameDrawn();
                    return;
                }
            }
            pageSession.applyLayout();
        }
    }
}
