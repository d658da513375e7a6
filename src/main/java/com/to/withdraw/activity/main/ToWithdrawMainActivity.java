package com.to.withdraw.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawActivity;
import com.to.withdraw.activity.main.coins.WithdrawCoinsFragment;

/**
 * The withdraw page: a title bar with a back button over the coins withdraw fragment. The mode
 * (WithdrawManager.MODE_DEFAULT or MODE_CASH) it was opened in is kept in its intent.
 */
public class ToWithdrawMainActivity extends BaseWithdrawActivity implements View.OnClickListener {

    public static final String EXTRA_MODE = "extra_mode";

    public static void startSelf(@NonNull Activity activity, int mode) {
        Intent intent = new Intent(activity, ToWithdrawMainActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_main);
        findViewById(R.id.iv_back).setOnClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new WithdrawCoinsFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
