/*
 * Decides whether the current mini app's launch scene is whitelisted, using white and gray scene
 * lists that ConfigReader reads from the application context. One eagerly created instance sits in
 * Holder, and lists that could not load at construction are retried on each check.
 */
package app.bridge;

import com.bytedance.miniapp.LaunchSceneConstants;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;

import java.util.List;

public class LaunchSceneWhiteList {
    public List<String> whiteList;
    public List<String> grayList;
    /**
     * Static, so the last decision outlives the call that made it and is what gray-listed scenes
     * return.
     */
    public static boolean whiteListed = false;

    public static LaunchSceneWhiteList getInstance() {
        return LaunchSceneWhiteList.Holder.getInstance();
    }

    public LaunchSceneWhiteList() {
        loadLists();
    }

    private void loadLists() {
        // Without an application context both lists stay null, and isInWhiteList tries again
        // later.
        if (AppbrandContext.getInst().getApplicationContext() == null) {
            return;
        }
        whiteList = ConfigReader.readList(AppbrandContext.getInst().getApplicationContext(), LaunchSceneConstants.BDP_LAUNCH_APP_SCENE_LIST, LaunchSceneConstants.SceneListType.WHITE_LIST);
        grayList = ConfigReader.readList(AppbrandContext.getInst().getApplicationContext(), LaunchSceneConstants.BDP_LAUNCH_APP_SCENE_LIST, LaunchSceneConstants.SceneListType.GRAY_LIST);
    }

    public boolean isInWhiteList() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (whiteList == null || grayList == null) {
            loadLists();
        }
        // With no app info or lists still missing, the stored result is returned unchanged.
        if (appInfo != null && whiteList != null && grayList != null) {
            // 灰名单内的场景保留上一次的结果
            if (whiteList.contains(appInfo.scene)) {
                whiteListed = true;
            } else if (!grayList.contains(appInfo.scene)) {
                whiteListed = false;
            }
        }
        return whiteListed;
    }

    public static class Holder {
        public static LaunchSceneWhiteList instance = new LaunchSceneWhiteList();

        public static LaunchSceneWhiteList getInstance() {
            return instance;
        }
    }
}
