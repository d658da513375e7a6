/*
 * Handles login results delivered over the bridge: it logs each event and casts the payload to
 * LoginResult. The context, tag, source and listener set are stored at construction, but onEvent
 * reads none of them.
 */
package app.novel.reader;

import android.content.Context;

import java.util.Set;

import app.novel.delegate.TypedBridgeApi;
import app.novel.discovery.ui.NovelLog;
import app.novel.discovery.ui.login.LoginResult;

public final class LoginEventHandler implements TypedBridgeApi {
    public final Context context;
    public final String tag;
    public final String source;
    public final Set listeners;

    public LoginEventHandler(Context context, String tag, String source, Set listeners) {
        this.context = context;
        this.tag = tag;
        this.source = source;
        this.listeners = listeners;
    }

    @Override
    public void onEvent(Object o) {
        // A payload of another type throws ClassCastException before the log line; a null payload
        // is only logged.
        LoginResult loginEvent = (LoginResult) o;
        NovelLog.logDebugWithTag(NovelUtility.TAG, "onLoginEvent");
        if (loginEvent != null) {
            // Any delivered event ends in a NullPointerException
            throw null;
        }
    }
}
