package app.bridge;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.entity.MicroSchemaEntity;

/**
 * Opens the game a more-games entry led to, once the user confirmed it (or the current program
 * may jump without asking).
 */
public class GameJumper {

    public static void jumpToGame(String appId, boolean confirmed, boolean fromMoreGames, boolean whitelisted) {
        AppBrandLogger.d("_MG_Jump", "jumpToGame: ", appId, confirmed, fromMoreGames, whitelisted);
        if (!confirmed && !whitelisted) {
            return;
        }
        AppbrandSupport.inst().openAppbrand(new MicroSchemaEntity.Builder().protocol(AppbrandSupport.DEFAULT_PROTOCOL)
                .host(MicroSchemaEntity.Host.MICROGAME).appId(appId).build().toSchema());
    }
}
