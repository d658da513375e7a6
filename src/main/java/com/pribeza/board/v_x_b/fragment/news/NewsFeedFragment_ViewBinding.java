/*
 * Binds NewsFeedFragment's views. The constructor looks up the feed view and the two button
 * containers by id and stores them in the fragment's fields. It then attaches debouncing click
 * listeners to the refresh and back-to-top icons, which call onRefreshClick and onBackTopClick.
 * unbind undoes all of this and may run only once.
 */
package com.pribeza.board.v_x_b.fragment.news;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.baidu.BaiduFeedsView;

public class NewsFeedFragment_ViewBinding implements Unbinder {
    public NewsFeedFragment target;

    /**
     * Kept so that unbind can detach the click listener from the refresh icon.
     */
    public View refreshView;

    public View backTopView;

    @UiThread
    public NewsFeedFragment_ViewBinding(final NewsFeedFragment target, View source) {
        this.target = target;

        View view;
        target.mFeedsView = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mFeedsView'", BaiduFeedsView.class);
        target.mFlRefresh = Utils.findRequiredViewAsType(source, R.id.fl_refresh, "field 'mFlRefresh'", FrameLayout.class);
        target.mFlBackTop = Utils.findRequiredViewAsType(source, R.id.fl_back_top, "field 'mFlBackTop'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onRefreshClick'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefreshClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_top, "method 'onBackTopClick'");
        backTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackTopClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFeedFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeedsView = null;
        target.mFlRefresh = null;
        target.mFlBackTop = null;

        // The listeners are removed before the references are dropped, so the icons no longer call
        // into the fragment.
        refreshView.setOnClickListener(null);
        refreshView = null;
        backTopView.setOnClickListener(null);
        backTopView = null;
    }
}
