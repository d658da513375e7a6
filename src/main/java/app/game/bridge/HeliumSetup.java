package app.game.bridge;

import android.os.Handler;
import android.os.HandlerThread;

import com.he.Helium;
import com.he.HeliumApp;

/**
 * Readies the engine for a game container: the engine gets its own thread, then is set up for a
 * game.
 */
public class HeliumSetup {

    public HeliumSetup(AppBrandActivityHost host, HeliumApp app) {
        HandlerThread thread = new HandlerThread("helium");
        thread.start();
        app.handler = new Handler(thread.getLooper());
        Helium.setupGame(app);
    }
}
