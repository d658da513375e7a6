/*
 * Wraps a UBC flow so that each value it records carries the union package name and app sid from
 * NovelSdkConfig. The constructor sets an initial value holding only those two fields. updateValue
 * merges them into caller data and records it with duration, and end closes the flow. A null flow
 * turns all three into no-ops.
 */
package ud264.ud248.ud6e0.ub488.ubc;

import android.text.TextUtils;

import com.baidu.ubc.Flow;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.core.BaseBrowserInterface;
import app.novel.sdk.NovelSdkConfig;

public class FlowWrapper implements BaseBrowserInterface {
    public Flow flow;

    public FlowWrapper(Flow flow) {
        this.flow = flow;
        if (flow != null) {
            String finalValue = withUnionInfo("");
            this.flow.setValue(finalValue);
        }
    }

    /**
     * Empty or null input becomes a new object holding only the two union fields. A JSON string
     * keeps its keys and gains the union fields only where they are absent. Any other text goes
     * under "content", so "hello" yields
     * {"content":"hello","union_pakagename":…,"union_appsid":…}. If building the object throws,
     * the input is returned unchanged.
     */
    public final String withUnionInfo(String event) {
        try {
            if (TextUtils.isEmpty(event)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("union_pakagename", NovelSdkConfig.channel);
                jsonObject.put("union_appsid", NovelSdkConfig.source);
                event = jsonObject.toString();
            } else {
                boolean isJson = false;
                // This trial parse only tests validity; its result is discarded, so the string is
                // parsed a second time below.
                try {
                    new JSONObject(event);
                    isJson = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject;
                if (isJson) {
                    jsonObject = new JSONObject(event);
                } else {
                    jsonObject = new JSONObject();
                    jsonObject.put("content", event);
                }
                if (!jsonObject.has("union_pakagename")) {
                    jsonObject.put("union_pakagename", NovelSdkConfig.channel);
                }
                if (!jsonObject.has("union_appsid")) {
                    jsonObject.put("union_appsid", NovelSdkConfig.source);
                }
                event = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event;
    }


    public void end() {
        if (flow != null) {
            flow.end();
        }
    }

    public void updateValue(String value) {
        if (flow != null) {
            String finalValue = withUnionInfo(value);
            flow.setValueWithDuration(finalValue);
        }
    }

}
