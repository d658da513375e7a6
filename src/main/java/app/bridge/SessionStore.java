package app.bridge;

import android.content.Context;

import com.tt.miniapphost.AppbrandContext;

import java.util.HashSet;
import java.util.Set;

/**
 * What the mini-program runtime keeps of the user's session with the programs: each program's
 * session token and the ids of the programs added to the favourites.
 */
public final class SessionStore {

    private SessionStore() {
    }

    public static Set<String> getFavoriteAppIds() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context == null) {
            return null;
        }
        return new HashSet<>(context.getSharedPreferences("appbrand_session", Context.MODE_PRIVATE)
                .getStringSet("favorite_app_ids", new HashSet<>()));
    }

    /**
     * The session token saved for a program, or null.
     */
    public static String getSession(String appId) {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("appbrand_session", Context.MODE_PRIVATE).getString("session_" + appId, null);
    }

    public static void save(String appId, String session) {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context != null) {
            context.getSharedPreferences("appbrand_session", Context.MODE_PRIVATE).edit().putString("session_" + appId, session).apply();
        }
    }
}
