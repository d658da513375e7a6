/*
 * Shows a seven-day check-in grid of IncomeRecords in the view fields that ContentFragment
 * provides. initData fetches the records, and checkWeekSignIn does one of two things. When no
 * record has status 1, it hides this card and shows the after-week card. Otherwise it loads the
 * records into mList for the adapter. The check-in button posts the first record with status 1. On
 * success it sets that record to 0, redraws its cell and broadcasts "action_refresh_user_ino" so
 * the header reloads user info. checkWeekSignIn uses mAdapter, which initViews creates.
 */
package com.to.withdraw2.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.ActivityStack;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.data.model.IncomeRecord;
import app.data.model.IncomeRecordList;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import app.device.DeviceInfo;
import app.screen.ToastUtils;
import sdk.core.base.widget.recycler.adapter.BaseRecyclerAdapter;
import sdk.core.base.widget.recycler.adapter.RecyclerViewHolder;
import lib.stats.tracker.click.ViewClickTracker;

public class CardContentFragment extends ContentFragment implements View.OnClickListener {

    /**
     * Handed to the adapter in initViews and searched by doCheckIn, so both work from the same
     * records.
     */
    public List<IncomeRecord> mList = new ArrayList<>();
    public CardAdapter mAdapter;

    /**
     * Status 1 marks a day not yet checked in; if no record has it, the week counts as complete.
     * initData only calls this with exactly WEEK.length records, so an empty list never gets here
     * from that path.
     */
    private void checkWeekSignIn(List<IncomeRecord> records) {
        boolean allChecked = true;
        for (IncomeRecord item : records) {
            if (item.getStatus() == 1) {
                allChecked = false;
                break;
            }
        }

        FragmentManager manager = getFragmentManager();
        // Finds the after-week card by its container id in the same FragmentManager. The cast
        // expects that container to hold a CardAfterWeekFragment.
        CardAfterWeekFragment fragment1 = (CardAfterWeekFragment) manager.findFragmentById(R.id.fragment_after_week);
        if (allChecked) {
            // commitAllowingStateLoss lets this run from a network callback even after the state
            // is saved. The cost is that the change may be lost if the state is restored.
            manager.beginTransaction().hide(this).show(fragment1).commitAllowingStateLoss();
        } else {
            // Week not finished: hide the after-week card, keep this one visible and show the
            // fresh records.
            manager.beginTransaction().hide(fragment1).commitAllowingStateLoss();
            mList.clear();
            mList.addAll(records);
            mAdapter.setData(mList);
        }
    }

    @Override
    public void initData() {
        ApiClient.fetchListPayCostConfig(new Callback2<String>() {
            @Override
            public void onSuccess(int res, String origin) {
                IncomeRecordList list = IncomeRecordList.parse(origin);
                // Only a list of exactly seven records (WEEK.length) is accepted, because the
                // labels, backgrounds and span rule all index by position into WEEK.
                if (list == null || list.records == null || list.records.size() != WEEK.length) {
                    return;
                }

                checkWeekSignIn(list.records);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void initViews() {
        mTvTitle.setText(R.string.to_wd2_card_title2);
        mTvTitle.setBackgroundResource(R.drawable.to_img_wd2_money_title_phonecard);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.topMargin = AdConstants.dpToPx(9.0F);
        layoutParams.leftMargin = AdConstants.dpToPx(4.0F);
        layoutParams.rightMargin = AdConstants.dpToPx(4.0F);
        mRecyclerView.setLayoutParams(layoutParams);

        mAdapter = new CardAdapter(getContext(), R.layout.to_recycler_item_withdraw2_card, mList);
        // Four columns, with the last day (position 6) spanning two. Row one holds days 1 to 4,
        // and row two holds days 5 and 6 plus a double-width day 7 (1+1+2 = 4).
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == WEEK.length - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mBtnCheckIn.setVisibility(View.VISIBLE);
        mBtnCheckIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackViewOnClick(v);
        // When isRapidClick returns true, the tap is tracked but no check-in is sent.
        if (DeviceInfo.isRapidClick()) {
            return;
        }

        doCheckIn();
    }

    private void doCheckIn() {
        if (mList == null || mList.isEmpty()) {
            return;
        }

        IncomeRecord record = null;
        // Picks the first record still at status 1, so days are claimed in list order. If none is
        // left, nothing is sent.
        for (IncomeRecord item : mList) {
            if (item.getStatus() == 1) {
                record = item;
                break;
            }
        }

        if (record == null) {
            return;
        }

        // If there is no user info, an empty user id is sent.
        String userId = UserInfoManager.getInstance().getUserInfo() != null
                ? UserInfoManager.getInstance().getUserInfo().getUserId() : "";

        final IncomeRecord finalRecord = record;
        // Sends the user key, the user id, the record's income as a string and the record id, plus
        // the literal 2.
        ApiClient.checkInWithId(UserInfoManager.getInstance().getUserKey(),
                userId, String.valueOf(record.getIncome()),
                record.getId(), 2, new Callback2<String>() {
                    @Override
                    public void onSuccess(int res, String origin) {
                        ToastUtils.showToast("成功签到");
                        // Marks the record done locally instead of refetching. indexOf finds this
                        // same object, so only its cell is redrawn, now with the status image
                        // visible.
                        finalRecord.setStatus(0);
                        int index = mList.indexOf(finalRecord);
                        mAdapter.notifyItemChanged(index);

                        LocalBroadcastManager manager =
                                LocalBroadcastManager.getInstance(ActivityStack.getApplication());
                        // HeadFragment listens for this exact action string and refetches user
                        // info, which redraws the balance.
                        manager.sendBroadcast(new Intent("action_refresh_user_ino"));
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    private void loadAd() {
    }

    private void showAd() {
    }

    /**
     * Day labels. Their count (seven) sets the expected number of records, the wide last cell and
     * the label lookup in convert.
     */
    public static final String[] WEEK = {"第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天",};

    public class CardAdapter extends BaseRecyclerAdapter<IncomeRecord> {
        public CardAdapter(Context context, int layoutId, List<IncomeRecord> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(RecyclerViewHolder viewHolder, IncomeRecord item, int position) {
            viewHolder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, String.valueOf(item.getIncome())));
            viewHolder.setText(R.id.tv_sign_in_day, WEEK[position]);

            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_bg);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The seventh day gets its own background to match its double-width cell.
            if (position == WEEK.length - 1) {
                imageView.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg_b);
            } else {
                imageView.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg);
            }
            // The status image is hidden while the day is still open (status 1) and shown for any
            // other status.
            viewHolder.getView(R.id.iv_status).setVisibility(item.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
