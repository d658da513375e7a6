// Stand-in for the mini-game engine's more-games utilities (the engine is not rebuilt): the jump,
// the debounce, the result text and the ticket's key are the project's AppJumpUtils; the box's
// ticket is the tag its box program reads the stored data with (getMoreGamesInfo).
package app.bridge;

import android.content.Context;

import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;

public class MoreGameUtils {

    public static boolean isDebounced() {
        return AppJumpUtils.isDebounced();
    }

    public static String buildTicket(Context context, String boxAppId) {
        return AppJumpUtils.buildLogTag(context, boxAppId);
    }

    public static String buildEncodedKey(String ticket) {
        return AppJumpUtils.buildEncodedKey(ticket);
    }

    public static String jumpToTarget(AppInfoEntity sender, AppInfoEntity target, JSONObject settings, boolean rawTargetInfo) {
        return AppJumpUtils.jumpToTarget(sender, target, settings, rawTargetInfo);
    }

    public static boolean isSuccessMessage(String result) {
        return AppJumpUtils.isSuccessMessage(result);
    }
}
