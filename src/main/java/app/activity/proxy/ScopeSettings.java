/*
 * Reads the optional "desc" text for five permission scopes from a JSON object keyed like
 * "scope.camera", exposing each through a getter. parse is the only producer and never returns
 * null.
 */
package app.activity.proxy;

import org.json.JSONObject;

public class ScopeSettings {
    /**
     * Each field stays null unless parse finds its scope's desc.
     */
    public String addressDesc = null;
    public String albumDesc = null;
    public String cameraDesc = null;
    public String recordDesc = null;
    public String userLocationDesc = null;

    /**
     * A null obj yields an instance with all five descriptions null.
     */
    public static ScopeSettings parse(JSONObject obj) {
        ScopeSettings scopeJson = new ScopeSettings();
        if (obj != null) {
            // A scope entry that is missing or not an object leaves its field null, e.g.
            // {"scope.camera":"x"} gives cameraDesc null.
            JSONObject userLocationScope = obj.optJSONObject("scope.userLocation");
            if (userLocationScope != null) {
                // The null fallback keeps an absent "desc" as null rather than an empty string.
                scopeJson.userLocationDesc = userLocationScope.optString("desc", null);
            }
            JSONObject addressScope = obj.optJSONObject("scope.address");
            if (addressScope != null) {
                scopeJson.addressDesc = addressScope.optString("desc", null);
            }
            JSONObject recordScope = obj.optJSONObject("scope.record");
            if (recordScope != null) {
                scopeJson.recordDesc = recordScope.optString("desc", null);
            }
            JSONObject albumScope = obj.optJSONObject("scope.album");
            if (albumScope != null) {
                scopeJson.albumDesc = albumScope.optString("desc", null);
            }
            JSONObject cameraScope = obj.optJSONObject("scope.camera");
            if (cameraScope != null) {
                scopeJson.cameraDesc = cameraScope.optString("desc", null);
            }
        }
        return scopeJson;
    }

    public String getAlbumDesc() {
        return this.albumDesc;
    }

    public String getUserLocationDesc() {
        return this.userLocationDesc;
    }

    public String getRecordDesc() {
        return this.recordDesc;
    }

    public String getAddressDesc() {
        return this.addressDesc;
    }

    public String getCameraDesc() {
        return this.cameraDesc;
    }
}
