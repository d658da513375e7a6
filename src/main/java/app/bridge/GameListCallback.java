/*
 * Merges a game-list response into the game map held by a GameResourceHolder, then reports to a
 * ResultCallback2. Each JSON entry is matched by game_id to an existing AppInfoWrapper, which is
 * updated in place. Entries with no matching wrapper are skipped, so the response never adds
 * games. On success the holder is marked loaded and the callback gets the map, while failure
 * reports code 2 and leaves the loaded flag untouched.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListCallback implements GuideRequester.ResultCallback {
    public final GameResourceHolder resourceHolder;
    public final ResultCallback2 callback;

    @Override
    public void onSuccess(Object obj) {
        // The payload must be a JSONArray, or this cast throws ClassCastException.
        JSONArray jSONArray = (JSONArray) obj;
        AppBrandLogger.i("_MG_Data.list", "requestGameResource: succeed.");
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("game_id");
                if (!TextUtils.isEmpty(optString)) {
                    AppInfoWrapper appInfoWrapper = GameResourceHolder.getGameMap(this.resourceHolder).get(optString);
                    if (appInfoWrapper != null) {
                        String optString2 = optJSONObject.optString("recommend_text");
                        if (!TextUtils.isEmpty(optString2)) {
                            appInfoWrapper.desc = optString2;
                        }
                        // Each lookup falls back to the current field value, so a missing key
                        // leaves that field unchanged. Unlike desc, an empty biz_extra string
                        // still overwrites bannerUrl.
                        appInfoWrapper.position = optJSONObject.optInt("played_cnt", appInfoWrapper.position);
                        appInfoWrapper.visible = optJSONObject.optBoolean("is_played", appInfoWrapper.visible);
                        appInfoWrapper.bannerUrl = optJSONObject.optString("biz_extra", appInfoWrapper.bannerUrl);
                    }
                }
            }
        }
        GameResourceHolder.setResourceLoaded(this.resourceHolder, true);
        // Called once, with the whole map, whether or not any entry matched.
        AppJumpUtils.notifySuccess(this.callback, GameResourceHolder.getGameMap(this.resourceHolder));
    }

    public GameListCallback(GameResourceHolder gameResourceHolder, ResultCallback2 resultCallback) {
        this.resourceHolder = gameResourceHolder;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(String message, Throwable th) {
        AppBrandLogger.w("_MG_Data.list", "requestGameResource failed. ");
        AppJumpUtils.notifyError(this.callback, 2, "network error or empty response");
    }
}
