/*
 * Handles clicks in the bookshelf more menu by dispatching on the menu type's ordinal. The actions
 * are edit, grid view, list view, desktop shortcut, new group and reading history, each followed
 * by event logging. Every action except the desktop shortcut first freezes the shelf ad
 * repository.
 */
package app.novel.shelf2;

import app.novel.bookshelf.ad.BookShelfAdRepository;
import app.media.tts.storage.PrefStore;
import app.novel.discovery.ui.EventReporter;
import app.novel.reader.NovelUtility;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.ad.model.ButtonAdItem;
import app.novel.ad.model.ListAdItem;
import novel.shelf.popmenu.ShelfPopMenuManager;
import novel.shelf.popmenu.ShelfPopupMenu;
import novel.shelf.util.NovelShelfUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/**
 * 书架“更多”菜单的点击处理
 */
public class ShelfMoreMenuListener implements ShelfPopupMenu.OnItemClickListener {
    public final ShelfPopMenuManager shelfHolder;

    public ShelfMoreMenuListener(ShelfPopMenuManager shelfPopMenu) {
        this.shelfHolder = shelfPopMenu;
    }

    @Override
    public void onItemClick(ShelfMenuItem menuItem) {
        // The mapping depends on declaration order in PopMenuType, so reordering its constants
        // changes which action runs: 0 edit, 1 grid, 2 list, 3 shortcut, 4 new group, 5 history.
        int i = menuItem.action.ordinal();
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                BookShelfAdRepository.instance.freeze();
                                NovelUtility.openReadHistories(this.shelfHolder.context);
                                NovelShelfUtil.logEvent780(NovelHomeActivity.logSource, "click", "shelf_more", "history", null, null, null);
                            }
                        } else {
                            BookShelfAdRepository.instance.freeze();
                            NovelShelfUtils.openCreateGroup(this.shelfHolder.context, 0);
                            NovelShelfUtil.logEvent780(NovelHomeActivity.logSource, "click", "shelf_more", "new_group", null, null, null);
                        }
                    } else {
                        NovelReaderAdHelper.addDesktopShortcut(this.shelfHolder.context);
                        NovelShelfUtil.logEvent780(NovelHomeActivity.logSource, "click", "shelf_more", "addtohome", null, null, null);
                    }
                } else {
                    BookShelfAdRepository.instance.freeze();
                    // List view stores shelf mode 2. The grid branch below stores mode 1 and also
                    // records that grid mode has been used.
                    PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.edit().putInt("key_book_shelf_mode", 2).apply();
                    // Both view modes pass a ButtonAdItem to registerBus, while edit passes a
                    // ListAdItem.
                    NovelShelfUtil.registerBus(new ButtonAdItem());
                    EventReporter.reportShelfEvent("click", "list");
                    NovelShelfUtil.logEvent780(NovelHomeActivity.logSource, "click", "shelf_more", "list", null, null, null);
                }
            } else {
                BookShelfAdRepository.instance.freeze();
                PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.edit().putInt("key_book_shelf_mode", 1).apply();
                PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.edit().putBoolean("key_book_shelf_grid_mode_used", true).apply();
                NovelShelfUtil.registerBus(new ButtonAdItem());
                EventReporter.reportShelfEvent("click", "sudoku");
                NovelShelfUtil.logEvent780(NovelHomeActivity.logSource, "click", "shelf_more", "sudoku", null, null, null);
            }
        } else {
            BookShelfAdRepository.instance.freeze();
            NovelShelfUtil.registerBus(new ListAdItem());
            EventReporter.reportShelfEvent("click", "edit");
            NovelShelfUtil.logEvent780(NovelHomeActivity.logSource, "click", "shelf_more", "shelf_edit", null, null, null);
        }
        // Dismissal sits outside the dispatch, so it also runs for an ordinal outside 0 to 5 that
        // has no action.
        this.shelfHolder.popupMenu.popupWindow.dismiss();
    }
}
