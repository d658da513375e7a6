package app.api;

import com.tt.miniapphost.AppBrandLogger;

import app.bridge.ErrorCallback;

/**
 * shareAppMessage: the page's share goes to the host's share dialog and, with the channel picked,
 * to the host's share. No sign-in comes first.
 */
public class ShareAppMessageApi extends ShareApiHandler {

    public ShareAppMessageApi(String args, int callbackId, ErrorCallback callback) {
        super(args, callbackId, callback);
    }

    @Override
    public String getApiName() {
        return "shareAppMessage";
    }

    @Override
    public boolean needsLogin() {
        return false;
    }

    // The page heard ok when the share went to the host (prepare); the host's answer is logged.
    @Override
    public void onSuccess(String result) {
        AppBrandLogger.d("ApiHandler", "host share success ", result);
    }

    @Override
    public void onFail(String result) {
        AppBrandLogger.d("ApiHandler", "host share fail ", result);
    }

    @Override
    public void onCancel(String cancel) {
        AppBrandLogger.d("ApiHandler", "host share cancel ", cancel);
    }
}
