// Stand-in for the mini-program engine's meta reader (the engine is not rebuilt): a program's meta is
// asked of the platform server (stubs/miniappserver, setting "miniapp.server.url") by its about info.
package com.tt.miniapp.launchcache.meta;

import android.net.Uri;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.activity.proxy.SettingsHolder;

public class MetaReader {

    /** The program's meta of that version type, or null when the server does not know it or can't be reached. */
    public static AppInfoEntity readAppInfo(String appId, String versionType) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SettingsHolder.getInstance().getBaseUrl()
                    + "about?appid=" + Uri.encode(appId)).openConnection();
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("error", -1) != 0 || data == null) {
                return null;
            }
            AppInfoEntity info = new AppInfoEntity();
            info.appId = appId;
            info.appName = data.optString("name");
            info.icon = data.optString("icon");
            info.version = data.optString("version");
            info.type = data.optInt("type", AppInfoEntity.TYPE_MICRO_APP);
            info.versionType = versionType;
            return info;
        } catch (Exception e) {
            AppBrandLogger.e("MetaReader", "readAppInfo", appId, e);
            return null;
        }
    }
}
