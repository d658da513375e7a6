/*
 * Connects MattingFragment to its layout. The constructor looks up each required view by id, casts
 * it into the fragment's public fields, and routes clicks on the settings image to onSettingsClick
 * through a debouncing listener. unbind clears those fields and the listener, and may run once per
 * binding.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.LoadingView;
import com.pribeza.board.v_x_b.widget.ScrollTabLayout;

public class MattingFragment_ViewBinding implements Unbinder {
    public MattingFragment target;

    @UiThread
    public MattingFragment_ViewBinding(MattingFragment target, View source) {
        this.target = target;

        target.mScrollTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mScrollTabLayout'", ScrollTabLayout.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding, and the description names both
        // in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_settings, "field 'mIvSettings' and method 'onSettingsClick'");
        target.mIvSettings = Utils.castView(view, R.id.iv_settings, "field 'mIvSettings'", ImageView.class);
        // Kept here so unbind can detach the listener even though the fragment's field is nulled.
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MattingFragment target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollTabLayout = null;
        target.mVpContent = null;
        target.mLoadingView = null;
        target.mTvTitle = null;
        target.mIvSettings = null;

        settingsView.setOnClickListener(null);
        settingsView = null;
    }

    public View settingsView;
}
