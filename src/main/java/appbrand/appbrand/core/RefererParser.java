package appbrand.appbrand.core;

import android.text.TextUtils;

import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the referer_info a program was opened with (JSON with the sender's extraData) into the
 * program's extra data.
 */
public final class RefererParser {

    private RefererParser() {
    }

    public static void parseRefererInfo(AppInfoEntity appInfo, String refererInfo) {
        if (TextUtils.isEmpty(refererInfo)) {
            return;
        }
        try {
            JSONObject extraData = new JSONObject(refererInfo).optJSONObject("extraData");
            if (extraData != null) {
                appInfo.extraJson = extraData.toString();
            }
        } catch (JSONException ignored) {
            // Not JSON: no extra data.
        }
    }
}
