/*
 * Handles startFacialRecognitionVerify. It reads "name" and "idCardNumber", then asks the
 * permission service for the facial-verify permission on the current activity. Only once that is
 * granted does it start a FenroZoProcessor with both values. The processor's result code decides
 * the answer: 0 is ok, and any other code fails with "errCode" set to it. A denied permission
 * answers "auth deny".
 */
package app.api;

import android.app.Activity;

import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.activity.proxy.AppBrandApplication;
import app.bridge.ErrorCallback;
import app.bridge.PermissionService;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.core.base.runtime.feature.permission.BdpPermission;
import app.core.base.runtime.feature.permission.PermissionResultCallback;
import app.host.base.ApiControllerBase;
import fenrozo.login.FenroZoProcessor;

/**
 * startFacialRecognitionVerify: after the user agreed to the facial verification (the host's
 * permission dialog with its agreement), verifies that the user's face belongs to "name" and
 * "idCardNumber"; a failure answers its "errCode".
 */
public class FacialRecognitionApi extends ApiControllerBase {

    public FacialRecognitionApi(String args, int callbackId, ErrorCallback errorCallback) {
        super(args, callbackId, errorCallback);
    }

    @Override
    public String getApiName() {
        return "startFacialRecognitionVerify";
    }

    @Override
    public void execute() {
        final String name;
        final String idCardNumber;
        try {
            JSONObject params = new JSONObject(args);
            name = params.optString("name");
            idCardNumber = params.optString("idCardNumber");
        } catch (JSONException e) {
            callbackFail(e);
            return;
        }
        // optString gives "" for an absent key, so an absent value and an empty one are treated
        // alike; when both are empty, "name" is the one reported.
        if (name.isEmpty() || idCardNumber.isEmpty()) {
            callbackMissingParam(name.isEmpty() ? "name" : "idCardNumber");
            return;
        }
        // The activity is read once here and captured by the grant callback, so verification
        // starts on the activity that was current when the call came in.
        final Activity activity = AppbrandContext.getInst().getCurrentActivity();
        PermissionService permissions = AppBrandApplication.getInstance().getServiceContext().getService(PermissionService.class);
        permissions.requestPermissions(activity, Collections.singleton(BdpPermission.makeFromAppPermissionType(BdpPermission.FACIAL_VERIFY)),
                new LinkedHashMap<>(), new PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        new FenroZoProcessor(activity, name, idCardNumber, (code, message) -> {
                            if (code == 0) {
                                callbackOk();
                                return;
                            }
                            HashMap<String, Object> extra = new HashMap<>();
                            extra.put("errCode", code);
                            // A non-empty message from the processor wins. A null or empty one is
                            // replaced by the text AppBrandUtils maps from the code: a failure
                            // with code 5 and message "" answers getFaceAuthErrorMessage(5).
                            callbackResult(false, extra, message == null || message.isEmpty() ? AppBrandUtils.getFaceAuthErrorMessage(code) : message);
                        }).start();
                    }

                    @Override
                    public void onDenied(String deniedPermission) {
                        callbackFail("auth deny");
                    }
                }, null);
    }
}
