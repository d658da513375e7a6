/*
 * Lists three permission rows (storage, location and phone identity), each with an icon, a name
 * and a description. Tapping any row opens the system's app details screen for this app, where the
 * user can change permissions. The header's left icon closes the page. The status bar is set up
 * here in initViews instead of by the base class.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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

import app.business.board.ui.adapter.PermissionSettingsAdapter;
import app.theme.statusbar.ThemeUtils;
import app.screen.ScreenUtils;
import app.lib.common.base.BaseActivity;
import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.OnItemClickListener;

public class PrivacyMangerActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public CommonHeaderView mToolBar;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, PrivacyMangerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pricacy_manager;
    }

    /**
     * Turns off the base class's own status-bar handling; initViews sets the bar and pads the
     * header itself.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ThemeUtils.setStatusBar(this, 0, 0);
        ThemeUtils.setLightStatusBar(this);
        ScreenUtils.applyStatusBarPadding(this, mToolBar);
        mToolBar.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });
        // Held only in a local variable; the RecyclerView keeps the adapter alive after
        // setAdapter.
        BaseListAdapter<SettingsBean> mAdapter = new PermissionSettingsAdapter(this, buildSettingItems());
        // Position and item are ignored, so every row opens the same settings screen.
        mAdapter.setOnItemClickListener((OnItemClickListener<SettingsBean>) (view, position, item) -> openAppDetailSettings());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * List order is display order; the three-argument constructor also supplies a description
     * string for each row.
     */
    private List<SettingsBean> buildSettingItems() {
        List<SettingsBean> items = new ArrayList<>();
        items.add(new SettingsBean(R.drawable.ic_setting_ram2, R.string.setting_storage_permission, R.string.setting_storage_permission_desc));
        items.add(new SettingsBean(R.drawable.ic_setting_location2, R.string.setting_location_permission, R.string.setting_location_permission_desc));
        items.add(new SettingsBean(R.drawable.ic_setting_phone2, R.string.setting_imei_permission, R.string.setting_imei_permission_desc));
        return items;
    }

    private void openAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme with this app's package name points the details screen at this app
        // rather than another one.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
