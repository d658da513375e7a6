/*
 * Fetches and caches the per-user guide configuration, sends its removal to the server, and loads
 * game descriptions and app metadata, handing each job to a scheduler. requestGuideData and the
 * removal task share the static lock and the removing flag. Removal sets the flag before it
 * schedules its work, and a guide request that sees the flag returns an empty config without
 * touching the cache. Both read and write the same GuidePrefs entries (visited flag, guide id,
 * guide data) only while holding the lock. Each request method accepts a null callback and then
 * simply reports nothing.
 */
package app.bridge;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.miniapp.GuidePrefs;
import com.tt.miniapp.launchcache.meta.MetaBatchLoader;
import com.tt.miniapp.launchcache.meta.MetaReader;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.host.core.AppConfig;
import app.host.core.json.JsonBuilder;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;
import app.activity.proxy.AppBrandApplication;
import app.info.callback.AppInfoBatchCallback;
import app.info.callback.AppInfoItem;
import app.preload.HostInfoProvider;
import app.preload.HttpRequestDispatcher;
import app.core.base.locator.impl.ServiceLocator;
import app.sdk.info.HostInfo;
import app.sdk.info.InfoHost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责拉取引导配置及游戏信息
 */
public class GuideRequester {

    /**
     * Held around each read-modify-write of GuidePrefs and the matching server call, both in the
     * removal task and in requestGuideData. This keeps a fetch from caching data while a removal
     * is rewriting the same entries.
     */
    public static final Lock lock = new ReentrantLock();

    /**
     * True from the moment removeGuideData accepts a request until its task's finally block. It is
     * volatile so requestGuideData, running on a scheduler thread, sees it without taking the
     * lock.
     */
    public static volatile boolean removing = false;

    /**
     * 移除用户引导配置，本地缓存数据
     */
    public static void removeGuideData(final String visitor) {
        // A second call while a removal is pending is dropped, not queued, and its visitor
        // argument is ignored. The flag is set before scheduling so requestGuideData stops serving
        // the cache at once.
        if (removing) {
            return;
        }
        removing = true;
        ThreadUtils2.runOn(new Action() {
            @Override
            public void execute3() {
                lock.lock();
                try {
                    // Out-parameter filled by getOpenId. An explicit visitor id forces it true,
                    // which always sends the request down the server path below.
                    boolean[] refer = new boolean[1];
                    String openId;
                    if (visitor != null) {
                        refer[0] = true;
                        openId = visitor;
                    } else {
                        openId = HostInfoProvider.getOpenId(refer);
                    }
                    Application application = AppbrandContext.getInst().getApplicationContext();
                    GuidePrefs prefs = new GuidePrefs(application);
                    // When refer[0] stays false, no server call is made. The prefs are marked
                    // visited and stamped with this id and a fresh RedDotConfig.createNow();
                    // requestGuideData checks the visited flag before anything else.
                    if (!refer[0]) {
                        prefs.setGuideVisited(true)
                                .setGuideId(openId)
                                .setGuideData(RedDotConfig.createNow().toString())
                                .commitEdits();
                        AppBrandLogger.d("_MG_Req", "removeGuideData Update Visitor Visited");
                        return;
                    }
                    // POST carrying index 1, the open id, the current mini app id and the host
                    // aid.
                    NetworkRequest request = new NetworkRequest("https://api.example/api/apps/reddot", "POST", true);
                    request.addParam("index", Integer.valueOf(1));
                    request.addParam("open_id", openId);
                    request.addParam("mp_id", AppBrandApplication.getInstance().getAppInfo().appId);
                    request.addParam("aid", AppbrandContext.getInst().getInitParams().getAid());
                    HttpResponse2 response = HttpRequestDispatcher.getInstance().send(request);
                    JsonBuilder json = new JsonBuilder(response.getBodyString());
                    int code = json.toJson().optInt("error");
                    // A non-zero error is only logged, and optInt reads a missing field as 0. The
                    // local cache below is overwritten either way, so the removal takes effect
                    // locally even if the server rejected it.
                    if (code != 0) {
                        AppBrandLogger.w("_MG_Req", "removeGuideData Post Guide Data Failed");
                    }
                    prefs.setGuideId(openId)
                            .setGuideData(RedDotConfig.createNow().toString())
                            .commitEdits();
                    AppBrandLogger.d("_MG_Req", "removeGuideData Update Cache");
                } finally {
                    // Runs even when the network call throws, so the lock is released and the flag
                    // cleared; otherwise every later removal would be dropped by the early return.
                    lock.unlock();
                    setRemoving(false);
                }
            }
        }, ThreadPools.getBackgroundScheduler(), true);
    }

    /**
     * Removal for whichever id getOpenId reports; the no-network visitor branch applies when it
     * leaves refer[0] false.
     */
    public static void clearGuideData() {
        removeGuideData(null);
    }

    // 移除指定用户的游戏引导数据
    public static void removeGuideForUser(String openId) {
        // A non-null id always takes the server path, since refer[0] is forced true.
        removeGuideData(openId);
    }

