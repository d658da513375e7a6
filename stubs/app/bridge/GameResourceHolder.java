// Stand-in for the mini-game engine's holder of the more-games box's games (the engine is not
// rebuilt): the games by appId, in the server's order, and whether their meta has been loaded.
package app.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameResourceHolder {
    private final Map<String, AppInfoWrapper> gameMap = new LinkedHashMap<>();
    private volatile boolean resourceLoaded;

    public static Map<String, AppInfoWrapper> getGameMap(GameResourceHolder holder) {
        return holder.gameMap;
    }

    public static boolean isResourceLoaded(GameResourceHolder holder) {
        return holder.resourceLoaded;
    }

    public static void setResourceLoaded(GameResourceHolder holder, boolean loaded) {
        holder.resourceLoaded = loaded;
    }
}
