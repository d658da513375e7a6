/*
 * Handles the _serviceGetPhoneNumber API. After a permission check it reads the
 * disableBindPhoneNumber flag from the JSON args. It then asks HostInfoProvider for the bind-phone
 * request, passing a BindPhoneCallback that holds this service. serviceEnabled is shared state
 * read and written through the static helpers.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.proxy.permission.ApiPermission;
import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;
import app.preload.HostInfoProvider;

public class PhoneNumberService extends ApiControllerBase {

    public boolean serviceEnabled = true;
    public boolean disableBindPhoneNumber = false;

    public PhoneNumberService(String permission, int jsAppId, ErrorCallback errorCallback) {
        super(permission, jsAppId, errorCallback);
    }

    @Override
    public void execute() {
        // When check returns true, execution stops before args is parsed or the host is contacted.
        if (ApiPermission.check("_serviceGetPhoneNumber", this)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(args);
            disableBindPhoneNumber = jsonObject.optBoolean("disableBindPhoneNumber");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        notifyBindState(this, true);
    }

    @Override
    public String getApiName() {
        return "_serviceGetPhoneNumber";
    }

    public static void notifyBindState(PhoneNumberService service, boolean enabled) {
        HostInfoProvider.requestBindPhone(enabled, service.disableBindPhoneNumber, new BindPhoneCallback(service));
    }

    public static boolean isServiceEnabled(PhoneNumberService service) {
        return service.serviceEnabled;
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setServiceEnabled(PhoneNumberService service, boolean enabled) {
        service.serviceEnabled = enabled;
        return enabled;
    }

}
