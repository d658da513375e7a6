/*
 * Runnable that shows the given message as a timed message on the current mini-app activity
 * through MiniAppHostFacade, doing nothing when no activity is current.
 */
package app.api;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONObject;

import app.host.core.AppActivity2;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.json.JsonBuilder;

public class ToastTask implements Runnable {
    public final String message;

    /**
     * The ShareApiHandler argument is ignored; only the message is stored.
     */
    public ToastTask(ShareApiHandler shareApiHandler, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        AppbrandContext appbrandContext = AppbrandContext.getInst();
        AppActivity2 hostActivity = appbrandContext.getCurrentActivity();
        if (hostActivity == null) {
            return;
        }

        // The message serves as both the JSON title and the separate text argument.
        JSONObject params = new JsonBuilder().put("title", this.message).put("duration", 1500).build();
        MiniAppHostFacade.getInstance().showTimedMessage(hostActivity, params.toString(), this.message, 1000L, null);
    }
}
