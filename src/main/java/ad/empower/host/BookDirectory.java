package ad.empower.host;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;

/**
 * What the reward-video host needs to know of the running mini program: whether it is a game, the
 * extra data an ad request carries, and how the ad SDK's error codes read for the program.
 */
public class BookDirectory {

    /** The ad SDK's code for "no ad to fill the slot". */
    static final int SDK_NO_FILL = 20001;

    public static boolean isGameMode() {
        return AppbrandContext.getInst().isGame();
    }

    /** The program's id and the ad unit, as JSON text. */
    public static String buildMediaExtra(String adUnitId) {
        JSONObject extra = new JSONObject();
        try {
            AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
            extra.put("mp_id", appInfo != null ? appInfo.appId : "");
            extra.put("ad_unit_id", adUnitId);
        } catch (JSONException ignored) {
        }
        return extra.toString();
    }

    /** 1004 (no ad) when the SDK had nothing to fill the slot, else 1003 (internal error). */
    public static int mapErrorCode(int sdkCode) {
        return sdkCode == SDK_NO_FILL ? 1004 : 1003;
    }
}
