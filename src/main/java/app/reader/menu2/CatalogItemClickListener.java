/*
 * Handles a chapter chosen from the catalog. It records the click time and index for performance
 * tracking, moves the presenter to that chapter, relayouts, runs the page action and restarts the
 * timer. It then refreshes the host menu, reports a click event and notifies the novel service
 * with "NOTIFY_LEGAL_STOP_VIDEO_AD".
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.events.ReaderEvent;
import app.reader.page2.ReaderPresenter;
import app.reader.core.api.ReaderController;
import app.reader.util.ReaderUtils;
import app.novel.chapter.cache.ShiftModelList;
import reader.manager.AdCache;
import reader.ui.task.PerformanceTracker;

public class CatalogItemClickListener implements BMenuView.f {
        public final ReaderMenuController host;
        public CatalogItemClickListener(ReaderMenuController host) { this.host = host; }
        @Override
        public void onItemChosen(int chapterIndex) {
            // These are set before navigation, so they already hold this chapter when
            // postCurrentPage runs below.
            PerformanceTracker.chapterStartTime = System.currentTimeMillis();
            PerformanceTracker.pendingChapterIndex = chapterIndex;
            ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
            if (presenter != null) {
                try {
                    presenter.gotoPosition(chapterIndex, ShiftModelList.encodeKey(0,0,0));
                    presenter.applyLayout();
                    ReaderHelper.runPageAction(chapterIndex);
                    ReaderHelper.resetAndStartTimer();

                    PerformanceTracker.postCurrentPage();
                } catch (CachedCharStorageException e) {
                    // A storage failure while navigating skips the relayout, page action, timer
                    // and tracker steps and calls startOpenBook(null) instead.
                    presenter.startOpenBook(null);
                }
            }
            // Runs whether or not a presenter exists and whether or not navigation failed.
            host.refreshActiveMenu();
            
            ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"catalog_bookmark", "catalog_item"});
            AdCache helper = ReaderHelper.getNovelService();
            if (helper != null) {
                helper.notifyEvent("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
            }
        }
    }
