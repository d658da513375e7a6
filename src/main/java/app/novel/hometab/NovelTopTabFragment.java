/*
 * Builds the novel home's top tab bar with recommend, male and female pages, and forwards
 * lifecycle, selection and night-mode events to each page. onCreateView creates the tab host and
 * the three NovelTab pages once, in TabCategory ordinal order, then calls setupTabs, which styles
 * the bar, picks the start page and attaches a pager adapter. currentTabIndex records the selected
 * page, and onTabChanged and onResume use it to send selected and unselected events. fromSource is
 * static, so a source read from the intent by any instance is shared by all instances and reported
 * with each tab change.
 */
package app.novel.hometab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.novel.lib.ui.pager.tab.host.item.model.NovelTabAdapterBase;
import app.host.runtime.ServiceRegistry;
import app.novel.lib.discovery.home.tab.NovelGenderTab;
import app.novel.discovery.ui.EventReporter;
import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import novel.tab.fragment.NovelTabCallback;
import novel.tab.fragment.NovelTabManager;
import novel.tab.fragment.NovelTabPagerAdapter;

public class NovelTopTabFragment extends Fragment implements NovelTabCallback, BdPagerTabHost.OnTabChangeListener {
    /**
     * Defaults to "novel" and is overwritten by the "fromaction" value of the intent's param JSON.
     */
    public static String fromSource = "novel";
    public View rootView;
    public ArrayList<NovelTab> tabs;
    /**
     * onCreateView sets this true before setupTabs, so onTabChanged parses the intent itself only
     * if the flag is still false at that point.
     */
    public boolean paramsParsed;
    public BdPagerTabHost tabHost;
    /**
     * Index into tabs of the selected page; onTabChanged unselects the page at this index before
     * it selects a new one.
     */
    public int currentTabIndex = 0;

    public enum TabCategory {
        RECOMMEND,
        MALE,
        FEMALE
    }

    /**
     * Inverse of idToTabIndex: MALE gives 1001, FEMALE gives 1002, and RECOMMEND or null gives 0.
     */
    public static int tabToId(TabCategory tab) {
        if (tab == TabCategory.MALE) {
            return 1001;
        }
        if (tab == TabCategory.FEMALE) {
            return 1002;
        }
        return 0;
    }

    /**
     * Turns a statistic tab id into a position in tabs and in the tab bar, which relies on the
     * pages being added in TabCategory order. For example, 1002 gives FEMALE, ordinal 2, and any
     * unknown id such as 1003 falls back to RECOMMEND, 0.
     */
    public final int idToTabIndex(int id) {
        TabCategory tab;
        if (id == 1001) {
            tab = TabCategory.MALE;
        } else if (id == 1002) {
            tab = TabCategory.FEMALE;
        } else {
            tab = TabCategory.RECOMMEND;
        }
        return tab.ordinal();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, then each non-null page is destroyed.
        if (this.tabs != null && this.tabs.size() > 0) {
            Iterator it = this.tabs.iterator();
            while (it.hasNext()) {
                NovelTab tab = (NovelTab) it.next();
                if (tab != null) {
                    tab.onDestroy();
                }
            }
        }
        // Undoes the registration made in onCreateView, so the manager no longer holds this
        // fragment.
        NovelTabManager instance = NovelTabManager.getInstance();
        if (instance.fragments != null && instance.fragments.size() > 0) {
            instance.fragments.remove(this);
        }
    }

