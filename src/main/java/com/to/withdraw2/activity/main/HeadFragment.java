/*
 * Base header for the withdraw page. onViewCreated binds the shared view fields, calls the
 * updateBalance and initData hooks that subclasses override, then registers a local broadcast
 * receiver. On each broadcast, refreshUserInfo fetches the system user info, stores it in
 * UserInfoManager if it parses, and calls updateBalance so subclasses redraw from the stored
 * balance. The view fields are only set in onViewCreated, so subclass code that uses them must run
 * after super.onViewCreated.
 */
package com.to.withdraw2.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import app.base2.ActivityStack;
import app.data.model.AdConfigResponse;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import tosdk.userinfo.UserInfoManager;
import lib.stats.tracker.click.ViewClickTracker;

public class HeadFragment extends Fragment implements View.OnClickListener {
    public TextView mTvTitle;
    public ImageView mIvBanner;
    public TextView mTvFakeSuccess;
    public TextView mTvBalance;
    public TextView mTvType;
    public TextView mBtnWdNow;
    public TextView mTvAmount;
    public TextView mTvAmount2;
    public BroadcastReceiver mReceiver;
    public ProgressView mProgressView;
    /**
     * The selected withdraw config; it stays null until a subclass loads one.
     */
    public WithdrawConfigBean mConfigBean;

    private void refreshUserInfo() {
        ApiClient.fetchSysUserInfo(new Callback2<String>() {
            @Override
            public void onSuccess(int res, String origin) {
                AdConfigResponse adConfigResponse = AdConfigResponse.parse(origin);
                if (adConfigResponse != null) {
                    UserInfoManager.getInstance().setUserInfo(adConfigResponse);
                }
                // Runs even when parsing fails, redrawing from whatever UserInfoManager already
                // holds.
                updateBalance();
            }

            @Override
            public void onFailure(int errorCode, String reason) {
            }
        });
    }

    /**
     * Refreshes the user info when a check-in succeeds or a withdraw application succeeds. Every
     * call unregisters the previous receiver and keeps only the new one in mReceiver.
     */
    private void registerReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUserInfo();
            }
        };
        IntentFilter filter = new IntentFilter();
        // These strings must match the senders' exact action names, such as CardContentFragment's
        // check-in broadcast.
        filter.addAction("action_refresh_user_ino");
        filter.addAction("action_wd_apply_success");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ActivityStack.getApplication());
        // Registered with the application-wide LocalBroadcastManager, so the receiver outlives the
        // view until onDestroy unregisters it.
        manager.registerReceiver(mReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_head, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null mReceiver means registerReceiver never ran, so there is nothing to unregister.
        if (mReceiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ActivityStack.getApplication());
            manager.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvBanner = view.findViewById(R.id.iv_banner);
        mTvFakeSuccess = view.findViewById(R.id.tv_fake_success);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvBalance = view.findViewById(R.id.tv_balance);
        mTvType = view.findViewById(R.id.tv_type);
        mProgressView = view.findViewById(R.id.progress_view);

        mBtnWdNow = view.findViewById(R.id.btn_wd_now);
        mBtnWdNow.setOnClickListener(this);

        mTvAmount = view.findViewById(R.id.tv_amount);
        mTvAmount2 = view.findViewById(R.id.tv_amount2);
        // The fields are bound before updateBalance and initData run, because subclass versions
        // write to them. A recreated view calls registerReceiver again, which replaces the old
        // receiver.
        updateBalance();

        initData();
        registerReceiver();
    }

    /**
     * An empty hook here; subclasses fill in the balance display.
     */
    public void updateBalance() {
    }

    /**
     * An empty hook; subclasses start their data fetch here.
     */
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackViewOnClick(v);
    }
}
