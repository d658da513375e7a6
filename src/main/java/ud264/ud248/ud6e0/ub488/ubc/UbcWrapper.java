/*
 * Sends UBC statistics events and starts flows, with union channel and source info merged into
 * their values. The UBC manager is looked up lazily from the service holder and cached. Without a
 * manager, the flow methods return null and onEvent2 sends nothing. onEvent2 serialises the value,
 * then wrapValue turns it into JSON and appendUnionInfo rewrites its "ext" field before sending.
 */
package ud264.ud248.ud6e0.ub488.ubc;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.ubc.Flow;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.service.ActivityHolder;
import app.novel.core.BaseBrowserInterface;
import app.novel.sdk.NovelSdkConfig;

public class UbcWrapper implements BaseBrowserInterface {

    /**
     * Cached by getManager. While the service is missing, it stays null and is looked up again on
     * every call.
     */
    public UBCManager manager;

    /**
     * Replaces "ext" with an object: the parsed old ext when it is valid JSON text, otherwise an
     * empty object. It then sets both union fields, overwriting any existing ones. Example:
     * {"ext":"{\"a\":1}"} becomes {"ext":{"a":1,"union_pakagename":…,"union_appsid":…}}. The
     * argument is changed in place and returned; null returns null.
     */
    public final JSONObject appendUnionInfo(JSONObject value) {
        if (value != null) {
            try {
                JSONObject newValue = null;
                if (value.has("ext")) {
                    String raw = value.getString("ext");
                    boolean isJson = false;
                    try {
                        new JSONObject(raw);
                        isJson = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isJson) {
                        newValue = new JSONObject(raw);
                    }
                    if (newValue == null) {
                        newValue = new JSONObject();
                    }
                }
                if (newValue == null) {
                    newValue = new JSONObject();
                }
                newValue.put("union_pakagename", NovelSdkConfig.channel);
                newValue.put("union_appsid", NovelSdkConfig.source);
                value.put("ext", newValue);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TEST", "FUNC translateValue 117 jsonObject = " + value);
            }
        }
        return value;
    }

    /**
     * Empty input is returned unchanged. Non-JSON text is first wrapped under "content". Unlike
     * FlowWrapper, the union fields go inside "ext" rather than at the top level.
     */
    public final String wrapValue(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                boolean isJson = false;
                try {
                    new JSONObject(value);
                    isJson = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject;
                if (isJson) {
                    jsonObject = new JSONObject(value);
                } else {
                    jsonObject = new JSONObject();
                    jsonObject.put("content", value);
                }
                jsonObject = appendUnionInfo(jsonObject);
                if (jsonObject != null) {
                    return jsonObject.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TEST", "FUNC translateValue 90 value = " + value);
        }
        return value;
    }

    /**
     * Returns null when no manager is available. Otherwise the new flow is wrapped, which also
     * sets its initial union value.
     */
    public FlowWrapper beginFlow2(String id) {
        if (getManager() != null) {
            Flow flow = getManager().beginFlow(id);
            return new FlowWrapper(flow);
        }
        return null;
    }

    public final UBCManager getManager() {
        if (manager == null) {
            manager = (UBCManager) ActivityHolder.getService(UBCManager.SERVICE_REFERENCE);
        }
        return manager;
    }

    @SuppressWarnings("SameParameterValue")
    public FlowWrapper beginFlowWithType(String id, int type) {
        if (getManager() != null) {
            Flow flow = getManager().beginFlow(id, type);
            return new FlowWrapper(flow);
        }
        return null;
    }

    /**
     * A null value becomes an empty string, which wrapValue passes through unchanged. The value is
     * built before the manager check, so it is computed even when nothing is sent.
     */
    public void onEvent2(String id, JSONObject value) {
        String finalValue = wrapValue(value != null ? value.toString() : "");
        if (getManager() != null) {
            getManager().onEvent(id, finalValue);
        }
    }

}
