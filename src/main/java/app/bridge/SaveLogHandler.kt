/*
 * Same saveLog behaviour as SaveLogEvent, but built on ApiHandler2. execute records the payload's
 * first key and its long value as an auto-test event and adds a calculator for that key.
 */
package app.bridge

import app.activity.proxy.AppBrandApplication
import com.tt.miniapp.autotest.AutoTestManager
import org.json.JSONException
import org.json.JSONObject

class SaveLogHandler(@JvmField val payload: String?) : ApiHandler2(payload) {
    override fun getApiName(): String {
        return "saveLog";
    }

    override fun execute(): String {
        if (payload != null) {
            try {
                val jsonObject = JSONObject(payload);
                val key = jsonObject.keys().next();
                val autoTestManager =
                    AppBrandApplication.getInstance().getService(AutoTestManager::class.java)
                // A non-numeric value makes getLong throw JSONException before either call runs.
                // The exception is only printed, so nothing is recorded.
                autoTestManager.addEventWithValue(key, jsonObject.getLong(key))
                autoTestManager.addCalculator(key, AutoTestManager.createCalculator(key))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return ""
    }
}
