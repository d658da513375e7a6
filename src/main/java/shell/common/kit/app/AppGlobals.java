package shell.common.kit.app;

import android.app.Application;
import android.content.Context;

/**
 * The application and its context, held for code that has no context of its own. The host sets
 * them when it starts; they stay null until then.
 */
public final class AppGlobals {

    /** The host brand the reader runs in. */
    public enum Brand {
        WANGMENG
    }

    public static Application application;
    public static Application app;
    public static Context context;
    public static Context appContext;

    private AppGlobals() {
    }
}
