/*
 * Shows an about screen with a header whose left icon closes the activity, a version label and a
 * list of five rows. initViews styles the status bar, sets the version text, attaches
 * SettingsAdapter2 with this activity as its click listener and sends a show_setting event. A row
 * click reaches onItemClicked, which picks a URL from the row's string resource id and opens it in
 * ToWebViewActivity. Three rapid taps on the app icon toast the channel name.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.model.SettingsBean;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.sdk.init.ChannelHelper;
import app.board.adapter.SettingsAdapter2;
import com.to.base.activity.ToWebViewActivity;
import app.ui.base.BaseActivity2;
import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.BaseListener;
import app.device.DeviceInfo;
import app.screen.ScreenUtils;
import app.screen.ToastUtils;
import app.statement.AppStatementHelper;
import app.umeng.UmengEventBuilder;
import app.theme.statusbar.ThemeUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity2 implements BaseListener<SettingsBean> {

    /**
     * Fixed URLs for the last three rows; the first two rows take theirs from AppStatementHelper
     * at click time instead.
     */
    public static final String PRODUCT_PRIVACY_GUIDE_URL = "https://cdn.example/html/policy/productPrivacyProtectionGuide.html";
    public static final String PRIVACY_VALUES_URL = "https://cdn.example/html/policy/privacyValues.html";
    public static final String TECHNICAL_MEASURES_URL = "https://cdn.example/html/policy/technicalMeasuresForPrivacyProtection.html";

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;

    @BindView(R.id.tv_version_name)
    public TextView mTvVersionName;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Uses an explicit Intent with no extras, so the screen needs nothing passed in.
     */
    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * The order here is the row order. onItemClicked matches by resource id rather than position,
     * so rows can be reordered freely, but a new row needs its own branch there or it ends in the
     * error toast.
     */
    private List<SettingsBean> buildSettingItems() {
        List<SettingsBean> settingsList = new ArrayList<>();
        settingsList.add(new SettingsBean(R.string.user_agreement));
        settingsList.add(new SettingsBean(R.string.privacy_policy));
        settingsList.add(new SettingsBean(R.string.setting_extra_1));
        settingsList.add(new SettingsBean(R.string.setting_extra_2));
        settingsList.add(new SettingsBean(R.string.setting_extra_3));
        return settingsList;
    }

    /**
     * Counts consecutive taps: a tap DeviceInfo.isRapidClick treats as rapid adds one, any other
     * restarts at 1. A slow tap and then two rapid ones give 1, 2, 3, which shows the channel and
     * resets the count to 0.
     */
    @OnClick(R.id.iv_app_icon)
    public void onIconClick() {
        if (DeviceInfo.isRapidClick()) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        if (clickCount == 3) {
            Toast.makeText(this, ChannelHelper.getChannelOrDefault(this), Toast.LENGTH_SHORT).show();
            clickCount = 0;
        }
    }

    /**
     * Lives only as long as this activity instance; it is not saved in savedInstanceState, so a
     * recreated activity starts again from 0.
     */
    public int clickCount = 0;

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

        // Fills the version_name format resource with the version from DeviceInfo as its single
        // argument.
        mTvVersionName.setText(getString(R.string.version_name, DeviceInfo.getVersionName(this)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the item list once here; clicks come back through the listener set
        // on the next line.
        BaseListAdapter<SettingsBean> adapter = new SettingsAdapter2(this, buildSettingItems());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        UmengEventBuilder.of("show_setting").send();
    }

    /**
     * position is ignored and the URL depends only on item.nameRes. A null or empty URL, including
     * one returned by AppStatementHelper, shows a config-error toast instead of opening a page;
     * otherwise the row's own label becomes the page title.
     */
    @Override
    public void onItemClicked(int position, SettingsBean item) {
        String url = null;
        int resId = item.nameRes;
        if (R.string.user_agreement == resId) {
            url = AppStatementHelper.getAppName();
        } else if (R.string.privacy_policy == resId) {
            url = AppStatementHelper.getContent();
        } else if (R.string.setting_extra_1 == resId) {
            url = TECHNICAL_MEASURES_URL;
        } else if (R.string.setting_extra_2 == resId) {
            url = PRODUCT_PRIVACY_GUIDE_URL;
        } else if (R.string.setting_extra_3 == resId) {
            url = PRIVACY_VALUES_URL;
        }

        if (!TextUtils.isEmpty(url)) {
            ToWebViewActivity.start(this, url, getString(item.nameRes));
        } else {
            ToastUtils.showToast("配置错误");
        }

    }
}
