/*
 * Handles a tap on a chapter row: records the click, stores the tapped group and child as the
 * selection and redraws, then turns the child into its index in the adapter. With a group listener
 * set and a non-null child, it passes that index to the chapter-select callback and closes the
 * menu when the network is available, or shows an error toast and leaves the menu open when it is
 * not.
 */
package app.reader.litemenu.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import app.novel.chapter.cache.ChapterList;
import app.reader.view.callback.MenuNotifyListener;
import app.reader.menu2.ReaderHelper;
import com.to.base.common.MachineUtils;
import lib.stats.tracker.click.ViewClickTracker;

public class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ChapterCatalogAdapter adapter;

    public MenuChildClickListener(ChapterCatalogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ViewClickTracker.ClickTracker.track(parent, v, groupPosition, childPosition, id);
        // The selection is stored before notifyDataSetChanged so redrawn rows show the new
        // selection, even when the network check later fails.
        adapter.selectedGroup = groupPosition;
        adapter.selectedChild = childPosition;
        adapter.notifyDataSetChanged();
        if (adapter.groupCountListener != null) {
            ChapterList.ChapterItem child = adapter.getChild(groupPosition, childPosition);
            if (child != null) {
                // The index comes from indexOfChild, not from childPosition, so the callback gets
                // the chapter's place in the whole catalog as that method computes it.
                int index = adapter.indexOfChild(child);
                ChapterCatalogAdapter.GroupCountListener listener = adapter.groupCountListener;
                NADefaultMenuView.GroupCountCallback h = (NADefaultMenuView.GroupCountCallback) listener;
                if (MachineUtils.isNetworkAvailable(h.menuView.getContext())) {
                    NADefaultMenuView.ChapterSelectListener callback = h.menuView.chapterSelectListener;
                    if (callback != null) {
                        ((MenuNotifyListener) callback).onChapterSelected(index);
                    }
                    // The menu closes whenever the network is available, even with no
                    // chapter-select callback set.
                    h.menuView.closeMenu();
                } else {
                    ReaderHelper.showErrorToast(h.menuView.getContext());
                }
            }
        }
        // Returning false leaves the list's default child click handling in place.
        return false;
    }
}
