/*
 * Builds an AppInfoEntity from a JSON object by copying each known key into a field through the
 * lenient opt accessors, so an absent string key becomes an empty string and an absent int key
 * becomes 0 instead of an error. Ads are parsed one element at a time through AdModel.fromJson
 * into a list that is always set, possibly empty.
 */
package app.bridge;

import com.tt.miniapphost.entity.AppInfoEntity;
import com.bytedance.bdp.appbase.base.entity.AdModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class AppInfoParser {
    public static AppInfoEntity parseAppInfo(JSONObject json) {
        AppInfoEntity appInfoEntity = new AppInfoEntity();
        appInfoEntity.type = json.optInt("type");
        // A missing or non-array adArray gives null here, so the first length() call throws and
        // lands in the catch below.
        JSONArray adArray = json.optJSONArray("adArray");
        ArrayList<AdModel> adModels = new ArrayList<>();
        try {
            for (int i = 0; i < adArray.length(); i++) {
                // Each element is turned back into text because AdModel.fromJson takes a string; a
                // failure at one element ends the loop, so with three entries and a bad second one
                // only the first is kept.
                adModels.add(AdModel.fromJson(adArray.getJSONObject(i).toString()));
            }
        } catch (Exception unused) {
            // a missing or malformed ad array keeps the ads parsed so far
        }
        appInfoEntity.adModels = adModels;
        appInfoEntity.adSiteVersionFromMeta = json.optString("adSiteVersionFromMeta");
        appInfoEntity.appId = json.optString("appId");
        appInfoEntity.appName = json.optString("appName");
        json.optJSONArray("appUrls");
        appInfoEntity.appUrls = null;
        appInfoEntity.launchFrom = json.optString("launchFrom");
        appInfoEntity.scene = json.optString("scene");
        appInfoEntity.location = json.optString("location");
        appInfoEntity.version = json.optString("version");
        // optInt yields 0 for a missing or non-numeric value.
        appInfoEntity.versionState = json.optInt("versionState");
        appInfoEntity.versionCode = json.optInt("versionCode");
        appInfoEntity.versionType = json.optString("versionType");
        appInfoEntity.session = json.optString("session");
        appInfoEntity.adSiteVersionFromSchema = json.optString("adSiteVersionFromSchema");
        appInfoEntity.bdpLaunchQuery = json.optString("bdpLaunchQuery");
        appInfoEntity.bdpLog = json.optString("bdpLog");
        appInfoEntity.icon = json.optString("icon");
        appInfoEntity.privacyPolicyUrl = json.optString("privacyPolicyUrl");
        appInfoEntity.ttid = json.optString("ttId");
        appInfoEntity.shareTicket = json.optString("shareTicket");
        appInfoEntity.shareLevel = json.optInt("shareLevel");
        appInfoEntity.scene = json.optString("scene");
        appInfoEntity.subScene = json.optString("subScene");
        appInfoEntity.adSiteVersionFromMeta = json.optString("adSiteVersionFromMeta");
        appInfoEntity.domains = json.optString("domains");
        appInfoEntity.authPass = json.optInt("authPass");
        appInfoEntity.roomId = json.optString("roomId");
        appInfoEntity.session = json.optString("session");
        appInfoEntity.md5 = json.optString("md5");
        return appInfoEntity;
    }
}
