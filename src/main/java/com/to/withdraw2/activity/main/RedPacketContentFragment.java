/*
 * Shows red-packet withdraw options in a three-column grid. initData fetches configs of type 4,
 * replaces mList with them and redraws, then makes sure a receiver exists that reruns initData on
 * each "action_wd_apply_success" broadcast. Tapping an option opens WithdrawDialog only when its
 * order status is 0. The adapter shows a done image for status 2, no image for 0 and a checking
 * image for any other status. The receiver stays registered until onDestroy.
 */
package com.to.withdraw2.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.ActivityStack;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.data.model.WithdrawConfigResponse;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import sdk.core.base.widget.recycler.adapter.BaseRecyclerAdapter;
import sdk.core.base.widget.recycler.adapter.ItemClickListener;
import sdk.core.base.widget.recycler.adapter.RecyclerViewHolder;
import app.withdraw.dialog2.WithdrawDialog;

public class RedPacketContentFragment extends ContentFragment implements ItemClickListener<WithdrawConfigBean> {
    public RedPacketAdapter mAdapter;
    public BroadcastReceiver mReceiver;
    /**
     * Handed to the adapter in initViews. initData refills it in place and then calls
     * notifyDataSetChanged.
     */
    public List<WithdrawConfigBean> mList = new ArrayList<>();

    @Override
    public void initData() {
        String appId = UserInfoManager.getInstance().getAppId();
        ApiClient.fetchWithdrawConfigListOfType(UserInfoManager.getInstance().getUserKey(), appId,
                4,
                new Callback2<String>() {
            @Override
            public void onSuccess(int res, String origin) {
                WithdrawConfigResponse response = WithdrawConfigResponse.parse(origin);
                // A reply that fails to parse is dropped, and so is one that arrives before
                // initViews has created mAdapter. An empty configs list still clears the grid.
                if (response == null || response.configs == null || mAdapter == null) {
                    return;
                }

                // Clearing and refilling keeps the same list object the adapter was given, instead
                // of swapping in a new one.
                mList.clear();
                mList.addAll(response.configs);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String reason) {
            }
        });

        // Runs as soon as the request is sent, not when it completes.
        registerReceiver();
    }

    private void registerReceiver() {
        // initData runs again on every broadcast; register only once
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        };

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ActivityStack.getApplication());

        IntentFilter filter = new IntentFilter();
        // Only a withdraw-apply success reloads this grid; the check-in action that the header
        // also hears is not in this filter.
        filter.addAction("action_wd_apply_success");

        manager.registerReceiver(mReceiver, filter);
    }

    @Override
    public void initViews() {
        mTvTitle.setText(R.string.to_wd2_red_packet_title2);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.topMargin = AdConstants.dpToPx(9.0F);
        layoutParams.leftMargin = AdConstants.dpToPx(14.0F);
        layoutParams.rightMargin = AdConstants.dpToPx(14.0F);
        mRecyclerView.setLayoutParams(layoutParams);

        mAdapter = new RedPacketAdapter(getContext(), R.layout.to_recycler_item_withdraw2_red_packet, mList);
        mAdapter.setItemClickListener(this);

        mRecyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // No check-in on this card, so the inherited button is removed from the layout with GONE
        // instead of being left as empty space.
        mBtnCheckIn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ActivityStack.getApplication());
            manager.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onItemClicked(int pos, WithdrawConfigBean item) {
        // Only status 0 opens the dialog; status 2 and any other value return right away.
        if (item.getOrderStatus() != 0) {
            return;
        }
        WithdrawDialog.show(getFragmentManager(), item);
    }

    public class RedPacketAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {
        public RedPacketAdapter(Context context, int layoutId, List<WithdrawConfigBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(RecyclerViewHolder viewHolder, WithdrawConfigBean item, int position) {
            viewHolder.setText(R.id.tv_amount,
                    getString(R.string.to_wd_x_rmb, item.getIncome()));

            int statusId;
            if (item.getOrderStatus() == 2) {
                statusId = R.drawable.to_img_wd2_money_withdraw_done;
            } else if (item.getOrderStatus() == 0) {
                // -1 is a marker meaning "no image", not a resource id. It leads to clearing the
                // drawable, so a recycled cell drops any old status image.
                statusId = -1;
            } else {
                statusId = R.drawable.to_img_wd2_money_withdraw_checking;
            }
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_status);
            if (statusId == -1) {
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(statusId);
            }
        }
    }
}
