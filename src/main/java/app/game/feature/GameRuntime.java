package app.game.feature;

import android.os.Handler;
import android.os.Looper;

/**
 * The running game's runtime: the handler its UI work is posted on (the main thread's).
 */
public final class GameRuntime {

    private static final GameRuntime INSTANCE = new GameRuntime();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GameRuntime getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
