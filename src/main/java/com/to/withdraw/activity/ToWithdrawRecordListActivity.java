/*
 * Shows the user's withdrawal records in a list backed by mList. loadRecordList requests page
 * mCurrentPage. On success it appends the items, advances the page and requests the next page, so
 * fetching runs until a response fails to parse, has no item list, or the request fails. When page
 * 1 fails with code 100015, the no-records text is shown.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.data.model.Item;
import app.data.model.ItemListResponse;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import app.core.device.util.VoiceItem;
import sdk.core.base.widget.recycler.adapter.BaseRecyclerAdapter;
import sdk.core.base.widget.recycler.adapter.RecyclerViewHolder;
import lib.stats.tracker.click.ClickTracker;

public class ToWithdrawRecordListActivity extends BaseWithdrawActivity implements View.OnClickListener {

	/**
	 * Shared with the adapter; new pages are appended here and then the adapter is notified.
	 */
	public List<Item> mList = new ArrayList<>();
	public RecyclerView.Adapter mAdapter;
	public TextView mTvNoRecords;
	public RecyclerView mRecyclerView;
	/**
	 * One-based number of the next page to request; raised after each page is appended.
	 */
	public int mCurrentPage = 1;

	public static void startSelf(@NonNull Activity activity) {
		Intent intent = new Intent(activity, ToWithdrawRecordListActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_activity_withdraw_record_list);
		VoiceItem.setup(this, 0, findViewById(R.id.fl_title));
		findViewById(R.id.iv_back).setOnClickListener(this);

		mTvNoRecords = findViewById(R.id.tv_no_records);
		mRecyclerView = findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Locale.US keeps the digits ASCII on any device locale; item times are passed to Date as
		// milliseconds.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		mAdapter = new BaseRecyclerAdapter<Item>(this,
				R.layout.to_recycler_item_withdraw_record, mList) {
			@Override
			public void convert(RecyclerViewHolder holder, Item item, int pos) {
				// The first row gets 28 dp of top padding and the rest 12 dp; for example, 12 dp
				// at density 2 gives 24 px.
				float dp = pos == 0 ? 28.0F : 12.0F;
				int px = AdConstants.dpToPx(dp);
				View itemView = holder.itemView;
				itemView.setPadding(itemView.getPaddingLeft(), px, itemView.getPaddingRight(), itemView.getPaddingBottom());
				holder.setText(R.id.tv_timestamp, sdf.format(new Date(item.getTime())));
				holder.setText(R.id.tv_serial_num, getString(R.string.to_wd_apply_serial_num, item.getSerialNum()));
				holder.setText(R.id.tv_cash_amount, getString(R.string.to_wd_plus_x_rmb, item.getCashAmount()));
				holder.setText(R.id.tv_status, item.getStatus());
			}
		};
		mRecyclerView.setAdapter(mAdapter);

		loadRecordList();
	}

	private void loadRecordList() {
		ApiClient.fetchWithdrawList(UserInfoManager.getInstance().getUserKey(),
				UserInfoManager.getInstance().getUserInfo().getAppId(),
				mCurrentPage,
				new Callback2<String>() {
					@Override
					public void onSuccess(int code, String data) {
						ItemListResponse response = ItemListResponse.parse(data);
						// A null response or null item list ends the page chain without changing
						// the screen.
						if (response == null || response.items == null) {
							return;
						}
						if (mAdapter != null) {
							mList.addAll(response.items);
							mAdapter.notifyDataSetChanged();
							// The next page is requested only after this page is appended, so the
							// pages arrive in order.
							mCurrentPage++;
							loadRecordList();
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						// Only a first-page failure with this code shows the empty text; a later
						// failure leaves the loaded records showing.
						if (mCurrentPage == 1 && 100015 == code) {
							mTvNoRecords.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		final int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		}
	}
}
