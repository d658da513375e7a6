/*
 * Binds MoneyFragment's layout. The constructor fills nineteen view fields from required ids and
 * attaches debounced click listeners to six views; the avatar and the user name both call
 * gotoLogin. Each clickable view is also kept in a field of this binding so unbind can remove its
 * listener. unbind clears the fragment's fields first, then detaches and drops the six listeners,
 * and throws if called again.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pribeza.board.R;

public class MoneyFragment_ViewBinding implements Unbinder {
    public MoneyFragment target;

    @UiThread
    public MoneyFragment_ViewBinding(MoneyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is of another class, so
        // the layout must hold every id below with a matching type.
        target.mClTasks = Utils.findRequiredViewAsType(source, R.id.cl_tasks, "field 'mClTasks'", ViewGroup.class);
        target.mIvGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'mIvGold'", ImageView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        View view;
        // This lookup serves both the mIvWithdraw field and the gotoWithdraw click, and its
        // message names both, so a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.iv_withdraw, "field 'mIvWithdraw' and method 'gotoWithdraw'");
        target.mIvWithdraw = Utils.castView(view, R.id.iv_withdraw, "field 'mIvWithdraw'", ImageView.class);
        withdrawView = view;
        // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on
        // a later main-thread post, so a quick double tap reaches gotoWithdraw once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoWithdraw();
            }
        });
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mClRoot'", CoordinatorLayout.class);
        target.mRvTasks = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvTasks'", RecyclerView.class);
        target.mIvBottomHeader = Utils.findRequiredViewAsType(source, R.id.iv_bottom_header, "field 'mIvBottomHeader'", ImageView.class);
        target.mIvGod = Utils.findRequiredViewAsType(source, R.id.iv_god, "field 'mIvGod'", ImageView.class);
        target.mLottieGoldDown = Utils.findRequiredViewAsType(source, R.id.lottie_gold_down, "field 'mLottieGoldDown'", LottieAnimationView.class);
        target.mLottieGoldUp = Utils.findRequiredViewAsType(source, R.id.lottie_gold_up, "field 'mLottieGoldUp'", LottieAnimationView.class);
        target.mTvTotalGold = Utils.findRequiredViewAsType(source, R.id.tv_total_gold, "field 'mTvTotalGold'", TextView.class);
        target.mTvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'mTvCash'", TextView.class);
        // Avatar and user name, bound next, both route to gotoLogin, so tapping either runs the
        // same action.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'gotoLogin'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUsername' and method 'gotoLogin'");
        target.mTvUsername = Utils.castView(view, R.id.tv_user_name, "field 'mTvUsername'", TextView.class);
        usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoLogin();
            }
        });
        // The tv_gold id fills mTvGoldRecord and iv_get_money fills mIvGetGold. Trace these views
        // by id, since the ids and field names differ.
        target.mTvGoldRecord = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTvGoldRecord'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_get_money, "field 'mIvGetGold' and method 'getGold'");
        target.mIvGetGold = Utils.castView(view, R.id.iv_get_money, "field 'mIvGetGold'", ImageView.class);
        getGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getGold();
            }
        });
        target.mFlGoldOutQuota = Utils.findRequiredViewAsType(source, R.id.fl_gold_out_quota, "field 'mFlGoldOutQuota'", FrameLayout.class);
        target.mTvGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'mTvGetMoney'", TextView.class);
        target.mTsGoldOutQuota = Utils.findRequiredViewAsType(source, R.id.ts_gold_out_quota, "field 'mTsGoldOutQuota'", TextSwitcher.class);
        // ll_bottom_header and iv_settings are bound only for clicks. The fragment has no field
        // for them, so this binding holds their only references here.
        view = Utils.findRequiredView(source, R.id.ll_bottom_header, "method 'onBottomHeaderClick'");
        bottomHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomHeaderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onSettingsClick'");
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
        MoneyFragment target = this.target;
        // Clearing this.target before any field is nulled makes a second call throw rather than
        // run the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared through the local copy, since this.target is already null.
        target.mClTasks = null;
        target.mIvGold = null;
        target.mIvBg = null;
        target.mIvWithdraw = null;
        target.mClRoot = null;
        target.mRvTasks = null;
        target.mIvBottomHeader = null;
        target.mIvGod = null;
        target.mLottieGoldDown = null;
        target.mLottieGoldUp = null;
        target.mTvTotalGold = null;
        target.mTvCash = null;
        target.mIvAvatar = null;
        target.mTvUsername = null;
        target.mTvGoldRecord = null;
        target.mIvGetGold = null;
        target.mFlGoldOutQuota = null;
        target.mTvGetMoney = null;
        target.mTsGoldOutQuota = null;

        // Each listener captures the fragment, so removing it releases that reference from the
        // view after unbinding.
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        usernameView.setOnClickListener(null);
        usernameView = null;
        getGoldView.setOnClickListener(null);
        getGoldView = null;
        bottomHeaderView.setOnClickListener(null);
        bottomHeaderView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }

    /**
     * These six views are stored only so unbind can detach their listeners.
     */
    public View withdrawView;

    public View avatarView;

    public View usernameView;

    public View getGoldView;

    public View bottomHeaderView;

    public View settingsView;
}
