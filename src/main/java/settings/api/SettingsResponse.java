/*
 * Result of a settings fetch: a success flag plus optional settings, context info and vid info.
 */
package settings.api;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * setting服务器返回数据
 */
public class SettingsResponse {
    public boolean success;
    @Nullable
    public JSONObject settings;
    @Nullable
    public String ctxInfos;
    @Nullable
    public JSONObject vidInfo;
}
