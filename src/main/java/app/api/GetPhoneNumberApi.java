/*
 * Handles the _webviewGetPhoneNumber call by asking HostInfoProvider to request phone binding,
 * with a BindPhoneCallback wrapping this instance to receive the result. The
 * disableBindPhoneNumber flag from the call's JSON arguments is kept in bindPhoneDisabled. The
 * static requestPhoneNumber can then repeat the request with a first argument the caller chooses.
 * The allowed accessors read and write a flag that execute never consults.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ErrorCallback;
import app.preload.HostInfoProvider;
import app.host.proxy.permission.ApiPermission;
import app.host.base.ApiControllerBase;

public class GetPhoneNumberApi extends ApiControllerBase {
    @Override
    public String getApiName() {
        return "_webviewGetPhoneNumber";
    }

    public boolean allowed = true;
    public boolean bindPhoneDisabled = false;

    public GetPhoneNumberApi(String params, int initiatorId, ErrorCallback errorCallback) {
        super(params, initiatorId, errorCallback);
    }

    @Override
    public void execute() {
        // When the permission check returns true, execute stops before parsing arguments or making
        // any request.
        if (ApiPermission.check("_webviewGetPhoneNumber", this)) {
            return;
        }
        try {
            JSONObject extra = new JSONObject(args);
            bindPhoneDisabled = extra.optBoolean("disableBindPhoneNumber");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HostInfoProvider.requestBindPhone(true, bindPhoneDisabled, new BindPhoneCallback(this));
    }

    public static void requestPhoneNumber(GetPhoneNumberApi api, boolean enabled) {
        HostInfoProvider.requestBindPhone(enabled, api.bindPhoneDisabled, new BindPhoneCallback(api));
    }

    public static boolean isAllowed(GetPhoneNumberApi api) {
        return api.allowed;
    }

    public static boolean setAllowed(GetPhoneNumberApi api, boolean allowed) {
        api.allowed = allowed;
        return allowed;
    }
}
