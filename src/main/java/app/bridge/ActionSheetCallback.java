/*
 * Turns the picker dialog's outcome into the API's JSON answer string, which goes to the callback
 * under the handler's API name.
 */
package app.bridge;

import com.tt.frontendapiinterface.ApiCallResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.core.ApiHandlerBase;
import app.host.core.DialogCallbacks;

/**
 * Answers showActionSheet with the index of the item tapped, or a cancel.
 */
public class ActionSheetCallback implements DialogCallbacks.ItemCallback<Integer> {

    public final ApiHandlerBase handler;
    public final ApiHandlerBase.ApiCallback callback;

    public ActionSheetCallback(ApiHandlerBase handler, ApiHandlerBase.ApiCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onItemClick(Integer index) {
        JSONObject data = new JSONObject();
        // put only fails for a null key or a non-finite number, so the error is dropped here; a
        // null index leaves tapIndex out.
        try {
            data.put("tapIndex", index);
        } catch (JSONException ignored) {
        }
        callback.onResult(ApiCallResult.Builder.createOk(handler.getApiName()).setResponseData(data).build().toString());
    }

    @Override
    public void onCancel() {
        // A cancel carries no data, only "cancel" as extra info.
        callback.onResult(ApiCallResult.Builder.create(handler.getApiName()).setExtraInfo("cancel").build().toString());
    }
}
