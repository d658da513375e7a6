/*
 * Pager adapter that shows the tabs held by a NovelTopTabFragment, one page per tab, and takes the
 * page count from the owner's tabHost. createItemView attaches a tab to the owner's activity,
 * builds its view and hands the tab to NovelTabDispatcher; destroyItem detaches the tab again.
 * Positions outside owner.tabs give no view and are ignored on destroy.
 */
package novel.tab.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.novel.hometab.NovelTopTabFragment;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;

import app.novel.discovery.common.ui.widget.viewpager.adapter.base.NovelTabAdapterBase;
import novel.sdk.lib.discovery.ui.dispatch.NovelTabDispatcher;
import app.common.util.CursorCloser;

public class NovelTabPagerAdapter extends NovelTabAdapterBase {

    public final NovelTopTabFragment owner;

    public NovelTabPagerAdapter(NovelTopTabFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void recycleItemView(View convertView, int position) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The count comes from tabHost while items come from owner.tabs. This bounds check keeps a
        // position beyond the list from throwing.
        if (position < 0 || position >= owner.tabs.size()) {
            return;
        }
        NovelTab tab = owner.tabs.get(position);
        if (tab == null) {
            return;
        }
        tab.detach();
    }

    @Override
    public View createItemView(ViewGroup parentView, int position) {
        if (position < 0 || position >= owner.tabs.size()) {
            return null;
        }
        NovelTab tab = owner.tabs.get(position);
        if (tab == null) {
            return null;
        }
        // The tab is attached before createView, so it already has the owner's activity when it
        // builds its view.
        tab.attachActivity(owner.getActivity());

        View view = tab.createView(LayoutInflater.from(owner.getContext()),
                parentView, null);

        ArrayList<NovelTab> tabs = owner.tabs;
        if (tabs != null && tabs.size() > 0) {
            // The current tab is dispatched at once, the others after a short delay
            if (position == owner.currentTabIndex) {
                NovelTabDispatcher.getInstance().dispatchTab(owner.tabs.get(owner.currentTabIndex));
            } else {
                TabPreloadTask preloadTask = new TabPreloadTask(owner, position);
                // Posted with a 100 ms delay. TabPreloadTask looks up owner.tabs only when it
                // runs, so it sees the list as it is at that moment.
                CursorCloser.postDelayed(preloadTask, 100L);
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        // tabHost must be non-null whenever the pager asks for the count.
        return owner.tabHost.getTabCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

}
