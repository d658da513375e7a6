package app.sdk.action;

import android.util.Log;

/**
 * Reports app starts to the conversion platform chosen in ActionConfig. Without init, a start is
 * only counted locally.
 */
public class ActionManager {
    private static final String TAG = "ActionManager";
    private static volatile ActionManager instance;

    public ActionConfig config;
    public int startCount;

    public static ActionManager getInstance() {
        if (instance == null) {
            synchronized (ActionManager.class) {
                if (instance == null) {
                    instance = new ActionManager();
                }
            }
        }
        return instance;
    }

    public void init(ActionConfig config) {
        this.config = config;
    }

    public void startApp() {
        startCount++;
        if (config == null) {
            Log.i(TAG, "startApp without action config");
            return;
        }
        Log.i(TAG, "startApp type=" + config.actionType + " channel=" + config.channel);
    }
}
