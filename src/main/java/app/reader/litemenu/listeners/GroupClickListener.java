/*
 * Handles taps on a chapter group: records the click, asks the menu to load a group that has no
 * children yet and copies a non-empty current page title into the adapter keyword. It then
 * collapses every other expanded group so at most one stays open, toggles the tapped group and
 * picks which group to scroll to from the adapter's remainingCount.
 */
package app.reader.litemenu.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import app.novel.chapter.cache.BookIndex;
import app.reader.view.callback.ReaderMenuInfoProvider;
import lib.stats.tracker.click.ViewClickTracker;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final ChapterCatalogAdapter adapter;

    public GroupClickListener(ChapterCatalogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        ViewClickTracker.ClickTracker.track(parent, view, groupPosition, id);
        if (adapter.groupCountListener != null) {
            // Loading is only requested for a group with no children, so tapping an already filled
            // group does not reload it.
            if (adapter.childCountOf(groupPosition) <= 0) {
                BookIndex group = adapter.getGroup(groupPosition);
                if (group != null) {
                    ((NADefaultMenuView.GroupCountCallback) adapter.groupCountListener).loadGroup(group);
                }
            }
            NADefaultMenuView.MenuInfoProvider infoProvider = ((NADefaultMenuView.GroupCountCallback) adapter.groupCountListener).menuView.infoProvider;
            String pageTitle;
            // pageTitle ends up null when there is no provider or the title is empty, and the
            // keyword is then left unchanged.
            if (infoProvider == null || TextUtils.isEmpty(pageTitle = ((ReaderMenuInfoProvider) infoProvider).getCurrentPageTitle())) {
                pageTitle = null;
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                adapter.keyword = pageTitle;
            }
        }
        int remaining = adapter.remainingCount;
        // With groupPosition 5 and remainingCount 2, targetGroup is 3.
        int targetGroup = groupPosition - remaining;
        // pendingRefresh turns true only if the loop below collapses at least one other group.
        adapter.pendingRefresh = false;
        int groupCount = adapter.listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition && adapter.listView.isGroupExpanded(i)) {
                adapter.listView.collapseGroup(i);
                adapter.pendingRefresh = true;
            }
        }
        if (adapter.listView.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition, false);
            // With no remainder, scrolling back to firstVisibleGroup happens only when another
            // group was collapsed and the rows shifted.
            if (remaining == 0) {
                if (adapter.pendingRefresh) {
                    adapter.listView.setSelectedGroup(adapter.firstVisibleGroup);
                }
            } else if (targetGroup > 0) {
                adapter.listView.setSelectedGroup(targetGroup);
            } else {
                adapter.listView.setSelectedGroup(0);
            }
        }
        // Returning true marks the click as handled, so the list does not run its own expand or
        // collapse on top of the one done here.
        return true;
    }
}
