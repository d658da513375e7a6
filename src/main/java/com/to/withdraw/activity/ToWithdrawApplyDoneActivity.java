/*
 * Shows the result of a finished withdraw apply, received as the Serializable WithdrawApplyResult
 * extra that startSelf puts in. Without that extra the screen closes at once. A tap on back, done
 * or the record link also closes it, and the record link first opens the withdraw record list.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.base.network2.WithdrawApplyResult;
import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.device.util.VoiceItem;
import lib.stats.tracker.click.ClickTracker;

/**
 * The withdraw apply is done: shows the amount, the serial number and the time of the apply; the
 * record button opens the withdraw records, the done button closes the screen.
 */
public class ToWithdrawApplyDoneActivity extends BaseWithdrawActivity implements View.OnClickListener {
	public static final String EXTRA_RESULT = "extra_withdraw_apply_result";

	public static void startSelf(@NonNull Activity activity, @NonNull WithdrawApplyResult result) {
		Intent intent = new Intent(activity, ToWithdrawApplyDoneActivity.class);
		intent.putExtra(EXTRA_RESULT, result);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null extra ends the screen before any view is set or read, since every text below
		// comes from result.
		WithdrawApplyResult result = (WithdrawApplyResult) getIntent().getSerializableExtra(EXTRA_RESULT);
		if (result == null) {
			finish();
			return;
		}
		// The amount and serial number are formatted into string resources. The time is shown as
		// yyyy-MM-dd HH:mm:ss in the device's time zone, with ASCII digits from Locale.US; a time
		// of 0 shows 1970-01-01 00:00:00 on a device set to UTC.
		setContentView(R.layout.to_activity_withdraw_apply_done);
		VoiceItem.setup(this, 0, findViewById(R.id.fl_title));
		((TextView) findViewById(R.id.tv_cash_amount)).setText(getString(R.string.to_wd_x_rmb, result.getAmount()));
		((TextView) findViewById(R.id.tv_serial_num)).setText(getString(R.string.to_wd_apply_serial_num, result.getSerialNum()));
		((TextView) findViewById(R.id.tv_timestamp)).setText(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(result.getTime())));
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);
		findViewById(R.id.tv_record).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		final int id = v.getId();
		// Only the record link opens another screen, and it is started before finish so the record
		// list takes this screen's place.
		if (id == R.id.tv_record) {
			ToWithdrawRecordListActivity.startSelf(this);
		}
		finish();
	}
}
