package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentTabHost;

/**
 * The tab host of the novel home's pages: a row of tabs, each showing its fragment below.
 */
public class HomeFragmentTabHost extends FragmentTabHost {
    public HomeFragmentTabHost(Context context) {
        super(context);
    }
}
