// Stand-in for the mini-game engine's more-games data manager (the engine is not rebuilt): it asks the
// platform server (stubs/miniappserver, setting "miniapp.server.url") for the running game's box
// (more_games?appid=: the box config and its games' ids) and the games' meta (GuideRequester's batch
// meta request), and keeps them. Its listeners hear the box's red dot: none, as the server names none.
package app.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.tt.miniapp.launchcache.meta.MetaReader;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.SettingsHolder;

public class MoreGameDataManager {
    private static final MoreGameDataManager INSTANCE = new MoreGameDataManager();

    private final GameResourceHolder games = new GameResourceHolder();
    private final List<ResultCallback2<RedDotConfig>> listeners = new CopyOnWriteArrayList<>();
    private volatile DownloadBox box = new DownloadBox();
    private volatile AppInfoEntity boxInfo;
    private volatile AppInfoEntity centerInfo;
    private volatile boolean requesting;

    public static MoreGameDataManager getInstance() {
        return INSTANCE;
    }

    public DownloadBox getDownloadBox() {
        return box;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean isMetaReady() {
        return GameResourceHolder.isResourceLoaded(games);
    }

    public Map<String, AppInfoWrapper> getMoreGamesMap() {
        return GameResourceHolder.getGameMap(games);
    }

    public List<AppInfoWrapper> getGameList() {
        return new ArrayList<>(getMoreGamesMap().values());
    }

    /** The launch options a jump from the list takes (the game's showMoreGamesModal appLaunchOptions). */
    public void setRecommendList(JSONArray launchOptions) {
        AppBrandManager.getInstance().setLaunchOptions(launchOptions);
    }

    /** The box program's meta. */
    public AppInfoEntity getAppInfo() {
        return boxInfo;
    }

    /** The game center's meta. */
    public AppInfoEntity getCachedAppInfo() {
        return centerInfo;
    }

    public void registerListener(ResultCallback2<RedDotConfig> listener) {
        listeners.add(listener);
    }

    /** Reads the box and its games again; the callback (may be null) hears the games by appId on the main thread. */
    public void requestAllData(final ResultCallback2 callback) {
        requesting = true;
        // Each request starts from empty: a game the server has no box for keeps none of the last game's.
        box = new DownloadBox();
        boxInfo = null;
        centerInfo = null;
        getMoreGamesMap().clear();
        GameResourceHolder.setResourceLoaded(games, false);
        final String appId = AppBrandApplication.getInstance().getAppInfo().appId;
        ThreadPools.getBackgroundScheduler().execute(new Runnable() {
            @Override
            public void run() {
                final List<String> ids = new ArrayList<>();
                try (InputStream in = new URL(SettingsHolder.getInstance().getBaseUrl() + "more_games?appid=" + Uri.encode(appId)).openStream()) {
                    JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
                    box = DownloadBox.fromJson(data.getJSONObject("box"));
                    JSONArray list = data.getJSONArray("games");
                    for (int i = 0; i < list.length(); i++) {
                        ids.add(list.getString(i));
                    }
                    boxInfo = TextUtils.isEmpty(box.appId) ? null : MetaReader.readAppInfo(box.appId, "current");
                    centerInfo = TextUtils.isEmpty(box.gameCenterId) ? null : MetaReader.readAppInfo(box.gameCenterId, "current");
                } catch (Exception e) {
                    AppBrandLogger.e("_MG_Data", "requestAllData", e);
                    finish(callback, null);
                    return;
                }
                GuideRequester.requestAppInfos(ids, new GuideRequester.ResultCallback<List<AppInfoEntity>>() {
                    @Override
                    public void onSuccess(List<AppInfoEntity> result) {
                        finish(callback, result);
                    }

                    @Override
                    public void onFailure(String message, Throwable error) {
                        finish(callback, null);
                    }
                });
            }
        });
    }

    private void finish(final ResultCallback2 callback, final List<AppInfoEntity> result) {
        TaskScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                if (result == null) {
                    AppJumpUtils.notifyError(callback, 2, "network error or empty response");
                    return;
                }
                getMoreGamesMap().clear();
                for (AppInfoEntity info : result) {
                    getMoreGamesMap().put(info.appId, AppInfoWrapper.fromAppInfo(info));
                }
                GameResourceHolder.setResourceLoaded(games, true);
                for (ResultCallback2<RedDotConfig> listener : listeners) {
                    listener.onSuccess(RedDotConfig.getEmpty());
                }
                AppJumpUtils.notifySuccess(callback, getMoreGamesMap());
            }
        });
    }
}
