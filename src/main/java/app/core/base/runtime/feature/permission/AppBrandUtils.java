/*
 * Static helpers for a mini-app runtime that runs inside a host app. They parse launch schema URIs
 * into AppInfoEntity, read config and shared preferences (some through cross-process calls to the
 * host process), and build API result strings. They also send analytics events, handle video
 * editing, duration and YUV frame conversion, and provide small URL, locale and string utilities.
 * parseAppInfoFromSchema runs fillAppInfoFromUri first and then applies the meta, url and inspect
 * parameters on top. Many methods read the active mini-app's AppInfoEntity from the
 * AppBrandApplication singleton, so their results change with the running app. The only mutable
 * static state is appBrandDirCache, which getAppBrandDir fills in lazily.
 */
package app.core.base.runtime.feature.permission;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.miniapp.AppInfo;
import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.PageConfig;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ApiTask;
import appbrand.appbrand.core.CacheSpec;
import app.bridge.ConfigReader;
import app.bridge.CrossProcessBridge;
import app.bridge.CrossProcessCallback;
import app.bridge.CrossProcessDispatcher;
import app.bridge.DefaultImpl;
import app.bridge.EmptySharedPreferences;
import app.bridge.EventBuilder;
import appbrand.appbrand.core.module.runtime.runtime.AppEventBuilder;
import app.bridge.HandlerThreads;
import app.bridge.MediaTimeline;
import app.core.bridge.MonitorReporter;
import app.bridge.PermissionGate;
import appbrand.appbrand.core.PreferencesFactory;
import appbrand.appbrand.core.ProcessNames;
import appbrand.appbrand.core.RefererParser;
import app.bridge.SessionStore;
import app.bridge.TaskDispatcher;
import app.bridge.UserFileManager;
import app.bridge.VideoEditCallback;
import app.bridge.ApiResult;
import appbrand.base.core.FavoriteCheckResult;
import app.host.bridge.MiniAppHostFacade;
import appbrand.base.runtime.process.runtime.MiniAppProcess;
import appbrand.base.runtime.process.support.IpcCaller;
import appbrand.base.runtime.util.ConfigUtils;
import app.host.core.log.EventLogger;
import app.device.DeviceInfo;
import app.host.core.json.JsonBuilder;
import appbrand.base.runtime.util.PathUtils;
import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.SettingsHolder;
import app.preload.UserInfoHolder;
import appbrand.base.service.bridge.ProcessManager;
import appbrand.base.service.bridge.ProcessRegistry;
import appbrand.base.service.bridge.ResultCallback;
import app.activity.exit.CryptoUtils;
import appbrand.base.service.common.TimeFormatter;
import appbrand.base.service.menu.core.FavoritesSwitch;
import appbrand.base.support.net.RefererSettings;

// Broader additional helpers used across the host integration layer.
public class AppBrandUtils {

    /**
     * Set by the first getAppBrandDir call and reused after that, so the host title read on later
     * calls no longer changes the path.
     */
    public static File appBrandDirCache;

