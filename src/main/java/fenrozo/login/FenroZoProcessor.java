package fenrozo.login;

import android.app.Activity;

import com.tt.miniapphost.entity.AppInfoEntity;

import facesdk.FaceVerifier;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.SettingsHolder;
import app.bridge.ActivityResultHelper;
import app.bridge.ThreadPools;
import app.bridge.ThreadUtils2;
import app.net.http.NetworkRequest;
import app.preload.HostInfoProvider;

/**
 * One facial verification of a real name: the user signs in to the host, the platform server
 * hands out the verification's parameters for the name and id card, then the face verification
 * runs; every outcome reaches the listener as a result code (0 when verified).
 */
public class FenroZoProcessor implements ResultCallback {

    /** Hears the outcome: 0, or an error code with its message (empty when the code says it all). */
    public interface ResultListener {
        void notifyResult(int code, String message);
    }

    private final Activity activity;
    private final String name;
    private final String idCardNumber;
    private final ResultListener callback;

    public FenroZoProcessor(Activity activity, String name, String idCardNumber, ResultListener callback) {
        this.activity = activity;
        this.name = name;
        this.idCardNumber = idCardNumber;
        this.callback = callback;
    }

    public void start() {
        ActivityResultHelper.getInstance().start(new LoginResultListener(this, activity));
    }

    public static ResultListener getCallback(FenroZoProcessor processor) {
        return processor.callback;
    }

    public static void handleLoginSuccess(FenroZoProcessor processor, Activity activity) {
        ThreadUtils2.runOn(new ResponseHandler2(processor, processor), ThreadPools.getBackgroundScheduler(), true);
    }

    /** The platform server's request for the verification's parameters. */
    public static NetworkRequest createRequest(FenroZoProcessor processor) {
        NetworkRequest request = new NetworkRequest(SettingsHolder.getInstance().getBaseUrl() + "facial_verify/params", "POST", false);
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        request.addParam("app_id", appInfo != null ? appInfo.appId : "");
        request.addParam("user_id", HostInfoProvider.getInstance().uid);
        request.addParam("name", processor.name);
        request.addParam("id_card", processor.idCardNumber);
        return request;
    }

    public void notifyResult(int code, String message) {
        ThreadUtils2.runOnUiThread(() -> callback.notifyResult(code, message));
    }

    public void notifyResult(FenroZoParams params) {
        ThreadUtils2.runOnUiThread(() -> FaceVerifier.start(activity, params.params, new ErrorHandler(this)));
    }
}
