/*
 * Resolves a request-type setting for a mini app. A value already cached for the app id is
 * returned first. Otherwise the default comes from the BDP_TTREQUEST_CONFIG settings and may be
 * replaced by that app's entry in the MP_IDS JSON object.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.miniapp.BdpSettings;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AppConfigResolver implements ConfigProvider {

  public ConcurrentHashMap<String, String> appConfigMap = new ConcurrentHashMap<>();

  @Override
  @NonNull
  public String getConfigValue(@NonNull Context context, @Nullable String appid) {
    if (appid != null) {
      String requestUrl = appConfigMap.get(appid);
      if (requestUrl != null) {
        return requestUrl;
      }
    }
    Context appContext = context.getApplicationContext();
    String result = ConfigReader.getString(appContext, "default",
        new Enum[] { BdpSettings.BDP_TTREQUEST_CONFIG, BdpSettings.TtRequestConfig.REQUEST_TYPE });
    // A null app id returns the default without caching it, since ConcurrentHashMap rejects null
    // keys.
    if (appid == null) {
      return result;
    }
    // a per-app entry overrides the default, and the outcome is cached by app id
    JSONObject appIdMap = ConfigReader.getJsonObject(appContext,
        new Enum[] { BdpSettings.BDP_TTREQUEST_CONFIG, BdpSettings.TtRequestConfig.MP_IDS });
    if (appIdMap != null) {
      String appResult = appIdMap.optString(appid);
      // An absent or empty entry keeps the default, e.g. MP_IDS {"a1":"x"} yields "x" for a1 and
      // the default for a2.
      if (!TextUtils.isEmpty(appResult)) {
        result = appResult;
      }
    }
    appConfigMap.put(appid, result);
    return result;
  }
}