    public static AppInfoEntity parseAppInfoFromSchema(String schema) {
        AppInfoEntity entity = new AppInfoEntity();
        // Must run before the meta step, because the legacy branch copies the "name" and "icon"
        // query parameters and meta must be able to replace them.
        fillAppInfoFromUri(schema, entity);
        Uri uri = Uri.parse(schema);
        String meta = uri.getQueryParameter("meta");
        if (!TextUtils.isEmpty(meta)) {
            AppBrandLogger.d("AppInfoManager", "parseAppInfoFromSchemaMeta ", meta, " isReleaseVersionMiniApp:", !entity.isReleaseVersion());
            if (!TextUtils.isEmpty(meta)) {
                try {
                    JSONObject metaJson = new JSONObject(meta);
                    // optString returns "" for a missing key, so a meta object without "icon"
                    // clears any icon copied from the query string.
                    entity.icon = metaJson.optString("icon");
                    entity.name = metaJson.optString("name");
                } catch (Exception e) {
                    AppBrandLogger.e("AppInfoManager", "parseAppInfoFromSchemaMeta", e);
                }
            }
        }
        // The url JSON is read only when the schema has no version parameter, so v2 schemas never
        // take their session fields from "url".
        if (TextUtils.isEmpty(uri.getQueryParameter("version"))) {
            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url)) {
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    entity.session = jsonObject.optString("session");
                    entity.gtoken = jsonObject.optString("gtoken");
                    entity.roomId = jsonObject.optString("roomid");
                    entity.timelineServerUrl = jsonObject.optString("timeline_server_url");
                } catch (Exception e) {
                    AppBrandLogger.e("AppInfoManager", "parseAppInfoFromSchemaInspect", e);
                }
            }
        }
        // Inspect is parsed for every schema version and runs after the url block, so when both
        // are present the inspect values win for session, gtoken, roomId and timelineServerUrl.
        String inspect = uri.getQueryParameter("inspect");
        if (!TextUtils.isEmpty(inspect) && !TextUtils.isEmpty(inspect)) {
            try {
                JSONObject jsonObject = new JSONObject(inspect);
                entity.session = jsonObject.optString("session");
                entity.gtoken = jsonObject.optString("gtoken");
                entity.roomId = jsonObject.optString("roomid");
                entity.timelineServerUrl = jsonObject.optString("timeline_server_url");
            } catch (Exception e) {
                AppBrandLogger.e("AppInfoManager", "parseAppInfoFromSchemaInspect", e);
            }
        }
        String toolbarStyle = uri.getQueryParameter("toolbarStyle");
        if (!TextUtils.isEmpty(toolbarStyle)) {
            // A non-numeric toolbarStyle makes parseInt throw NumberFormatException, and nothing
            // here catches it, so it reaches the caller.
            entity.toolbarStyle = Integer.parseInt(toolbarStyle);
        }
        return entity;
    }

    /**
     * Returns the fixed service base URL. When ConfigUtils.isEnabled() is true and the current app
     * info has both an appId and a version, it appends them as a query: appId "a1" and version
     * "2.0" give base + "?appid=a1&version=2.0". addRequestHeaders uses the result as the referer
     * value.
     */
    public static String getTmaServiceUrl() {
        StringBuilder builder = new StringBuilder();
        if (SettingsHolder.getSettings() == null) {
            throw null;
        } else {
            builder.append("https://tmaservice.developer.toutiao.com/");
            if (ConfigUtils.isEnabled()) {
                AppInfoEntity appInfoEntity = AppBrandApplication.getInstance().getAppInfo();
                if (appInfoEntity != null && appInfoEntity.appId != null && appInfoEntity.version != null) {
                    builder.append("?appid=");
                    builder.append(appInfoEntity.appId);
                    builder.append("&version=");
                    builder.append(appInfoEntity.version);
                }
            }
            return builder.toString();
        }
    }

    /**
     * Reports a successful authorization dialog outcome under the shared "mp_auth_alert_result"
     * event. The fail variants reuse the same event name and put "fail" in the result field.
     */
    public static void reportAuthAlertSuccess(@NonNull String authType) {
        (new EventBuilder("mp_auth_alert_result")).put("auth_type", authType).put("result", "success").send();
    }

    /**
     * Parses "lang_COUNTRY" text. "en_US" gives Locale("en","US"), and "zh-hant_TW" (any case)
     * gives Locale("zh","TW","#Hant"). Anything that is not exactly two non-empty parts becomes a
     * language-only Locale of the whole text, so "en" stays "en" and "a_b_c" becomes language
     * "a_b_c". Empty or null text returns null.
     */
    @NonNull
    public static Locale parseLocale(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Locale locale;
        boolean valid = false;
        if (!TextUtils.isEmpty(text)) {
            // String.split drops trailing empty strings, so "en_" yields one part and takes the
            // language-only path as Locale("en_","").
            String[] parts = text.split("_");
            // Despite its name, splitEmpty is true only when there are exactly two parts and the
            // first is non-empty. The next check adds the non-empty second part.
            boolean splitEmpty = parts.length == 2;
            splitEmpty = splitEmpty && !TextUtils.isEmpty(parts[0]);
            if (splitEmpty && !TextUtils.isEmpty(parts[1])) {
                valid = true;
            }
        }
        if (valid) {
            String[] parts = text.split("_");
            // The special form keeps the Traditional Chinese marker as the variant, and
            // localeToString recognises it in its "zh_TW_#Hant" and "zh_HK_#Hant" string forms.
            if (parts[0].equalsIgnoreCase("zh-hant")) {
                locale = new Locale("zh", parts[1], "#Hant");
            } else {
                locale = new Locale(parts[0], parts[1]);
            }
        } else {
            locale = new Locale(text, "");
        }
        return locale;
    }

    /**
     * Looks in the local config first and falls back to the host config. If getGlobalConfig has a
     * section for key, that section is returned. Otherwise the host config's section is returned,
     * or the whole host config when key is empty. Null means neither source had an object under
     * key.
     */
    @Nullable
    public static JSONObject getJsonConfig(String key) {
        JSONObject jsonObject = getGlobalConfig(key);
        if (jsonObject != null) {
            return jsonObject;
        }
        JSONObject hostConfig = MiniAppHostFacade.getInstance().getHostConfig();
        if (hostConfig == null) {
            hostConfig = null;
        } else if (!TextUtils.isEmpty(key)) {
            // optJSONObject returns null when the key is missing or its value is not a JSON
            // object.
            hostConfig = hostConfig.optJSONObject(key);
        }
        return hostConfig;
    }

    public static void reportDesktopIconSelectOption(String value) {
        AppBrandLogger.d("ShortcutEventReporter", "mp_add_desktop_icon_select_option");
        (new EventBuilder("mp_add_desktop_icon_select_option")).put("select_option", value).send();
    }

    /**
     * Returns -1001 and calls onFail before returning when the video path is empty or no audio
     * elements are given. Otherwise it builds a MediaTimeline from the whole source video, the
     * output path, the probed frame size if there is one, and every non-null audio element. The
     * returned code and callback handling then come from TaskDispatcher.resolve.
     */
    public static int editVideo(String videoPath, String outputPath, MediaTimeline.AudioElement[] audioElements, VideoEditCallback callback) {
        if (TextUtils.isEmpty(videoPath)) {
            if (callback != null) {
                callback.onFail(-1001, "empty videoPath");
            }

            return -1001;
        }
        if (audioElements != null && audioElements.length > 0) {
            // With no output path, a sibling file name is derived from the source name.
            // "/d/clip.mp4" becomes "/d/clip-edited.mp4". "/d/clip-edited.mp4" already has the
            // marker, so it becomes "/d/clip-edited-<currentTimeMillis>.mp4" and repeated edits
            // get new names.
            boolean noOutputPath = TextUtils.isEmpty(outputPath);
            if (noOutputPath) {
                if (TextUtils.isEmpty(videoPath)) {
                    outputPath = "";
                } else {
                    File file = new File(videoPath);
                    String newFileName = file.getName();
                    // Only the last dot starts the extension, so "a.b.mp4" keeps "a.b". A leading
                    // dot (index 0) is not stripped.
                    int index = newFileName.lastIndexOf(".");
                    if (index > 0) {
                        newFileName = newFileName.substring(0, index);
                    }
                    index = newFileName.indexOf("-edited");
                    // The test is index > 0, so a base name that starts with "-edited" still gets
                    // "-edited.mp4" appended.
                    if (index > 0) {
                        newFileName = newFileName +
                                "-" +
                                System.currentTimeMillis() +
                                ".mp4";
                    } else {
                        newFileName = newFileName + "-edited.mp4";
                    }
                    // For a bare file name getParentFile returns null, new File(null, name)
                    // behaves like new File(name), and getAbsolutePath resolves it against the
                    // working directory.
                    file = file.getParentFile();
                    outputPath = new File(file, newFileName).getAbsolutePath();
                }
            }

            MediaTimeline.Builder timelineBuilder = new MediaTimeline.Builder();
            timelineBuilder.addVideoElement(new MediaTimeline.VideoElement(videoPath, 0, -1, 1.0F));
            timelineBuilder.setPath(outputPath);
            Size size = null;
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoPath);
                String value = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String value2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Only a rotation of exactly 90 swaps width and height. For example, stored
                // 1920x1080 with rotation 90 becomes Size(1080,1920). Missing metadata makes
                // Integer.valueOf throw, the catch logs it and size stays null.
                int videoRotation = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)).intValue();
                if (videoRotation == 90) {
                    size = new Size(Integer.valueOf(value2).intValue(), Integer.valueOf(value).intValue());
                } else {
                    size = new Size(Integer.valueOf(value).intValue(), Integer.valueOf(value2).intValue());
                }
            } catch (Exception e) {
                AppBrandLogger.eWithThrowable("MediaEditUtil", "", e);
            }

            // With no probed size, the timeline is built without an explicit size and keeps
            // whatever default MediaTimeline.Builder has.
            if (size != null) {
                timelineBuilder.setSize(size);
            }
            // Null entries are skipped. An array of only nulls still passes the length check and
            // is dispatched with no audio tracks.
            for (int i = 0; i < audioElements.length; ++i) {
                MediaTimeline.AudioElement element = audioElements[i];
                if (element != null) {
                    timelineBuilder.addAudioElement(element);
                }
            }
            MediaTimeline timeline = new MediaTimeline(timelineBuilder);
            return TaskDispatcher.getInstance().resolve(timeline, callback);
        }
        // Reached only when audioElements is null or empty.
        if (callback != null) {
            callback.onFail(-1001, "audioParams is invalid");
        }
        return -1001;
    }

    public static void reportPhoneNumTokenResult(boolean success) {
        // A failure always carries the same fixed message and err_code 4. A success sends only the
        // result field.
        EventBuilder tracker = (new EventBuilder("mp_get_local_phone_num_token_result")).put("result", success ? "success" : "fail");
        if (!success) {
            tracker.put("err_msg", "can't complete this operation").put("err_code", Integer.valueOf(4));
        }
        tracker.send();
    }

    public static void reportDesktopIconClick(String triggerBy) {
        AppBrandLogger.d("ShortcutEventReporter", "mp_add_desktop_icon_click", "params", triggerBy);
        new EventBuilder("mp_add_desktop_icon_click").put("trigger_by", triggerBy).send();
    }

    public static void reportEvent(String eventName) {
        (new EventBuilder(eventName)).send();
    }

    /**
     * Resolves a directory named after the current process under PathUtils' base dir, using "-1"
     * when the process name is unknown. A missing directory is reported as an event but not
     * created, and its File is still returned, so callers must check exists() themselves.
     */
    public static File getBaseBundleFile(Context context) {
        String processName = ProcessNames.getInstance().getProcessName(context);
        String dirName = TextUtils.isEmpty(processName) ? "-1" : processName;
        File file = new File(PathUtils.getBaseDir(context), dirName);
        if (!file.exists()) {
            String absolutePath = file.getAbsolutePath();
            (new EventBuilder("event_mp_basebundle_file_not_found")).put("file_path", absolutePath).send();
        }

        return file;
    }

    /**
     * The checks run in order and the first failure decides the error text. They are: no app info,
     * empty appId, box app, favorites disabled or unavailable (both give the same message), and
     * appId already in the stored favorites set. Only when all pass is ok() returned.
     */
    public static FavoriteCheckResult checkAddToFavorites() {
        AppInfoEntity appInfoEntity = AppBrandApplication.getInstance().getAppInfo();
        if (appInfoEntity == null) {
            return FavoriteCheckResult.error("common env error");
        } else if (TextUtils.isEmpty(appInfoEntity.appId)) {
            return FavoriteCheckResult.error("get appId error");
        } else if (appInfoEntity.isBoxApp()) {
            return FavoriteCheckResult.error("box app not support");
        } else if (!FavoritesSwitch.isFavoriteEnabled()) {
            return FavoriteCheckResult.error("favorites function offline");
        } else if (!FavoritesSwitch.isFavoriteAvailable()) {
            return FavoriteCheckResult.error("favorites function offline");
        } else if (isAppIdInSet(SessionStore.getFavoriteAppIds())) {
            return FavoriteCheckResult.error("had added to favorites list");
        } else {
            return FavoriteCheckResult.ok();
        }
    }

    public static void reportPhoneNumResult(boolean result) {
        EventBuilder tracker = new EventBuilder("mp_get_local_phone_num_result").put("result", result ? "success" : "fail");
        if (!result) {
            tracker.put("err_msg", "can't complete this operation").put("err_code", Integer.valueOf(4));
        }
        tracker.send();
    }

    /**
     * Reads a SharedPreferences value through a synchronous call to the host process. The default
     * is sent along with the key and file, and the same default is returned locally when the call
     * gives back null.
     */
    public static String getSpData(String file, String key, String defaultValue) {
        CrossProcessDataEntity response = CrossProcessBridge.callHostProcess("getSpData",
                CrossProcessDataEntity.Builder.create().put("sp_data_key", key).put("sp_data_file", file)
                        .put("sp_data_default", defaultValue).build());
        // A non-null response returns whatever the host put under "sp_data_value", which may
        // itself be null if the host omitted it.
        return response == null ? defaultValue : response.getString("sp_data_value");
    }

    public static void reportCollectGuideClick(boolean success) {
        (new EventBuilder("mp_collect_guide_click_result")).put("result_type", success ? "success" : "fail").send();
    }

    public static void reportAddDesktopIconResult(String success, String errorMsg) {
        AppBrandLogger.d("ShortcutEventReporter", "mp_add_desktop_icon_click_result", "params", success + ":", errorMsg);
        (new EventBuilder("mp_add_desktop_icon_click_result")).put("add_icon_success", success).put("error_msg", errorMsg).send();
    }

    /**
     * Copies launch parameters from a schema URI into appInfo. "version=v2" takes the first branch
     * and any other value takes the legacy branch. Both branches let launch_from and ttid from the
     * bdp_log JSON override the query values. Both set scene from an explicit "scene" parameter,
     * or else from MiniAppHostFacade.transform(launchFrom), and use "0" when the result is empty.
     */
    public static void fillAppInfoFromUri(String uriStr, AppInfoEntity appInfo) {
        Uri uri = Uri.parse(uriStr);
        String version = uri.getQueryParameter("version");
        boolean done = false;
        if (!TextUtils.isEmpty(version) && version.equals("v2")) {
            // Only the v2 branch records schemeVersion, techType, snapshotCompileVersion and
            // sourceMd5. Only the legacy branch reads sub_scene, name and icon.
            appInfo.schemeVersion = version;
            appInfo.appId = uri.getQueryParameter("app_id");
            appInfo.bdpLog = uri.getQueryParameter("bdp_log");
            appInfo.techType = uri.getQueryParameter("tech_type");
            // Empty query values do not overwrite launchFrom or ttid, so values already on appInfo
            // survive.
            if (!TextUtils.isEmpty(uri.getQueryParameter("launch_from"))) {
                appInfo.launchFrom = uri.getQueryParameter("launch_from");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("ttid"))) {
                appInfo.ttid = uri.getQueryParameter("ttid");
            }
            // In this branch bdp_log is parsed before scene is derived, so a launch_from inside
            // bdp_log feeds the scene transform.
            if (!TextUtils.isEmpty(appInfo.bdpLog)) {
                try {
                    JSONObject jsJson = new JSONObject(appInfo.bdpLog);
                    String launchFrom = jsJson.optString("launch_from");
                    String ttid = jsJson.optString("ttid");
                    if (!TextUtils.isEmpty(launchFrom)) {
                        appInfo.launchFrom = launchFrom;
                    }
                    if (!TextUtils.isEmpty(ttid)) {
                        appInfo.ttid = ttid;
                    }
                    // optString gives "" for missing keys, so location and bizLocation are reset
                    // whenever bdp_log parses.
                    appInfo.location = jsJson.optString("location");
                    appInfo.bizLocation = jsJson.optString("biz_location");
                } catch (JSONException e) {
                    AppBrandLogger.stacktrace(6, "AppInfoManager", e.getStackTrace());
                }
            }
            // Example: with no scene parameter and launchFrom "feed", scene becomes
            // transform("feed"). If that returns empty, the check below sets it to "0".
            if (uri.getQueryParameter("scene") == null) {
                if (TextUtils.isEmpty(appInfo.launchFrom)) {
                    appInfo.scene = "";
                } else {
                    appInfo.scene = MiniAppHostFacade.getInstance().transform(appInfo.launchFrom);
                }
            } else {
                appInfo.scene = uri.getQueryParameter("scene");
            }
            if (TextUtils.isEmpty(appInfo.scene)) {
                appInfo.scene = "0";
            }
            appInfo.shareTicket = uri.getQueryParameter("shareTicket");
            appInfo.startPage = uri.getQueryParameter("start_page");
            appInfo.query = uri.getQueryParameter("query");
            // pagePath starts as a copy of start_page, which may be null.
            appInfo.pagePath = appInfo.startPage;
            String versionType = uri.getQueryParameter("version_type");
            if (!TextUtils.isEmpty(versionType)) {
                appInfo.versionType = versionType;
            }
            appInfo.token = uri.getQueryParameter("token");
            appInfo.extra = uri.getQueryParameter("extra");
            appInfo.bdpLaunchQuery = uri.getQueryParameter("bdp_launch_query");
            appInfo.bdpLaunchType = uri.getQueryParameter("bdp_launch_type");
            appInfo.snapshotCompileVersion = uri.getQueryParameter("snapshot_compile_version");
            appInfo.sourceMd5 = uri.getQueryParameter("source_md5");
            // Only the hosts "microapp" and "microgame" change the type. Any other host leaves the
            // existing type alone.
            if (TextUtils.equals(uri.getHost(), "microapp")) {
                appInfo.type = AppInfoEntity.TYPE_MICRO_APP;
            } else if (TextUtils.equals(uri.getHost(), "microgame")) {
                appInfo.type = AppInfoEntity.TYPE_MICRO_GAME;
            }

            RefererParser.parseRefererInfo(appInfo, uri.getQueryParameter("referer_info"));
            appInfo.adSiteVersion = uri.getQueryParameter("__ad_site_version__");
            // autoTest is true only for the exact string "1".
            appInfo.autoTest = TextUtils.equals("1", uri.getQueryParameter("auto_test"));
            done = true;
        }
        if (!done) {
            // Reparsing the same string gives an equivalent Uri. This branch runs only when the v2
            // branch did not.
            uri = Uri.parse(uriStr);
            appInfo.appId = uri.getQueryParameter("app_id");
            if (!TextUtils.isEmpty(uri.getQueryParameter("launch_from"))) {
                appInfo.launchFrom = uri.getQueryParameter("launch_from");
            }
            // Here scene is derived before bdp_log is parsed below, so it uses the query's
            // launch_from (or the value already on appInfo), not the bdp_log value.
            if (uri.getQueryParameter("scene") == null) {
                if (TextUtils.isEmpty(appInfo.launchFrom)) {
                    appInfo.scene = "";
                } else {
                    appInfo.scene = MiniAppHostFacade.getInstance().transform(appInfo.launchFrom);
                }
            } else {
                appInfo.scene = uri.getQueryParameter("scene");
            }
            if (TextUtils.isEmpty(appInfo.scene)) {
                appInfo.scene = "0";
            }
            // sub_scene falls back to "" rather than null when it is absent.
            if (uri.getQueryParameter("sub_scene") == null) {
                appInfo.subScene = "";
            } else {
                appInfo.subScene = uri.getQueryParameter("sub_scene");
            }
            appInfo.shareTicket = uri.getQueryParameter("shareTicket");
            appInfo.startPage = uri.getQueryParameter("start_page");
            appInfo.query = uri.getQueryParameter("query");
            appInfo.extra = uri.getQueryParameter("extra");
            appInfo.bdpLaunchQuery = uri.getQueryParameter("bdp_launch_query");
            if (!TextUtils.isEmpty(uri.getQueryParameter("name"))) {
                appInfo.name = uri.getQueryParameter("name");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("icon"))) {
                appInfo.icon = uri.getQueryParameter("icon");
            }

            // The legacy branch sets the type through setType, while the v2 branch assigns the
            // field directly.
            if (TextUtils.equals(uri.getHost(), "microapp")) {
                appInfo.setType(AppInfoEntity.TYPE_MICRO_APP);
            } else if (TextUtils.equals(uri.getHost(), "microgame")) {
                appInfo.setType(AppInfoEntity.TYPE_MICRO_GAME);
            }

            if (!TextUtils.isEmpty(uri.getQueryParameter("ttid"))) {
                appInfo.ttid = uri.getQueryParameter("ttid");
            }
            String versionStr = uri.getQueryParameter("version_type");
            if (!TextUtils.isEmpty(versionStr)) {
                appInfo.versionType = versionStr;
            }
            appInfo.token = uri.getQueryParameter("token");
            appInfo.pagePath = appInfo.startPage;
            appInfo.bdpLog = uri.getQueryParameter("bdp_log");
            appInfo.bdpLaunchType = uri.getQueryParameter("bdp_launch_type");
            if (!TextUtils.isEmpty(appInfo.bdpLog)) {
                try {
                    JSONObject jsJson = new JSONObject(appInfo.bdpLog);
                    String launchFrom = jsJson.optString("launch_from");
                    String ttid = jsJson.optString("ttid");
                    if (!TextUtils.isEmpty(launchFrom)) {
                        appInfo.launchFrom = launchFrom;
                    }
                    if (!TextUtils.isEmpty(ttid)) {
                        appInfo.ttid = ttid;
                    }
                    appInfo.location = jsJson.optString("location");
                    appInfo.bizLocation = jsJson.optString("biz_location");
                } catch (JSONException e) {
                    AppBrandLogger.stacktrace(6, "AppInfoManager", e.getStackTrace());
                }
            }
            RefererParser.parseRefererInfo(appInfo, uri.getQueryParameter("referer_info"));
            appInfo.adSiteVersion = uri.getQueryParameter("__ad_site_version__");
            appInfo.autoTest = TextUtils.equals("1", uri.getQueryParameter("auto_test"));
        }
    }

    /**
     * Writes a SharedPreferences value in the host process through the same cross-process bridge
     * as getSpData. The response is ignored, so the caller gets no signal of failure.
     */
    public static void saveSpData(String file, String key, String value) {
        CrossProcessBridge.callHostProcess("saveSpData",
                CrossProcessDataEntity.Builder.create().put("sp_data_key", key).put("sp_data_file", file)
                        .put("sp_data_value", value).build());
    }

    /**
     * Uses AppEventBuilder with an explicit AppInfo, so the event is attributed to that app rather
     * than to the one EventBuilder would use.
     */
    public static void reportAuthAlertFailByUser(AppInfo appinfo, @NonNull String authType, @Nullable String failType) {
        (new AppEventBuilder("mp_auth_alert_result", appinfo)).put("auth_type", authType).put("fail_type", failType).put("result", "fail").send();
    }

    public static void reportAuthAlertFail(@NonNull String authType, @Nullable String failType) {
        (new EventBuilder("mp_auth_alert_result")).put("auth_type", authType).put("fail_type", failType).put("result", "fail").send();
    }

    /**
     * Returns "<canonical cache dir>/merged.mp4" from the UserFileManager service. An IOException
     * from getCanonicalPath is logged and gives "", which callers must treat as no path.
     */
    public static String getMergedVideoPath() {
        try {
            return AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class).getCacheDir().getCanonicalPath() + File.separator + "merged.mp4";
        } catch (IOException e) {
            AppBrandLogger.stacktrace(6, "AppbrandConstant", e.getStackTrace());
            return "";
        }
    }

    @NonNull
    @androidx.annotation.Size(2L)
    public static String[] splitUrlQuery(String url) {
        String[] result = new String[]{"", ""};
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        // The split is on every '?', and only the first two parts are kept, so "p?a=1?b=2" gives
        // query "a=1".
        String[] parts = url.split("\\?");
        int count = parts.length;
        if (count > 1) {
            result[0] = PageConfig.normalizePath(parts[0]);
            result[1] = parts[1];
        } else {
            result[0] = PageConfig.normalizePath(parts[0]);
            result[1] = "";
        }

        // Replaces a null that normalizePath may return, keeping the two-non-null-strings result.
        for (int i = 0; i < 2; ++i) {
            if (result[i] == null) {
                result[i] = "";
            }
        }

        return result;
    }

    public static int newViewId() {
        return View.generateViewId();
    }

    /**
     * Maps internal result codes to the codes getFaceAuthErrorMessage understands. 0 gives 0 and
     * -1 gives 4001. 1000-1999 give 2001, while 2000-2999 and -1000 give 2100. -3000, -3003, 3000
     * and 3001 give 2201. 4007 gives 3001 and 4103 gives 3100. -1006, -1007 and 4998 give 3200.
     * The listed -1003 through 4999 group gives 3999, and anything else gives 1200.
     */
    public static int mapErrorCode(int origCode) {
        if (origCode == 0) {
            return 0;
        } else if (origCode == -1) {
            return 4001;
        } else if (origCode >= 1000 && origCode < 2000) {
            return 2001;
        } else if ((origCode < 2000 || origCode >= 3000) && origCode != -1000) {
            if (origCode != -3000 && origCode != -3003 && origCode != 3000 && origCode != 3001) {
                if (origCode == 4007) {
                    return 3001;
                } else if (origCode == 4103) {
                    return 3100;
                } else {
                    // Example: 4005 is not 3200-class and is in the second list, so it maps to
                    // 3999. A code such as 5000 matches neither list and maps to 1200, which
                    // getFaceAuthErrorMessage reports as "service error".
                    return origCode != -1006 && origCode != -1007 && origCode != 4998 ? (origCode != -1003 && origCode != -3002 && origCode != 3002 && origCode != 4004 && origCode != 4005 && origCode != 4006 && origCode != 4008 && origCode != 4101 && origCode != 4999 ? 1200 : 3999) : 3200;
                }
            } else {
                return 2201;
            }
        } else {
            return 2100;
        }
    }

    public static SharedPreferences getPreferences(Context context, @NonNull String name) {
        // A null context gives an EmptySharedPreferences instance instead of null, so callers can
        // read from it without a null check.
        return context == null ? new EmptySharedPreferences() : PreferencesFactory.getInstance().getSharedPreferences(context, name);
    }

    public static String buildErrorResult(String callbackId, Throwable exception, int statusCode) {
        // Wraps the throwable through ApiResult.fromThrowable and serializes an ApiCallResult for
        // callbackId.
        return ApiCallResult.Builder.create(callbackId, ApiResult.fromThrowable(exception), statusCode).build().toString();
    }

    /**
     * Returns true when the URL's path, with any query cut off at a '?' after index 0, appears
     * anywhere in the current page config URL string. This is a substring test: with page URL
     * "pages/abc", both "pages/abc?x=1" and "pages/a" match.
     */
    public static boolean isUrlWhitelisted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            PageConfig config = AppBrandApplication.getInstance().getPageConfig();
            if (config == null) {
                return false;
            } else if (config.getPageUrl() == null) {
                return false;
            } else {
                int queryIdx = url.indexOf("?");
                String urlPath = queryIdx > 0 ? url.substring(0, queryIdx) : url;
                return config.getPageUrl().indexOf(urlPath) >= 0;
            }
        }
    }

    public static String getPreEditedVideoPath() {
        try {
            return AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class).getCacheDir().getCanonicalPath() + File.separator + "preEditedShareVideo.mp4";
        } catch (IOException e) {
            AppBrandLogger.e("PreEditManager", e);
            return "";
        }
    }

    /**
     * Reads the whole local config through ConfigReader and returns it when key is empty, or its
     * object under key otherwise. It returns null when there is no application context, no config,
     * or no object value for key.
     */
    @Nullable
    public static JSONObject getGlobalConfig(String key) {
        Application application = AppbrandContext.getInst().getApplicationContext();
        if (application == null) {
            return null;
        } else {
            JSONObject config = ConfigReader.readConfig(application);
            if (config == null) {
                return null;
            } else if (TextUtils.isEmpty(key)) {
                return config;
            } else {
                config = config.optJSONObject(key);
                return config;
            }
        }
    }

    /**
     * Returns the duration metadata (milliseconds, per MediaMetadataRetriever) as an int. An empty
     * path, an unreadable source or missing metadata all give 0, so 0 cannot tell "no video" apart
     * from "zero length".
     */
    public static int getVideoDuration(String path) {
        int duration = 0;
        if (TextUtils.isEmpty(path)) {
            return duration;
        }
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.valueOf(durationStr);
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("MediaEditUtil", "", e);
        }
        return duration;
    }

    /**
     * Falls back to a thread looked up by name when the platform thread has no looper yet.
     * HandlerThread.getLooper returns null while the thread is not alive.
     */
    public static HandlerThread getPlatformHandlerThread() {
        if (HandlerThreads.getPlatformThread().getLooper() == null) {
            return HandlerThreads.getThreadByName("platform-handler");
        }
        return HandlerThreads.getPlatformThread();
    }

    @MiniAppProcess
    public static boolean isGameApp() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        // A game app must have both toolbarStyle 1 in the app info and the context's isGame flag
        // set. A missing app info gives false.
        return appInfo != null && appInfo.toolbarStyle == 1 && AppbrandContext.getInst().isGame();
    }

    public static String getCookiePersistencePath() {
        // The facade value is concatenated directly, with no separator added, so any separator has
        // to be part of getSubtitle's result.
        return MiniAppHostFacade.getInstance().getSubtitle() + "MiniAppCookiePersistence";
    }

    /**
     * Returns "" when the package lookup throws. A successful lookup returns
     * PackageInfo.versionName as is, which can be null.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            AppBrandLogger.stacktrace(6, "MapUtils", e.getStackTrace());
        }
        return versionName;
    }

    public static boolean isLocalTestEnv() {
        boolean result = false;
        // Null init params count as not local test. Otherwise the env string must equal
        // "local_test" exactly.
        if (AppbrandContext.getInst().getInitParams() != null) {
            result = TextUtils.equals(AppbrandContext.getInst().getInitParams().getEnv(), "local_test");
        }
        return result;
    }

    @Nullable
    @WorkerThread
    @MiniAppProcess
    public static CrossProcessDataEntity callHostCrossProcess(@NonNull CrossProcessCallEntity entity, @Nullable CrossProcessCallback callback) throws RemoteException {
        AppBrandLogger.i("CrossProcessActionCaller", "before_getHostCrossProcessCallSync", "CallType:", entity.getCallType());
        ProcessManager manager = ProcessManager.getInstance();
        IpcCaller caller = manager.getCaller();
        AppBrandLogger.i("CrossProcessActionCaller", "after_getHostCrossProcessCallSync", String.valueOf(caller));
        String callType = entity.getCallType();
        if (caller == null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                AppBrandLogger.e("CrossProcessActionCaller", "同步跨进程通信请勿在主线程中执行. CallType:", callType);
            } else {
                AppBrandLogger.e("CrossProcessActionCaller", "主进程被杀死或绑定主进程服务异常. CallType:", callType);
            }
            return callback != null ? ((ResultCallback) callback).deliverResult(callType, null, false) : null;
        }
        // caller.call blocks until the host answers and may throw RemoteException, which is
        // declared and passed to the caller. The callback decides what is returned on success.
        CrossProcessDataEntity result = caller.call(entity);
        return callback != null ? ((ResultCallback) callback).deliverResult(callType, result, true) : result;
    }

    /**
     * Maps auth result codes 0 to 6 to fixed English messages. Any other code gives null, so
     * callers must handle a missing message.
     */
    public static final String getAuthResultMessage(int code) {
        String result;
        switch (code) {
            case 0:
                result = "success";
                break;
            case 1:
                result = "system inner error";
                break;
            case 2:
                result = "session timeout";
                break;
            case 3:
                result = "invalid params";
                break;
            case 4:
                result = "account not exist";
                break;
            case 5:
                result = "miniapp has not bond account";
                break;
            case 6:
                result = "api reach the upper limited";
                break;
            default:
                result = null;
        }

        return result;
    }

    /**
     * Example: (3, "x") returns "code:3,description:x". A null description appears as "null".
     */
    public static String formatCodeDesc(int code, String description) {
        StringBuilder builder = new StringBuilder();
        builder.append("code:");
        builder.append(code);
        builder.append(",");
        builder.append("description:");
        builder.append(description);
        return builder.toString();
    }

    /**
     * Looks up this package's own ApplicationInfo and returns its label as a String. The lookup
     * uses the application context's PackageManager.
     */
    public static String getAppLabel(Context context) {
        PackageManager pm = null;
        ApplicationInfo appInfo = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return (String) pm.getApplicationLabel(appInfo);
    }

    public static String addHostEventPrefix(String event) {
        // "click" becomes "host_event_click", a value that already starts with the prefix is
        // returned unchanged, and null or "" is returned as is.
        return TextUtils.isEmpty(event) || event.startsWith("host_event_") ? event : "host_event_" + event;
    }

    public static String buildApiCallResult(String callbackId, String data, int statusCode) {
        // Serializes an ApiCallResult with the given data string. The error variants above differ
        // only in building the data from a throwable.
        return ApiCallResult.Builder.create(callbackId, data, statusCode).build().toString();
    }

    public static String buildErrorResultWithMsg(String callbackId, Throwable exception, int statusCode) {
        return ApiCallResult.Builder.create(callbackId, ApiResult.fromThrowable(exception), statusCode).build().toString();
    }

    /**
     * Only "mp_page_load_start" and "mp_page_load_result" carry a page path. For those events
     * eventData must be non-null, and a missing "page_path" gives "".
     */
    public static String getPagePathFromEvent(String eventName, JSONObject eventData) {
        if (TextUtils.isEmpty(eventName)) {
            return "";
        }
        if (!"mp_page_load_start".equals(eventName) && !"mp_page_load_result".equals(eventName)) {
            return "";
        }
        return eventData.optString("page_path", "");
    }

    public static String buildCacheKey(String cacheName, @NonNull CacheSpec spec) {
        StringBuilder builder = new StringBuilder();
        // The key is the spec prefix, "@", then the MD5 of cacheName followed by the spec suffix.
        // For example prefix "img", name "a" and suffix ".png" give "img@" + md5("a.png").
        builder.append(spec.prefix).append("@").append(DeviceInfo.md5(cacheName + spec.suffix));
        return builder.toString();
    }

    /**
     * Converts a Locale into the same "lang_COUNTRY" form parseLocale reads. Taiwan and Hong Kong
     * Chinese, with or without the "#Hant" variant, become "zh-Hant_TW" and "zh-Hant_HK".
     * Otherwise only language and country are kept, so Locale("en","US") gives "en_US" and
     * Locale("fr") gives "fr". Null gives null.
     */
    public static String localeToString(Locale locale) {
        if (locale == null) {
            return null;
        }
        if (locale.toString().equalsIgnoreCase("zh_TW") || locale.toString().equalsIgnoreCase("zh_TW_#Hant")) {
            return "zh-Hant_TW";
        }
        if (locale.toString().equalsIgnoreCase("zh_HK") || locale.toString().equalsIgnoreCase("zh_HK_#Hant")) {
            return "zh-Hant_HK";
        }
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        StringBuilder builder = new StringBuilder(lang);
        if (!TextUtils.isEmpty(country)) {
            builder.append("_").append(country);
        }
        return builder.toString();
    }

    /**
     * Returns "" for null bytes, a null charset name or an unsupported charset, so "" also means
     * decoding failed.
     */
    public static String bytesToString(byte[] bytes, String charsetName) {
        if (bytes == null) {
            return "";
        }
        if (charsetName == null) {
            return "";
        }
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppBrandLogger.eWithThrowable("StringUtils", "new String encode error:" + charsetName, e);
            return "";
        }
    }

    /**
     * Example: formatLog("a", null) gives "<formatted time>" + a space, then " a null" + "\n".
     * Every argument gets its own leading space, so there are two spaces between the time and the
     * first argument, and null arguments print as "null".
     */
    public static String formatLog(Object... args) {
        StringBuilder builder = new StringBuilder();
        builder.append(TimeFormatter.format(System.currentTimeMillis()));
        builder.append(" ");
        int count = args.length;
        for (int i = 0; i < count; i++) {
            Object obj = args[i];
            builder.append(" ");
            if (obj != null) {
                builder.append(obj);
            } else {
                builder.append("null");
            }
        }
        builder.append("\n");
        return builder.toString();
    }

    /**
     * Copies each distinct query parameter name into a JSON object. getQueryParameter returns only
     * the first value, so "?a=1&a=2" gives {"a":"1"}. A null URI gives an empty object.
     */
    public static JSONObject queryToJson(Uri uri) {
        JSONObject queryJson = new JSONObject();
        if (uri != null) {
            Set<String> queryKeys = uri.getQueryParameterNames();
            if (queryKeys != null) {
                for (String key : queryKeys) {
                    String value = uri.getQueryParameter(key);
                    try {
                        queryJson.put(key, value);
                    } catch (Exception e) {
                        // Only the put is inside the try, so a failure on one key is logged and
                        // the loop continues with the rest.
                        AppBrandLogger.stacktrace(6, "PageUtil", e.getStackTrace());
                    }
                }
            }
        }
        return queryJson;
    }

    /**
     * A null userInfo gives an empty JsonBuilder rather than null, so callers can always chain
     * further puts.
     */
    public static JsonBuilder buildUserInfo(UserInfoHolder.UserInfo2 userInfo) {
        JsonBuilder builder = new JsonBuilder();
        if (userInfo == null) {
            return builder;
        }
        builder.put("userId", userInfo.userId)
                .put("nickName", userInfo.nickName)
                .put("sessionId", userInfo.sessionId)
                .put("authInfo", userInfo.authInfo)
                .put("isVerified", userInfo.isVerified)
                .put("country", userInfo.country)
                .put("language", userInfo.language)
                .put("gender", userInfo.gender);
        return builder;
    }

    @WorkerThread
    public static void dispatchCrossProcessCall(@NonNull CrossProcessCallEntity entity, @Nullable ApiTask task) {
        ProcessRegistry.ProcessInfo processInfo = ProcessRegistry.getProcessInfo(entity.getProcessName());
        if (processInfo == null) {
            EventLogger.log("CrossProcessActionCaller", "processInfo is null! " + entity.getCallId());
            return;
        }
        if (task != null) {
            task.setMessage(entity.getProcessName());
            CrossProcessDispatcher.getInstance().onRequest(task);
        }
        processInfo.dispatcher.dispatch(entity, task);
    }

    /**
     * Sends an "mp_offline_zip_update" monitor record. Negative errCode or duration values and
     * empty moduleName or errMsg are left out instead of being sent as placeholders. Any JSON or
     * reporting exception is logged and swallowed.
     */
    public static void reportOfflineZipUpdate(String moduleName, int errCode, String errMsg, int duration) {
        try {
            JSONObject extValue = new JSONObject();
            if (errCode >= 0) {
                extValue.put("errCode", errCode);
            }
            JSONObject extInt = new JSONObject();
            if (duration >= 0) {
                extInt.put("duration", duration);
            }
            JSONObject logExtra = new JSONObject();
            if (!TextUtils.isEmpty(moduleName)) {
                logExtra.put("moduleName", moduleName);
            }
            if (!TextUtils.isEmpty(errMsg)) {
                logExtra.put("errMsg", errMsg);
            }
            MonitorReporter.report("mp_offline_zip_update", extValue, extInt, logExtra);
        } catch (Exception e) {
            AppBrandLogger.e("tma_OfflineZipEventHelper", "monitor: ", e);
        }
    }

    /**
     * Replaces the User-Agent with the value from CryptoUtils, removing first so only one header
     * remains. When referer is disabled it strips any referer header; otherwise it adds one set to
     * getTmaServiceUrl().
     */
    public static void addRequestHeaders(Request.Builder builder) {
        builder.removeHeader("User-Agent");
        String userAgent = CryptoUtils.getUserAgent();
        AppBrandLogger.d("tma_RequestInceptUtil", "custom UA = ", userAgent);
        builder.addHeader("User-Agent", userAgent);
        if (RefererSettings.isRefererDisabled()) {
            builder.removeHeader("referer");
        } else {
            builder.addHeader("referer", getTmaServiceUrl());
        }
    }

    /**
     * Returns true only when PackageManager has info for packageName. NameNotFoundException is
     * logged and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm;
        PackageInfo packageInfo = null;
        try {
            pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppBrandLogger.stacktrace(6, "MapUtils", e.getStackTrace());
        }
        return packageInfo != null;
    }

    /**
     * Returns true when the path, with any query after index 0 removed, exactly equals the path of
     * some page item. "pages/index?a=1" is compared as "pages/index". A null config, a null page
     * list or an empty path gives false.
     */
    public static boolean isPathInPageList(String path, PageConfig pageConfig) {
        boolean result = false;
        if (pageConfig != null && pageConfig.getPages().pages != null) {
            if (TextUtils.isEmpty(path)) {
                return false;
            } else {
                int queryIndex = path.indexOf("?");
                if (queryIndex > 0) {
                    path = path.substring(0, queryIndex);
                }

                Iterator<PageConfig.PageInfo.PageItem> iterator = pageConfig.getPages().pages.iterator();

                PageConfig.PageInfo.PageItem page;
                // The do-while moves through the items until one matches, which returns true, or
                // the iterator runs out, which returns the still-false result.
                do {
                    if (!iterator.hasNext()) {
                        return result;
                    }

                    page = iterator.next();
                } while (!TextUtils.equals(page.path, path));

                result = true;
                return result;
            }
        } else {
            return false;
        }
    }

    /**
     * A null set gives false. Otherwise it tests the current app's appId against the set, which
     * needs app info to be present.
     */
    public static boolean isAppIdInSet(@Nullable Set<String> set) {
        if (set == null) {
            return false;
        } else {
            AppInfoEntity appInfoEntity = AppBrandApplication.getInstance().getAppInfo();
            return set.contains(appInfoEntity.appId);
        }
    }

    /**
     * Copies a YUV_420_888 Image into one array: the full Y plane followed by chroma in the layout
     * chosen by yuvFormat. Format 0 puts the U block then the V block, 1 interleaves U,V, and 2
     * interleaves V,U. Example 640x480: ySize 307200, each chroma plane 76800 bytes, and a buffer
     * of 12 bits per pixel, which is 460800 bytes.
     */
    public static byte[] convertYuvImage(Image image, int yuvFormat) {
        int width = image.getWidth();
        int height = image.getHeight();
        int uvWidth = width >> 1;
        int uvHeight = height >> 1;
        int ySize = width * height;
        // A quarter of the luma size is one chroma plane at half width and half height. This
        // matches uvWidth*uvHeight when both dimensions are even.
        int uvSize = ySize >> 2;
        byte[] nv21Bytes = new byte[ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * ySize / 8];
        byte[] uBuffer = new byte[uvSize];
        byte[] vBuffer = new byte[uvSize];
        Image.Plane[] planes = image.getPlanes();
        int planeIdx;
        ByteBuffer buf;
        int rowStride;
        int pixelStride;
        int srcIdx;
        int yPos;
        int row;
        int col;
        int uvPos;
        for (planeIdx = 0; planeIdx < planes.length; ++planeIdx) {
            buf = planes[planeIdx].getBuffer();
            srcIdx = 0;
            yPos = 0;
            if (planeIdx == 0) {
                pixelStride = planes[planeIdx].getPixelStride();
                rowStride = planes[planeIdx].getRowStride();
                for (row = 0; row < height; ++row) {
                    for (col = 0; col < width; ++yPos) {
                        nv21Bytes[yPos] = buf.get(srcIdx);
                        srcIdx += pixelStride;
                        ++col;
                    }
                    // After copying one row the read index must skip the row padding. With
                    // pixelStride 1 it has moved width bytes (uvWidth*2 for even width), so adding
                    // the rest of rowStride lands on the next row.
                    if (pixelStride == 2) {
                        srcIdx += rowStride - width * 2;
                    } else if (pixelStride == 1) {
                        srcIdx += rowStride - uvWidth * 2;
                    }
                }
            } else if (planeIdx == 1 || planeIdx == 2) {
                pixelStride = planes[planeIdx].getPixelStride();
                rowStride = planes[planeIdx].getRowStride();
                byte[] planeBuffer = planeIdx == 1 ? uBuffer : vBuffer;
                uvPos = 0;
                srcIdx = 0;
                for (row = 0; row < uvHeight; ++row) {
                    for (col = 0; col < uvWidth; ++uvPos) {
                        planeBuffer[uvPos] = buf.get(srcIdx);
                        srcIdx += pixelStride;
                        ++col;
                    }
                    // With pixelStride 2 the chroma samples are interleaved, so copying uvWidth
                    // samples moves 2*uvWidth bytes, which is width for even width. Adding
                    // rowStride - width reaches the next row's start.
                    if (pixelStride == 2) {
                        srcIdx += rowStride - width;
                    } else if (pixelStride == 1) {
                        srcIdx += rowStride - uvWidth;
                    }
                }
            } else {
                // Only planes 0-2 are handled. An image with a fourth plane throws on it, after
                // the first three have already been copied.
                throw new IllegalStateException("Unexpected num of planes: " + planeIdx);
            }
        }
        switch (yuvFormat) {
            case 0:
                System.arraycopy(uBuffer, 0, nv21Bytes, ySize, uBuffer.length);
                System.arraycopy(vBuffer, 0, nv21Bytes, ySize + uBuffer.length, vBuffer.length);
                break;
            case 1:
                for (planeIdx = 0; planeIdx < uvSize; ++planeIdx) {
                    // ySize is reused as the write cursor from here on, so it no longer holds the
                    // luma size. For example, the first U byte goes to index 307200 and the first
                    // V byte to 307201.
                    nv21Bytes[ySize++] = uBuffer[planeIdx];
                    nv21Bytes[ySize++] = vBuffer[planeIdx];
                }
                break;
            case 2:
                for (planeIdx = 0; planeIdx < uvSize; ++planeIdx) {
                    nv21Bytes[ySize++] = vBuffer[planeIdx];
                    nv21Bytes[ySize++] = uBuffer[planeIdx];
                }
                break;
            default:
                // Any yuvFormat other than 0, 1 or 2 throws after the planes have been copied.
                throw new IllegalStateException("Unexpected value: " + yuvFormat);
        }
        return nv21Bytes;
    }

    /**
     * Same fallback as getPlatformHandlerThread, applied to the background thread and its named
     * lookup.
     */
    public static HandlerThread getBackgroundHandlerThread() {
        if (HandlerThreads.getBackThread().getLooper() == null) {
            return HandlerThreads.getThreadByName("background-handler");
        }
        return HandlerThreads.getBackThread();
    }

    /**
     * Returns files/appbrand/<host title>, or files/appbrand when the title is empty. The path is
     * fixed on the first call through appBrandDirCache. The existence check runs on every call, so
     * a deleted directory is recreated. mkdir creates only the last path component.
     */
    public static File getAppBrandDir(Context context) {
        File dir = appBrandDirCache;
        String host = MiniAppHostFacade.getInstance().getTitle();
        boolean hasTitle = !TextUtils.isEmpty(host);
        if (dir == null) {
            String path = hasTitle ? "appbrand" + File.separator + host : "appbrand";
            appBrandDirCache = dir = new File(context.getFilesDir(), path);
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Cuts the string at the first '.', then the first '?', then the first '&'. "page.html?a=1"
     * becomes "page", and "a/b?x=1.2" becomes "a/b?x=1" and then "a/b". Empty or null input gives
     * "".
     */
    public static String stripUrlSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains(".")) {
            url = url.substring(0, url.indexOf("."));
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.contains("&")) {
            url = url.substring(0, url.indexOf("&"));
        }
        return url;
    }

    /**
     * Turns the codes produced by mapErrorCode into messages. 3200 deliberately maps to an empty
     * string, and any unlisted code, including mapErrorCode's 1200 fallback, gives "service
     * error".
     */
    public static String getFaceAuthErrorMessage(int code) {
        String msg;
        switch (code) {
            case 1001:
                msg = "no permission";
                break;
            case 1100:
                msg = "run out of credit";
                break;
            case 2001:
                msg = "invalid params";
                break;
            case 2100:
                msg = "network error";
                break;
            case 2200:
                msg = "user deny";
                break;
            case 2201:
                msg = "user denied camera permission";
                break;
            case 2203:
                msg = "user cancel login";
                break;
            case 3001:
                msg = "user action error";
                break;
            case 3100:
                msg = "user name or id card error";
                break;
            case 3200:
                msg = "";
                break;
            case 3999:
                msg = "facial recognition failed";
                break;
            case 4001:
                msg = "feature is not support in app";
                break;
            default:
                msg = "service error";
        }
        return msg;
    }

    public static void dialPhone(Context context, String phoneNum) {
        // A "tel:" scheme is added when missing, so "123" and "tel:123" both dial 123. A null
        // phoneNum throws before any intent is built.
        if (!phoneNum.startsWith("tel:")) {
            phoneNum = "tel:" + phoneNum;
        }
        StringBuilder intent = new StringBuilder();
        intent.append("android.intent.action.DIAL");
        Intent dialIntent = new Intent(intent.toString(), Uri.parse(phoneNum));
        // ACTION_DIAL only opens the dialer with the number filled in. FLAG_ACTIVITY_NEW_TASK lets
        // a non-Activity context start it.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialIntent);
    }

    /**
     * Lookup by name goes through HandlerThreads, the same registry the platform and background
     * fallbacks use.
     */
    public static HandlerThread newHandlerThread(String name) {
        return HandlerThreads.getThreadByName(name);
    }

    /**
     * Each call returns a new DefaultImpl as the PermissionGate, with no caching.
     */
    public static PermissionGate createDefault() {
        return new DefaultImpl();
    }

    public static boolean isTmgCpBeta() {
        boolean result = false;
        // Same check as isLocalTestEnv but for the "feature_beta_tmg_cp" env. Null init params
        // give false.
        if (AppbrandContext.getInst().getInitParams() != null) {
            result = TextUtils.equals(AppbrandContext.getInst().getInitParams().getEnv(), "feature_beta_tmg_cp");
        }
        return result;
    }

    /**
     * Same cache-directory pattern as getMergedVideoPath, with the file "shareVideo.mp4". An
     * IOException gives "".
     */
    public static String getShareVideoPath() {
        try {
            return AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class).getCacheDir().getCanonicalPath() + File.separator + "shareVideo.mp4";
        } catch (IOException e) {
            AppBrandLogger.stacktrace(6, "AppbrandConstant", e.getStackTrace());
            return "";
        }
    }
}
