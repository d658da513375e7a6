/*
 * Relays the host's phone-number answer to the page through the API controller it was built with.
 * A number becomes an ok result carrying {"phoneNumber": number}, and a refusal becomes a failure
 * with the host's message.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.base.ApiControllerBase;
import app.preload.HostInfoProvider;

/**
 * Answers a phone number call with the number the host gives, or its refusal.
 */
public class BindPhoneCallback implements HostInfoProvider.PhoneNumberCallback {

    private final ApiControllerBase api;

    public BindPhoneCallback(ApiControllerBase api) {
        this.api = api;
    }

    @Override
    public void onSuccess(String phoneNumber) {
        try {
            api.callbackOk(new JSONObject().put("phoneNumber", phoneNumber));
        } catch (JSONException e) {
            api.callbackFail(e);
        }
    }

    @Override
    public void onFail(String message) {
        api.callbackFail(message);
    }
}
