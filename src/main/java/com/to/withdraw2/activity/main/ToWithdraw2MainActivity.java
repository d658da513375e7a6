/*
 * Hosts the withdraw v2 page and switches between its two tabs. Choosing a tab marks that tab's
 * view as selected. It then swaps in a fresh pair of fragments, one in the header slot and one in
 * the content slot. mCurTab remembers which tab is shown, so a repeat tap changes nothing.
 */
package com.to.withdraw2.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawActivity;

import lib.stats.tracker.click.ClickTracker;

/**
 * The withdraw v2 page: two tabs, the red packet (its header and the red packet grid) and the
 * phone card (its header and the seven-day check-in card).
 */
public class ToWithdraw2MainActivity extends BaseWithdrawActivity implements View.OnClickListener {
    public static final int TAB_RED_PACKET = 0;
    public static final int TAB_CARD = 1;

    /**
     * Starts at -1, a value no tab has, so the first selectTab call always runs.
     */
    public int mCurTab = -1;

    public static void startSelf(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, ToWithdraw2MainActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw2_main);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_tab_red_packet).setOnClickListener(this);
        findViewById(R.id.tv_tab_card).setOnClickListener(this);
        // This runs only on a fresh start. After recreation mCurTab stays -1, so a tap on either
        // tab rebuilds that tab's fragments, even the tab already shown.
        if (savedInstanceState == null) {
            selectTab(TAB_RED_PACKET);
        }
    }

    public void selectTab(int tab) {
        if (tab == mCurTab) {
            return;
        }
        mCurTab = tab;
        findViewById(R.id.tv_tab_red_packet).setSelected(tab == TAB_RED_PACKET);
        findViewById(R.id.tv_tab_card).setSelected(tab == TAB_CARD);
        // Any tab value other than TAB_CARD gets the red packet pair.
        Fragment head = tab == TAB_CARD ? new CardHeadFragment() : new HeadFragment();
        Fragment content = tab == TAB_CARD ? new CardFragment() : new RedPacketContentFragment();
        // Both slots change in one transaction. Allowing state loss keeps the commit from throwing
        // when it runs after the activity state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_head, head)
                .replace(R.id.fl_content, content)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked before it is handled.
        ClickTracker.trackClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_tab_red_packet) {
            selectTab(TAB_RED_PACKET);
        } else if (id == R.id.tv_tab_card) {
            selectTab(TAB_CARD);
        }
    }
}
