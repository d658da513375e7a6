/*
 * Shows a sign-in progress card: the user level goes into the day-count text, a progress bar fills
 * to level/15 capped at full, and taps on the check-in button are reported to the click tracker.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import tosdk.userinfo.UserInfoManager;
import lib.stats.tracker.click.ViewClickTracker;

public class CardAfterWeekFragment extends Fragment implements View.OnClickListener {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_content_after_week, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int userLevel = UserInfoManager.getInstance().getUserLevel();
        TextView tvSignInDay = view.findViewById(R.id.tv_sign_in_day);
        tvSignInDay.setText(getString(R.string.to_wd2_sign_in_15_days, userLevel));

        ProgressView progressView = view.findViewById(R.id.progress_view);
        // At level 15 or more the bar is full. Below that the ratio is level/15, so level 6 gives
        // 0.4. The cast to float before dividing matters, because integer division would give 0
        // for every level under 15.
        if (userLevel >= 15) {
            progressView.setCurrentPercent(1.0f);
        } else {
            progressView.setCurrentPercent((float) userLevel / 15);
        }

        View btnCheckIn = view.findViewById(R.id.btn_check_in);
        btnCheckIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tap is only recorded; this card sends no check-in request.
        ViewClickTracker.trackViewOnClick(v);
    }
}
