// Stand-in for the mini-game engine's more-games box config (the engine is not rebuilt), as the
// platform server (stubs/miniappserver, more_games) names it for the running game: the box program
// and its entrance icon, the game center, and how many games the box's list may hold.
package app.bridge;

import org.json.JSONObject;

public class DownloadBox {
    public String appId = "";
    public String pagePath = "";
    public String gameCenterId = "";
    private int minCount;
    private int maxCount;

    public static DownloadBox fromJson(JSONObject json) {
        DownloadBox box = new DownloadBox();
        box.appId = json.optString("app_id");
        box.pagePath = json.optString("icon");
        box.gameCenterId = json.optString("game_center_id");
        box.minCount = json.optInt("min_count");
        box.maxCount = json.optInt("max_count");
        return box;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
