/*
 * Callback interface receiving a string key together with a JSON object result.
 */
package app.bridge;

import org.json.JSONObject;

public interface ResultListener2 {
  void onResult(String key, JSONObject jsonObject);
}
