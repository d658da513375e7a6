/*
 * Turns a login activity result into a processor result: success hands the stored activity to
 * FenroZoProcessor.handleLoginSuccess, cancel, timeout and finish each report code 2203 with an
 * empty message, and failure only logs.
 */
package fenrozo.login;

import android.app.Activity;

import com.tt.miniapphost.AppBrandLogger;

import app.bridge.ActivityResultHelper;

public class LoginResultListener implements ActivityResultHelper.ResultCallback {

    public final Activity activity;
    public final FenroZoProcessor processor;

    public LoginResultListener(FenroZoProcessor processor, Activity activity) {
        this.processor = processor;
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        AppBrandLogger.d("FenroZoProcessor", "onTriggerHostClientLogin");
    }

    @Override
    public void onCancel() {
        AppBrandLogger.i("FenroZoProcessor", "onLoginWhenBackground");
        // Each reporting path checks the callback first and stays silent if the processor has
        // none.
        if (FenroZoProcessor.getCallback(processor) != null) {
            FenroZoProcessor.getCallback(processor).notifyResult(2203, "");
        }
    }

    @Override
    public void onTimeout() {
        AppBrandLogger.i("FenroZoProcessor", "onLoginFail");
        if (FenroZoProcessor.getCallback(processor) != null) {
            FenroZoProcessor.getCallback(processor).notifyResult(2203, "");
        }
    }

    @Override
    public void onSuccess() {
        AppBrandLogger.d("FenroZoProcessor", "FenroZoProcessor:onLoginSuccess");
        // Success is not reported directly; the processor finishes the flow using the activity
        // held since construction.
        FenroZoProcessor.handleLoginSuccess(processor, activity);
    }

    @Override
    public void onFinish() {
        AppBrandLogger.i("FenroZoProcessor", "onLoginUnSupport");
        if (FenroZoProcessor.getCallback(processor) != null) {
            FenroZoProcessor.getCallback(processor).notifyResult(2203, "");
        }
    }
}
