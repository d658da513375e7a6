/*
 * Builds the list of bookshelf pop menu entries from the shelf's item count and stored
 * preferences, then gives it to a new ShelfPopupMenu and shows it. showPopMenu calls
 * buildMenuItems, attaches a ShelfMoreMenuListener holding this manager, shows the menu and
 * reports two shelf events. One shared instance is kept, created with the Context passed to the
 * first getInstance call.
 */
package novel.shelf.popmenu;

import android.content.Context;
import android.view.View;

import app.media.tts.storage.PrefStore;
import app.promo.model.WelfareInfo;
import app.novel.discovery.ui.EventReporter;
import app.novel.shelf2.BookShelfManager;
import app.novel.shelf2.ShelfMenuItem;
import app.novel.shelf2.ShelfMoreMenuListener;

import app.ui.toast.NoticeMaker;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and shows the bookshelf pop menu.
 *
 */
public class ShelfPopMenuManager {

    public Context context;
    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    public volatile static ShelfPopMenuManager instance;
    /**
     * Replaced by a fresh menu on every showPopMenu call.
     */
    public ShelfPopupMenu popupMenu = null;

    public final List<ShelfMenuItem> buildMenuItems(boolean isEmpty) {

        List<ShelfMenuItem> list = new ArrayList<>();

        // Each added item takes the next order, so orders run 0 to n-1 in list order.
        // ShelfPopupMenu draws a divider under every item whose order is not the last index. With
        // books on the shelf and no mode entry, edit gets 0 and read history gets 1.
        int order = 0;
        if (!isEmpty) {
            // if not empty, support edit mode
            String editLabel = context.getString(R.string.novel_shelf_pop_menu_edit);
            ShelfMenuItem editMenuItem = new ShelfMenuItem(context, ShelfPopupMenu.PopMenuType.POP_MENU_EDIT,
                    editLabel, order++);
            editMenuItem.setIconResId(R.drawable.novel_shelf_pop_menu_edit);
            list.add(editMenuItem);
        }

        WelfareInfo info = BookShelfManager.getInstance().loadCachedInfo(context);

        // The mode entry appears only if grid mode was used before or the cached welfare info has
        // a nonzero hasShelfSquare; a null info counts as absent.
        if (PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getBoolean("key_book_shelf_grid_mode_used", false) ||
                (info != null && info.hasShelfSquare != 0)) {

            // mode 1 is list mode
            int mode = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs
                    .getInt("key_book_shelf_mode", 2);
            // A missing key reads as 2, so the grid entry is the default.
            boolean isListMode = (mode == 1);
            ShelfMenuItem menuItem;
            if (!isListMode) {
                String listModeLabel = context.getString(R.string.novel_shelf_pop_menu_grid_mode);
                menuItem = new ShelfMenuItem(context, ShelfPopupMenu.PopMenuType.POP_MENU_GRID_MODE,
                        listModeLabel, order++);
                // Marking it selected makes ShelfPopupMenu show a red point beside it until the
                // one-time flag for its action is stored.
                menuItem.selected = true;
                menuItem.setIconResId(R.drawable.novel_shelf_pop_menu_grid_mode);
                list.add(menuItem);
            } else {
                String gridModeLabel = context.getString(R.string.novel_shelf_pop_menu_list_mode);
                menuItem = new ShelfMenuItem(context, ShelfPopupMenu.PopMenuType.POP_MENU_LIST_MODE,
                        gridModeLabel, order++);
                menuItem.selected = false;
                menuItem.setIconResId(R.drawable.novel_shelf_pop_menu_list_mode);
                list.add(menuItem);
            }

        }
        // Read history is added in every case, so the returned list holds one to three items.
        String readHistoryLabel = context.getString(R.string.novel_shelf_pop_menu_read_history);
        ShelfMenuItem readHistoryMenuItem = new ShelfMenuItem(context, ShelfPopupMenu.PopMenuType.POP_MENU_READ_HISTORY,
                readHistoryLabel, order++);
        readHistoryMenuItem.selected = false;
        readHistoryMenuItem.setIconResId(R.drawable.novel_shelf_pop_menu_read_history);
        list.add(readHistoryMenuItem);

        return list;
    }

    public void showPopMenu(View anchor, int x, int y) {
        int count = BookShelfManager.getInstance().getShelfItemCount();
        // A zero or negative count counts as empty, which drops the edit entry.
        boolean isEmpty = count <= 0;
        popupMenu = new ShelfPopupMenu(anchor);
        List<ShelfMenuItem> list = buildMenuItems(isEmpty);
        if (list.size() == 0) {
            NoticeMaker.make(context, context.getResources().getString(R.string.novel_add_book_toshelf_tip)).show(false);
        } else {
            popupMenu.items = list;
            popupMenu.itemClickListener = new ShelfMoreMenuListener(this);
            // x and y are passed on as offsets to showBelow on the anchor.
            popupMenu.show(x, y);
            EventReporter.reportShelfEvent("click", "popmenu");
            EventReporter.reportShelfEvent("show", "edit");
        }

    }

    public ShelfPopMenuManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static ShelfPopMenuManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShelfPopMenuManager.class) {
                if (instance == null)
                    instance = new ShelfPopMenuManager(context);
            }
        }

        return instance;
    }

}
