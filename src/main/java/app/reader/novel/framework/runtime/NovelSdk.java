package app.reader.novel.framework.runtime;

import android.content.ActivityNotFoundException;
import android.content.Context;

import org.json.JSONObject;

import app.box.novel.router.WebUrlRouter;
import novel.host.HostBridge;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/** Entry point the novel pages use to reach the app. */
public final class NovelSdk {
    private static final Invoker INVOKER = new Invoker();

    private NovelSdk() {
    }

    public static Context getAppContext() {
        return NovelRuntime.getAppContext();
    }

    /** What opens the commands and schemes the novel pages hand to the app. */
    public static Invoker getInvoker() {
        return INVOKER;
    }

    public static final class Invoker {
        /**
         * Opens a command: a web page in the app's browser, any other link in the app that
         * handles its scheme. False when nothing opens it.
         */
        public boolean invokeCommand(Context context, String command) {
            if (WebUrlRouter.routeUrl(context, command)) {
                return true;
            }
            try {
                HostBridge.invokeScheme(context, command.trim());
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        /** Opens the page a scheme object names under "url". */
        public boolean invokeScheme(Context context, JSONObject scheme) {
            return WebUrlRouter.dispatch(context, scheme, null, null, true);
        }
    }
}
