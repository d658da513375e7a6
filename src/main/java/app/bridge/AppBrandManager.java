package app.bridge;

import org.json.JSONArray;

import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;

/**
 * The running game's more-games state: the launch options its entrances jump with, its more-games
 * settings and its own entry in the more-games data (the banner image).
 */
public class AppBrandManager {

    private static final AppBrandManager INSTANCE = new AppBrandManager();

    private final LaunchOptionsHolder launchOptions = new LaunchOptionsHolder();
    private final MoreGameConfig moreGameConfig = new MoreGameConfig();
    private AppInfoWrapper appInfoWrapper;

    public static AppBrandManager getInstance() {
        return INSTANCE;
    }

    public void setLaunchOptions(JSONArray launchOptions) {
        this.launchOptions.updateLaunchOptions(launchOptions);
    }

    /** The launch options by program: the query and extraData a jump to that program carries. */
    public LaunchOptionsHolder getLaunchOptions() {
        return launchOptions;
    }

    public MoreGameConfig getMoreGameConfig() {
        return moreGameConfig;
    }

    /** The entry of the game in front; a new game gets a new one. */
    public synchronized AppInfoWrapper getAppInfoWrapper() {
        AppInfoEntity current = AppBrandApplication.getInstance().getAppInfo();
        if (appInfoWrapper == null || appInfoWrapper.appInfo != current) {
            appInfoWrapper = AppInfoWrapper.fromAppInfo(current);
        }
        return appInfoWrapper;
    }
}