    @Override
    public void onPause() {
        // Pages are paused before the fragment's own onPause, the reverse of onResume, where super
        // runs first.
        if (this.tabs != null && this.tabs.size() > 0) {
            Iterator it = this.tabs.iterator();
            while (it.hasNext()) {
                NovelTab tab = (NovelTab) it.next();
                if (tab != null) {
                    tab.onPause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.tabs != null && this.tabs.size() > 0) {
            for (int i = 0; i < this.tabs.size(); i++) {
                NovelTab tab = this.tabs.get(i);
                // Pages whose view is not yet created are skipped. The selected page also gets
                // onTabSelected, so it is notified again on return.
                if (tab != null && tab.isViewCreated()) {
                    tab.onResume();
                    if (i == this.currentTabIndex) {
                        tab.onTabSelected();
                    }
                }
            }
        }
        // Night mode is read again on each resume, so a change made while the fragment was hidden
        // reaches the bar and the pages.
        applyNightMode(ServiceRegistry.isNightMode());
        NovelShelfUtil.logEvent780("all", "show", "shelf", "book_store", null, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each non-null page is started even if its view is not created, unlike in onResume.
        if (this.tabs != null && this.tabs.size() > 0) {
            Iterator it = this.tabs.iterator();
            while (it.hasNext()) {
                NovelTab tab = (NovelTab) it.next();
                if (tab != null) {
                    tab.onStart();
                }
            }
        }
    }

    /**
     * Needs tabHost and the tabs list filled by onCreateView. Adds the three titles in TabCategory
     * order, styles the bar, registers this fragment as change listener, then attaches the pager
     * adapter at the chosen start index.
     */
    @SuppressLint("PrivateResource")
    public final void setupTabs() {
        this.tabHost.setDividerBackground(NovelAdUtils.getColorById(R.color.novel_color_e6e6e6));
        NovelTabAdapterBase recommendItem = new NovelTabAdapterBase();
        recommendItem.title = getString(R.string.novel_recommend);
        this.tabHost.addTab(recommendItem);
        NovelTabAdapterBase maleItem = new NovelTabAdapterBase();
        maleItem.title = getString(R.string.novel_male);
        this.tabHost.addTab(maleItem);
        NovelTabAdapterBase femaleItem = new NovelTabAdapterBase();
        femaleItem.title = getString(R.string.novel_female);
        this.tabHost.addTab(femaleItem);
        this.tabHost.setBoldWhenSelect(true);
        this.tabHost.setInitialTab(TabCategory.RECOMMEND.ordinal());
        this.tabHost.setTabBarHeight(requireContext().getResources().getDimensionPixelOffset(R.dimen.novel_home_tab_height));
        this.tabHost.setIndicatorStyle(NovelAdUtils.getColorById(R.color.NC1), 0.16f, requireContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
        this.tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
        this.tabHost.setTabsScrollable(true);
        // The first entry holds NC1 for its state. The empty state set matches every state, so it
        // must come last and gives GC4 otherwise.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{16842913}, new int[0]}, new int[]{NovelAdUtils.getColorById(R.color.NC1), NovelAdUtils.getColorById(R.color.GC4)});
        this.tabHost.setTabTextColor(colorStateList);
        this.tabHost.setTabTextSize((int) requireContext().getResources().getDimension(R.dimen.pager_tab_item_textsize));
        StateListDrawable stateListDrawable = (StateListDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_private_tab_selector_new);
        // The empty state set is appended after the selector's own states, so GC86 becomes the
        // fallback background.
        stateListDrawable.addState(new int[0], NovelAdUtils.getDrawableById(R.color.GC86));
        this.tabHost.setTabBarBackground(stateListDrawable);
        this.tabHost.setTabsScrollable(false);
        this.tabHost.refreshTabs();
        this.tabHost.invalidate();
        this.tabHost.setTabChangeListener(this);
        NovelTabPagerAdapter adapter = new NovelTabPagerAdapter(this);
        Intent intent = getActivity().getIntent();
        FragmentActivity activity = getActivity();
        // The start tab comes from the home activity, else from the "tab" id in the intent's "param" JSON
        int initialIndex;
        int targetTabId;
        // A target id of 0 or less counts as none, so the intent is read instead; for example,
        // targetTabId 1001 starts on index 1.
        if (activity instanceof NovelHomeActivity && (targetTabId = ((NovelHomeActivity) activity).getTargetTabId()) > 0) {
            initialIndex = idToTabIndex(targetTabId);
        } else {
            initialIndex = TabCategory.RECOMMEND.ordinal();
            // A missing or non-JSON param throws and is caught, which leaves the start index at
            // RECOMMEND, 0, and keeps any value set before the failure.
            try {
                JSONObject jsonArgs = new JSONObject(intent.getStringExtra("param"));
                if (jsonArgs.has("fromaction")) {
                    fromSource = jsonArgs.getString("fromaction");
                }
                if (jsonArgs.has("tab")) {
                    // The id goes through idToTabIndex, so an unknown tab id opens RECOMMEND.
                    initialIndex = idToTabIndex(jsonArgs.getInt("tab"));
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }
        this.tabHost.setPagerAdapter(adapter, initialIndex);
        NovelTab tab = this.tabs.get(currentTabIndex);
        if (tab != null) {
            tab.onTabSelected();
        }
        this.tabHost.selectTab(currentTabIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.logDebugWithTag("NovelTopTabWebFragment", "onCreateView");
        // The tab host and pages are built once and kept when the view is recreated, so their
        // state survives; rootView is the tab host itself.
        if (this.tabHost == null) {
            this.tabHost = new BdPagerTabHost(getContext(), true, true, true);
            this.tabs = new ArrayList<>();
            this.tabs.add(new NovelRecommendTab(getContext()));
            this.tabs.add(new NovelGenderTab(getContext(), NovelHomeActivity.Gender.MALE, this.tabHost));
            this.tabs.add(new NovelGenderTab(getContext(), NovelHomeActivity.Gender.FEMALE, this.tabHost));
            this.paramsParsed = true;
            // setupTabs reads this.tabs, so the pages must exist before it runs.
            setupTabs();
            applyNightMode(ServiceRegistry.isNightMode());
            this.rootView = this.tabHost;
        }
        try {
            // A kept view may still be attached to the previous container, and Android throws when
            // a view that has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NovelShelfUtil.postToView(this.rootView);
        // This registration is paired with the removal in onDestroy.
        NovelTabManager.getInstance().addFragment(this);
        return this.rootView;
    }

    @SuppressLint("PrivateResource")
    public void applyNightMode(boolean night) {
        ColorStateList colorStateList = null;
        if (this.tabHost != null) {
            // At night the text colours come from the night colour list of the adjusted resources.
            // By day the same NC1/GC4 list as in setupTabs is rebuilt.
            if (night) {
                int textColorNight = R.color.novel_tab_item_color_night;
                if (textColorNight != 0) {
                    Resources adjResources = NovelAdUtils.getAdjustedResources();
                    if (adjResources != null) {
                        colorStateList = adjResources.getColorStateList(textColorNight);
                    }
                }
                this.tabHost.setTabTextColor(colorStateList);
            } else {
                colorStateList = new ColorStateList(new int[][]{new int[]{16842913}, new int[0]}, new int[]{NovelAdUtils.getColorById(R.color.NC1), NovelAdUtils.getColorById(R.color.GC4)});
                this.tabHost.setTabTextColor(colorStateList);
            }
            // Background, indicator and divider are reset in both modes, then refreshTabs redraws
            // the tab items.
            StateListDrawable stateListDrawable = (StateListDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_private_tab_selector_new);
            stateListDrawable.addState(new int[0], NovelAdUtils.getDrawableById(R.color.GC86));
            this.tabHost.setTabBarBackground(stateListDrawable);
            this.tabHost.setTabBarBackgroundColor(NovelAdUtils.getColorById(R.color.GC86));
            this.tabHost.setIndicatorStyle(NovelAdUtils.getColorById(R.color.NC1), 0.16f, requireContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
            this.tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
            this.tabHost.setDividerBackground(NovelAdUtils.getColorById(R.color.novel_color_e6e6e6));
            this.tabHost.refreshTabs();
        }
        if (this.tabs != null && this.tabs.size() > 0) {
            for (int i = 0; i < this.tabs.size(); i++) {
                NovelTab tab = this.tabs.get(i);
                if (tab != null && tab.isViewCreated()) {
                    tab.onNightModeChanged(night);
                }
            }
        }
    }

    @Override
    public void onTabChanged(int position) {
        Intent intent = getActivity().getIntent();
        // Statistic id of the tab: 1000 + position, unless the intent's "param" JSON names one
        int nid = position + 1000;
        // The intent is read here only while paramsParsed is false, so at most once per instance,
        // and its tab id then replaces the computed one.
        if (!this.paramsParsed) {
            this.paramsParsed = true;
            try {
                JSONObject jsonArgs = new JSONObject(intent.getStringExtra("param"));
                if (jsonArgs.has("fromaction")) {
                    fromSource = jsonArgs.getString("fromaction");
                }
                if (jsonArgs.has("tab")) {
                    nid = jsonArgs.getInt("tab");
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }
        // Both events are reported for every change, before the bounds check below.
        EventReporter.reportHomeShow(fromSource, nid);
        EventReporter.reportShelfSelected(fromSource, nid);
        // Out-of-range positions only report statistics. When position equals currentTabIndex, the
        // same page is unselected and then selected again.
        if (this.tabs != null && position >= 0 && position < this.tabs.size()) {
            if (this.currentTabIndex >= 0) {
                NovelTab lastTab = this.tabs.get(this.currentTabIndex);
                if (lastTab != null) {
                    lastTab.onTabUnSelected();
                }
            }
            NovelTab newTab = this.tabs.get(position);
            if (newTab != null) {
                newTab.onTabSelected();
            }
            this.currentTabIndex = position;
        }
    }

    @Override
    public void onTabReselected(int index) {
    }
}
