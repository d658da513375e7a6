/*
 * A recent-apps manager that is also a PreloadListener and can record an opened app's info.
 */
package app.appinfo;

import com.bytedance.miniapp.AppInfo;
import com.tt.miniapphost.recent.IRecentAppsManager;

import app.bridge.PreloadListener;

public interface RecentAppsHelper extends IRecentAppsManager, PreloadListener {
    void recordRecentApp(AppInfo appInfo);
}
