/*
 * Tracks each row click, then, if the menu key passes the validity check, reports the chosen
 * chapter index to the select listener and closes the menu. An invalid key is reported and returns
 * early, leaving the menu open.
 */
package app.reader.litemenu.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.reader.menu2.ReaderHelper;
import app.reader.view.callback.MenuNotifyListener;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;
import lib.stats.tracker.click.ViewClickTracker;
import toolkit.common.BitmapUtil;

/**
 * Converts menu row clicks into item selection callbacks.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final NADefaultMenuView menuView;

    public ItemClickListener(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewClickTracker.trackClick(parent, view, position, id);
        if (!BitmapUtil.isValidMenuKey(menuView.menuKey)) {
            ReaderHelper.reportInvalidMenu(menuView.menuKey);
            return;
        } else if (menuView.chapterSelectListener != null) {
            // Descending lists are mirrored back to catalog order: with itemCount 10, position 0
            // gives 9 and position 9 gives 0.
            int normalizedPosition =
                    menuView.ascending ? position : menuView.itemCount - 1 - position;
            ((MenuNotifyListener) menuView.chapterSelectListener).onChapterSelected(normalizedPosition);
        }

        menuView.closeMenu();
    }
}
