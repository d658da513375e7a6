/*
 * Shows a settings list with feedback and about rows and sends row taps to other screens. The
 * activity itself is the adapter's item listener, and onItemClicked chooses the action from the
 * tapped row's name string resource. The header's left icon closes the page.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.SettingsBean;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.board.adapter.SettingsAdapter;
import app.theme.statusbar.ThemeUtils;
import app.screen.ScreenUtils;
import app.lib.common.base.BaseActivity;
import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.BaseListener;

public class SettingsActivity extends BaseActivity implements BaseListener<SettingsBean> {

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ThemeUtils.setStatusBar(this, 0, 0);
        ThemeUtils.setLightStatusBar(this);
        ScreenUtils.applyStatusBarPadding(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });

        // The activity is passed as the click listener through its BaseListener implementation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseListAdapter<SettingsBean> mAdapter = new SettingsAdapter(this, R.layout.item_settings, buildSettingItems());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClicked(int position, final SettingsBean data) {
        // Rows are matched by their label resource, so a new row needs its nameRes added here. A
        // row with no matching case does nothing when tapped.
        switch (data.nameRes) {
            case R.string.feedback:
                openFeedback();
                break;
            case R.string.about:
                openAbout();
                break;
            case R.string.notification:
                onNotificationClick();
                break;
        }
    }

    private List<SettingsBean> buildSettingItems() {
        List<SettingsBean> items = new ArrayList<>();
        // The two-argument constructor leaves out the description that the permission page's rows
        // carry.
        items.add(new SettingsBean(R.drawable.ic_setting_feedback, R.string.feedback));
        items.add(new SettingsBean(R.drawable.ic_setting_about, R.string.about));
        return items;
    }

    private void onNotificationClick() {
    }

    /**
     * Opens FeedbackActivity on top of this page, which stays on the back stack.
     */
    private void openFeedback() {
        FeedbackActivity.startSelf(this);
    }

    /**
     * Opens AboutActivity on top of this page in the same way.
     */
    private void openAbout() {
        AboutActivity.startSelf(this);
    }
}
