package app.bridge;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;
import app.host.core.AppActivity2;

/**
 * The running game's more-games state: the launch options its entrances jump with, its more-games
 * settings and its own entry in the more-games data (the banner image).
 */
public class AppBrandManager {

    private static final AppBrandManager INSTANCE = new AppBrandManager();

    private final LaunchOptionsHolder launchOptions = new LaunchOptionsHolder();
    private final MoreGameConfig moreGameConfig = new MoreGameConfig();
    private AppInfoWrapper appInfoWrapper;
    private RedDotConfig guideConfig;
    private final Map<String, AppInfoWrapper> appInfoMap = new ConcurrentHashMap<>();
    private final List<AppInfoWrapper> recentApps = new CopyOnWriteArrayList<>();
    private JSONObject cachedContent;
    private String cachedName;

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

    /** The guide (banner and red dot) of the box; null until one is known. */
    public RedDotConfig getGuideConfig() {
        return guideConfig;
    }

    /** A game's container is in front (resumed and not gone). */
    public boolean isActive() {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        return activity instanceof AppActivity2 && !activity.isFinishing();
    }

    public AppInfoEntity getCurrentAppInfo() {
        return AppBrandApplication.getInstance().getAppInfo();
    }

    /** The query and extraData a jump to the program carries (its launch option). */
    public JSONObject getExtraInfo(String appId) {
        return launchOptions.getOptionByAppId(appId);
    }

    /** The games played lately, in the box's data. */
    public List<AppInfoWrapper> getRecentIds() {
        return recentApps;
    }

    /** The box's games by appId. */
    public Map<String, AppInfoWrapper> getAppInfoMap() {
        return appInfoMap;
    }

    /** The box data last read from storage (StorageDataHelper.readData) and its file name. */
    public synchronized JSONObject getCachedContent() {
        return cachedContent;
    }

    public synchronized String getCachedName() {
        return cachedName;
    }

    public synchronized void setCachedContent(JSONObject content, String name) {
        cachedContent = content;
        cachedName = name;
    }
}