    public static void requestDesc(final Collection<String> ids, final ResultCallback<JSONArray> callback) {
        // Null or empty input returns at once without invoking the callback, so a caller waiting
        // on it gets no signal.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        Single.fromFunction(new Provider() {
            @Override
            public Object get() {
                String[] gameIds = new String[ids.size()];
                int i = 0;
                for (String id : ids) {
                    // Each id is quoted so Arrays.toString yields a JSON-style array. For example,
                    // ids a and b give ["a", "b"], which is then URL-encoded into game_ids.
                    gameIds[i] = "\"" + id + "\"";
                    i++;
                }
                String encoded;
                try {
                    encoded = URLEncoder.encode(Arrays.toString(gameIds), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Fallback to the platform-default encoder. UTF-8 is a charset every Java
                    // platform must support, so this branch is not expected to run.
                    encoded = URLEncoder.encode(Arrays.toString(gameIds));
                }
                StringBuilder builder = new StringBuilder("https://backend.example/ttg_backend/game_resource?resource_type=1&game_ids=");
                builder.append(encoded);
                // Host and device parameters are appended only when the user info provider is
                // present; otherwise the URL carries just the resource type and ids.
                HostInfo initInfo = (HostInfo) ServiceLocator.getInstance().get(InfoHost.class).getUserInfoProvider();
                if (initInfo != null) {
                    builder.append("&aid=")
                            .append(initInfo.getAppId())
                            .append("&version_code=")
                            .append(initInfo.getVersionCode())
                            .append("&tma_version=")
                            .append(AppConfig.getShortVersion())
                            .append("&plugin_version=")
                            .append(initInfo.getPluginVersion())
                            .append("&channel=")
                            .append(initInfo.getChannel())
                            .append("&device_type=")
                            .append(Build.MODEL)
                            .append("&device_brand=")
                            .append(Build.BRAND)
                            .append("&os_version=")
                            .append(initInfo.getOsVersion())
                            .append("&device_platform=")
                            .append(initInfo.getPlatform());
                }
                JSONArray descList = new JSONArray();
                HttpResponse2 response = HttpRequestDispatcher.getInstance().fetch(builder.toString());
                // A null response, an empty body or a body that is not a JSON array all leave
                // descList empty, which the subscriber reports as a failure.
                if (response != null && !TextUtils.isEmpty(response.getBodyString())) {
                    try {
                        descList = new JSONArray(response.getBodyString());
                    } catch (JSONException e) {
                        AppBrandLogger.d("_MG_Req", "requestDesc: Error response");
                    }
                }
                return descList;
            }
        })
                .observeOn(ThreadPools.getBackgroundScheduler())
                .subscribeOn(ThreadPools.getSerialScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback() {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        JSONArray descList = (JSONArray) o;
                        // An empty array is reported as onFailure(null, null), which callers can
                        // tell apart from a thrown error because that case carries the Throwable.
                        if (descList == null || descList.length() < 1) {
                            if (callback != null) {
                                callback.onFailure(null, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(descList);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        if (callback != null) {
                            callback.onFailure(null, error);
                        }
                    }
                });
    }

    /**
     * There is no null check on appId. TextUtils.equals treats two nulls as equal, so a null appId
     * succeeds only if the entity's appId is also null.
     */
    public static void requestAppInfo(final String appId, final ResultCallback<AppInfoEntity> callback) {
        Single.fromFunction(new Provider() {
            @Override
            public Object get() {
                return MetaReader.readAppInfo(appId, "current");
            }
        })
                .observeOn(ThreadPools.getBackgroundScheduler())
                .subscribeOn(ThreadPools.getSerialScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback() {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        AppInfoEntity entity = (AppInfoEntity) o;
                        // Rejects a missing entity, or one whose appId differs from the request,
                        // with "null entity" or "error appId" respectively, so callers never
                        // receive metadata for another app.
                        if (entity != null && TextUtils.equals(appId, entity.appId)) {
                            if (callback != null) {
                                callback.onSuccess(entity);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(entity == null ? "null entity" : "error appId", null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        if (callback != null) {
                            // getMessage may be null, so onFailure can receive a null message
                            // together with a non-null error.
                            callback.onFailure(error.getMessage(), error);
                        }
                    }
                });
    }

    public static void requestAppInfos(final Collection<String> ids, final ResultCallback<List<AppInfoEntity>> callback) {
        // Unlike the other requests, results are posted to the UI thread through TaskScheduler,
        // and ids are passed to the loader without a null or empty check.
        MetaBatchLoader repository = new MetaBatchLoader(AppbrandContext.getInst().getApplicationContext());
        repository.loadAppInfos(ids, ThreadPools.getBackgroundScheduler(), new AppInfoBatchCallback() {
            @Override
            public void onError(@NotNull String error) {
                if (callback != null) {
                    TaskScheduler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(error, null);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(@NotNull List<? extends AppInfoItem> items) {
                if (callback != null) {
                    final List<AppInfoEntity> result = new ArrayList<>();
                    for (AppInfoItem item : items) {
                        // Items with no entity or with any error message are dropped silently. A
                        // batch where every item failed still arrives as onSuccess with an empty
                        // list; onFailure is used only for the loader's own error.
                        if (item.entity != null && TextUtils.isEmpty(item.errorMessage)) {
                            result.add(item.entity);
                        }
                    }
                    TaskScheduler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 拉取一次引导配置，并执行回调
     */
    public static void requestGuideData(final ResultCallback<RedDotConfig> callback) {
        // Always answers through onSuccess. A pending removal, a visited flag, a bad response, a
        // null result or a thrown error all yield RedDotConfig.getEmpty(), so onFailure is never
        // called here.
        Single.fromFunction(new Provider() {
            @Override
            public Object get() {
                // Checked before taking the lock, so a pending removal short-circuits without
                // waiting for the removal task to release it.
                if (isRemoving()) {
                    AppBrandLogger.d("_MG_Req", "requestGuideData Removing");
                    return RedDotConfig.getEmpty();
                }
                lock.lock();
                try {
                    Application application = AppbrandContext.getInst().getApplicationContext();
                    GuidePrefs prefs = new GuidePrefs(application);
                    boolean[] refer = new boolean[1];
                    final String openId = HostInfoProvider.getOpenId(refer);

                    RedDotConfig guide;
                    // 访客已访问过引导，返回空配置
                    if (prefs.isGuideVisited()) {
                        if (refer[0]) {
                            AppBrandLogger.d("_MG_Req", "requestGuideData Remove Visitor Visited");
                            // removeGuideForUser only schedules its task. That task takes this
                            // same lock, so if it runs on another thread it waits until this
                            // method's finally releases it.
                            removeGuideForUser(openId);
                            prefs.setGuideVisited(false).commitEdits();
                        }
                        AppBrandLogger.d("_MG_Req", "requestGuideData Visitor after Visited");
                        return RedDotConfig.getEmpty();
                    }
                    // 命中缓存，且没有过期，返回缓存数据
                    if (TextUtils.equals(openId, prefs.getGuideId())) {
                        guide = RedDotConfig.parse(prefs.getGuideData());
                        if (!guide.isExpired()) {
                            AppBrandLogger.d("_MG_Req", "requestGuideData Hit Cache");
                            return guide;
                        }
                    }
                    // Same endpoint as removal but with GET. The response must carry error 0 and a
                    // data object.
                    NetworkRequest request = new NetworkRequest("https://api.example/api/apps/reddot", "GET", true);
                    request.addParam("index", Integer.valueOf(1));
                    request.addParam("open_id", openId);
                    request.addParam("aid", AppbrandContext.getInst().getInitParams().getAid());
                    request.addParam("mp_id", AppBrandApplication.getInstance().getAppInfo().appId);
                    HttpResponse2 response = HttpRequestDispatcher.getInstance().send(request);
                    JsonBuilder json = new JsonBuilder(response.getBodyString());
                    JSONObject object = json.toJson();
                    JSONObject data = object.optJSONObject("data");
                    // optInt defaults to -1 here, so a body without an error field counts as
                    // failure. The removal POST, by contrast, reads a missing field as 0.
                    if (object.optInt("error", -1) != 0 || data == null || TextUtils.isEmpty(String.valueOf(data))) {
                        AppBrandLogger.e("_MG_Req", "requestGuideData Response Error");
                        return RedDotConfig.getEmpty();
                    }
                    // The parsed config, not the raw data, is serialized into the cache under this
                    // openId, so later calls hit the cache until it expires.
                    guide = RedDotConfig.parse(data.toString());
                    prefs.setGuideId(openId)
                            .setGuideData(guide.toString())
                            .commitEdits();
                    AppBrandLogger.d("_MG_Req", "requestGuideData Request Remote");
                    return guide;
                } finally {
                    // Released on every return path above, including the early empty results.
                    lock.unlock();
                }
            }
        })
                .observeOn(ThreadPools.getBackgroundScheduler())
                .subscribeOn(ThreadPools.getSerialScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback() {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        RedDotConfig redDotConfig = (RedDotConfig) o;
                        if (callback != null) {
                            if (redDotConfig == null) {
                                redDotConfig = RedDotConfig.getEmpty();
                            }
                            callback.onSuccess(redDotConfig);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        if (callback != null) {
                            callback.onSuccess(RedDotConfig.getEmpty());
                        }
                    }
                });
    }

    /**
     * Lets code outside this class take the same lock that guards the guide cache.
     */
    public static Lock getLock() {
        return lock;
    }

    public static boolean isRemoving() {
        return removing;
    }

    /**
     * Returns the value just assigned, not the previous one.
     */
    public static boolean setRemoving(boolean removing) {
        return GuideRequester.removing = removing;
    }

    /**
     * Result contract for the request methods. message and error may both be null, as in
     * requestDesc, which reports an empty result with onFailure(null, null).
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailure(String message, Throwable error);
    }
}
