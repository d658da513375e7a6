/*
 * Reports and handles the add-to-shelf button on a book detail page, taking the book from the
 * NavigationConfig's help tab. handleShow logs a show event whose label depends on whether the
 * shelf manager reports the book as downloaded. handleClick logs a click, then either opens the
 * home bookshelf tab when the tab is locked, or builds a BookInfo, adds it to the shelf, shows a
 * success dialog and notifies the listener. AddToShelfLargeClickListener reaches handleClick by
 * casting its holder's listener to this class.
 */
package app.novel.bookdetail.action;

import android.text.TextUtils;

import app.media.model.NavigationConfig;
import app.novel.ad.model.CardAdItem;
import app.novel.discovery.ui.NovelLog;
import app.novel.shelf.BookShelfManager;
import app.novel.shelf.dialog.ShelfAddNotifier;
import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.BookInfo;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge.AddToShelfListener;

import novel.ad.util.NovelAdUtils;

public class AddToShelfAction implements AddToShelfListener {
    /**
     * Must also implement DiscoveryNovelDetailActivity.AddShelfCallback, because handleClick casts
     * it to that type after a successful add.
     */
    public ShelfListener listener;

    public interface ShelfListener {
    }

    public void handleShow(NavigationConfig config) {
        if (config != null && null != config.help) {
            BookShelfManager bookShelfManager = BookShelfManager.getInstance(NovelRuntime.getAppContext());
            String bookId = config.help.extra;
            // id stays 0 when extra is empty or not numeric; for example "abc" is logged as an
            // exception, and the downloaded check then runs with 0.
            long id = 0;
            if (!TextUtils.isEmpty(bookId)) {
                try {
                    id = Long.valueOf(bookId);
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
            }
            boolean isDownloaded = bookShelfManager.isBookDownloaded(id);
            // The show label comes from the local download state, whereas handleClick picks its
            // label from the tab's locked flag.
            String simple = isDownloaded ? "detail_goToShelf" : "detail_add";
            NovelShelfUtil.logEvent1022(config.help.tooltip, "show", "detail", simple, config.subtitle, config.help.extra, config.expanded, config.title);
        }
    }

    public void handleClick(NavigationConfig config) {
        // Ignores the click when NovelAdUtils.isThrottled(500L) is true, before any logging or
        // shelf change.
        if (NovelAdUtils.isThrottled(500L)) {
            return;
        }

        if (config == null || null == config.help || TextUtils.isEmpty(config.help.extra)) {
            return;
        }

        NovelShelfUtil.logEvent1022(config.help.tooltip, "click", "detail", config.help.locked ? "detail_goToShelf" : "detail_add", config.subtitle, config.help.extra, config.expanded, config.title);

        String tmpTabId = config.subtitle;
        // The dialog is suppressed only for the four listed feed tab ids; for example
        // "feedtabnovel" gives false, while an empty or unknown subtitle gives true.
        boolean showSuccessDialog = TextUtils.isEmpty(tmpTabId) || !("feedtabnovel".equals(tmpTabId)
                || "feednovelna_shelf".equals(tmpTabId)
                || "feednovelna_top".equals(tmpTabId)
                || "feednovelna_tuijian".equals(tmpTabId));

        NavigationConfig.Tab tab = config.help;
        if (tab.locked) {
            NovelHomeActivity.launch(NovelRuntime.getAppContext(), "detail", NovelHomeActivity.Tab.BOOKSHELF);
        } else {
            BookInfo bookInfo = new BookInfo();
            bookInfo.bookId = tab.extra;
            bookInfo.title = tab.title;
            bookInfo.positionText = tab.position + "";
            // from is 1 when config.title is empty or "1", and 2 otherwise; for example title "3"
            // gives 2.
            int from = 1;
            if (!TextUtils.isEmpty(config.title)
                    && !"1".equals(config.title)) {
                from = 2;
            }
            NovelShelfUtil.addToShelf(bookInfo, from);

            ShelfAddNotifier.showAddShelfSuccessDialog(showSuccessDialog);

            NovelShelfUtil.registerBus(new CardAdItem());

            // Reached only on the unlocked path, after the shelf add, the dialog and the bus
            // registration.
            if (null != listener){
                ((DiscoveryNovelDetailActivity.AddShelfCallback) listener).onAddedToShelf();
            }
        }
    }

    public AddToShelfAction(ShelfListener listener) {
        this.listener = listener;
    }
}
