/*
 * Base fragment that owns one NovelTab and forwards the Android lifecycle to it. onCreate
 * registers the fragment with the NovelTabManager singleton, and onDestroy removes it. onAttach
 * gets the tab from the subclass through createTab, using tabInfo, which must therefore be set
 * before attach. onCreateView builds the tab's view once and returns that same view when the
 * fragment view is created again. Each forward checks tab for null, because a subclass may return
 * no tab.
 */
package novel.tab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.List;

import app.host.runtime.ServiceRegistry;
import app.novel.discovery.ui.NovelLog;

public abstract class NovelTabFragment extends Fragment implements NovelTabCallback {

    /**
     * The view the tab built the first time; it is kept across onDestroyView so that a recreated
     * fragment view returns the same instance.
     */
    public View tabView;
    public NovelTab tab;
    /**
     * The rule passed to createTab in onAttach; NovelTabManager.createFragment sets it right after
     * constructing the fragment.
     */
    public NovelTabInfo tabInfo;

    /**
     * True between onViewCreated and onDestroyView; onViewCreated acts on a pending flag only once
     * this is set.
     */
    public boolean viewCreated;
    public boolean pendingOnHide;
    public boolean pendingOnShow;

    public abstract NovelTab createTab(Context context, NovelTabInfo tabRule);


    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onDestroy");
        NovelTabManager manager = NovelTabManager.getInstance();
        List<Fragment> list = manager.fragments;
        // A null or empty list skips the removal; removing a fragment that is not in the list
        // leaves the list unchanged.
        if (list != null && list.size() > 0) {
            manager.fragments.remove(this);
        }
        if (tab != null) {
            tab.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onDestroyView");
        viewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onDetach");
        if (tab != null) {
            tab.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onPause");
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onResume");
        if (tab != null) {
            tab.onResume();
        }

        // Night mode is read again on every resume, so a change made while the fragment was away
        // reaches the tab.
        boolean isNightMode = ServiceRegistry.isNightMode();
        if (tab != null) {
            tab.onNightModeChanged(isNightMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onStop");
        if (tab != null) {
            tab.onStop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onCreateView");
        if (tab != null) {
            // The view is built only once. After onDestroyView, tabView is still held, so a later
            // onCreateView reuses it and the tab's onViewCreated is not called again.
            if (tabView == null) {
                tabView = tab.createView(inflater, container, savedInstanceState);
                tab.onViewCreated();
            }
            // The cached view may still be attached to a previous container
            try {
                // A view that already has a parent cannot be added to a new container. Any
                // exception here is printed and the view is still returned.
                ViewGroup parent = (ViewGroup) tabView.getParent();
                if (parent != null) {
                    parent.removeView(tabView);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            return tabView;
        }
        // With no tab, the fragment falls back to Fragment's own onCreateView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onAttach");
        // Runs on every attach with the tabInfo set before. For the empty fragment tabInfo is null
        // and createTab returns no tab, so the calls below are skipped.
        tab = createTab(context, tabInfo);
        if (tab != null) {
            tab.setTabIndex(2);
            tab.attachActivity(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onViewCreated");
        // Flags set while no view existed are handled here. Each is cleared before the tab is
        // called, so it fires at most once.
        viewCreated = true;
        if (pendingOnHide && 1 != 0) {
            pendingOnHide = false;
            if (tab != null) {
                tab.onTabSelected();
            }
        }
        if (pendingOnShow && viewCreated) {
        	pendingOnShow = false;
            if (tab != null) {
                tab.onTabUnSelected();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelLog.logDebugWithTag("NovelTabBaseFragment", "onCreate");
        // This registration is what findBookShelfTab and setTabSwipeEnabled in NovelTabManager
        // iterate over.
        NovelTabManager.getInstance().addFragment(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
