/*
 * Shows an app's version, developer, privacy and permission lines for a download ad. initViews
 * looks up the four text views and colours them from the NC51 colour resource, and
 * setNovelAdDownloadViewManager makes the view visible and lets the given binder fill each line.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelInfoBinder;
import novel.ad.util.NovelAdUtils;

public class NovelAdVvDownloadAppInfoView extends BaseNovelCustomView {

    public TextView permissionView;
    public TextView privacyView;
    public TextView developerView;
    public TextView versionView;

    public NovelAdVvDownloadAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_inner_vv_download_app_info;
    }

    @Override
    public boolean isAutoInflate() {
        return true;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // Do nothing.
    }

    @Override
    public void initViews() {
        versionView = findViewById(R.id.inner_vv_tv_version);
        developerView = findViewById(R.id.inner_vv_tv_developer_name);
        privacyView = findViewById(R.id.inner_vv_tv_privacy);
        permissionView = findViewById(R.id.inner_vv_tv_permission);
        // Runs after the lookups so the colours apply as soon as the views exist; any view not
        // found is skipped by the null checks.
        updateTheme();
    }

    @Override
    public void updateTheme() {
        if (versionView != null) {
            versionView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
        if (developerView != null) {
            developerView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
        if (privacyView != null) {
            privacyView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
        if (permissionView != null) {
            permissionView.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initState() {

    }

    /**
     * The manager must be non-null because it is used immediately. The developer-name view is
     * filled by bindDescription, and the view becomes visible before any binding happens.
     */
    public void setNovelAdDownloadViewManager(NovelInfoBinder manager) {
        setVisibility(VISIBLE);
        manager.bindVersion(versionView);
        manager.bindDescription(developerView);
        manager.bindPrivacy(privacyView);
        manager.bindPermission(permissionView);
    }
}
