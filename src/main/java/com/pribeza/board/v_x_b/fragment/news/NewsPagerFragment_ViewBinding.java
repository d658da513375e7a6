/*
 * Binds NewsPagerFragment's pager and tab layout. The constructor looks both up by id and stores
 * them in the fragment, and unbind clears them again, throwing if it is called a second time.
 */
package com.pribeza.board.v_x_b.fragment.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pribeza.board.R;

public class NewsPagerFragment_ViewBinding implements Unbinder {
    public NewsPagerFragment target;

    @UiThread
    public NewsPagerFragment_ViewBinding(NewsPagerFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing mTabLayout is what makes NewsPagerFragment.refresh return early through its
        // null check.
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
