package app.bridge;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Where the host listens to the runtime's events, when it installs a listener; none is installed
 * by default, so getInstance is null.
 */
public abstract class EventDispatcher {

    @Nullable
    public static volatile EventDispatcher instance;

    @Nullable
    public static EventDispatcher getInstance() {
        return instance;
    }

    public abstract void dispatch(String eventName, JSONObject params);
}
