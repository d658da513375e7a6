package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.entity.MicroSchemaEntity;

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

    /** Drops every program's saved session (a new package is installed: its sessions start over). */
    public static void clear() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appbrand_session", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : prefs.getAll().keySet()) {
                if (key.startsWith("session_")) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }

    /** Closes the program in front and opens it again at the path (a stuck game's restart). */
    public static void restart(String appId, String path) {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        String schema = activity != null ? activity.getIntent().getStringExtra(MiniAppContainerActivity.EXTRA_SCHEMA) : null;
        MicroSchemaEntity entity = MicroSchemaEntity.parseFromSchema(schema);
        if (entity == null || !appId.equals(entity.getAppId())) {
            return;
        }
        activity.finish();
        Uri uri = Uri.parse(schema);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"start_page".equals(name)) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        if (path != null) {
            builder.appendQueryParameter("start_page", path);
        }
        AppbrandSupport.inst().openAppbrand(builder.build().toString());
    }

    /** Where the developer tools' debug server is, as the debugger last reported it. */
    public static void saveDebugServerInfo(String url, String token, String version, String port, Boolean vConsole, Boolean connected) {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context != null) {
            context.getSharedPreferences("appbrand_session", Context.MODE_PRIVATE).edit()
                    .putString("debug_server_url", url).putString("debug_server_token", token)
                    .putString("debug_server_version", version).putString("debug_server_port", port)
                    .putBoolean("debug_vconsole", Boolean.TRUE.equals(vConsole))
                    .putBoolean("debug_server_connected", Boolean.TRUE.equals(connected)).apply();
        }
    }

    public static void save(String appId, String session) {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context != null) {
            context.getSharedPreferences("appbrand_session", Context.MODE_PRIVATE).edit().putString("session_" + appId, session).apply();
        }
    }

    /**
     * Keeps where a jump from the sender goes: the target's start page, query, version type and
     * referrer (extraData), read by the target program when it starts.
     */
    public static void saveJumpTarget(com.tt.miniapphost.entity.AppInfoEntity target, String senderAppId) {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (context == null || target == null) {
            return;
        }
        org.json.JSONObject jump = new org.json.JSONObject();
        try {
            jump.put("from", senderAppId);
            jump.put("startPage", target.startPage);
            jump.put("query", target.query);
            jump.put("versionType", target.versionType);
            jump.put("extraData", target.O);
        } catch (org.json.JSONException ignored) {
        }
        context.getSharedPreferences("appbrand_session", Context.MODE_PRIVATE).edit()
                .putString("jump_target_" + target.appId, jump.toString()).apply();
    }
}
