/*
 * Handles the saveLog call. It takes the payload's first JSON key and that key's long value,
 * records them as an auto-test event, then registers a calculator for the same key. The handler
 * returns an empty string.
 */
package app.bridge

import app.activity.proxy.AppBrandApplication
import app.host.api.ApiContext
import com.tt.miniapp.autotest.AutoTestManager
import org.json.JSONException
import org.json.JSONObject

class SaveLogEvent(apiCallback: ApiContext?, @JvmField val payload: String?, callbackId: Int) :
    ApiHandler(apiCallback, payload, callbackId) {
    override fun getApiName(): String {
        return "saveLog";
    }

    override fun handle(): String {
        if (payload != null) {
            try {
                val jsonObject = JSONObject(payload);
                // For an empty object "{}", next() throws NoSuchElementException, which the
                // JSONException handler does not catch.
                val key = jsonObject.keys().next();
                val autoTestManager =
                    AppBrandApplication.getInstance().getService(AutoTestManager::class.java)
                // For payload {"launch": 1200}, this records event "launch" with value 1200.
                autoTestManager.addEventWithValue(key, jsonObject.getLong(key))
                autoTestManager.addCalculator(key, AutoTestManager.createCalculator(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return ""
    }
}
