package empower.core.platform.miniapp.settings.impl;

import com.bytedance.miniapp.AppInfo;

import java.util.LinkedHashMap;

import app.appinfo.RecentAppsHelper;

/**
 * Keeps the mini programs opened in this run, the latest last, one entry per app id. A program
 * that asks not to be recorded is skipped.
 */
public class RecentAppsHelperImpl implements RecentAppsHelper {

    private final LinkedHashMap<String, AppInfo> recent = new LinkedHashMap<>();

    @Override
    public synchronized void recordRecentApp(AppInfo appInfo) {
        if (appInfo == null || appInfo.isNotRecordRecentUseApps() || appInfo.getAppId() == null) {
            return;
        }
        recent.remove(appInfo.getAppId());
        recent.put(appInfo.getAppId(), appInfo);
    }
}
