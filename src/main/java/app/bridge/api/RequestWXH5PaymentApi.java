/*
 * Checks that the url is non-empty and that WeChat is installed, then sends a VIEW intent for the
 * url limited to WeChat's package. It uses the current activity, or the app context in a new task
 * when no activity is showing. The ok answer only means WeChat accepted the intent; the payment
 * outcome is not reported through this call.
 */
package app.bridge.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * requestWXH5Payment: the order's WeChat H5 payment page ("url") is opened in WeChat, which must
 * be installed; the payment itself happens there.
 */
public final class RequestWXH5PaymentApi extends AsyncApiHandler {
    /**
     * Used both for the install check and to limit the intent to one package.
     */
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public RequestWXH5PaymentApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        String url = apiInvokeInfo.getParam("url", String.class);
        if (url == null || url.isEmpty()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:url illegal", 20001).build());
            return;
        }
        Context appContext = getContext().getAppContext();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is the
            // whole install check; the returned info is not used.
            appContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "wechat is not installed", 0).build());
            return;
        }
        Activity activity = getContext().getCurrentActivity();
        // setPackage keeps any other app from taking the url. If WeChat has no activity for it,
        // startActivity throws ActivityNotFoundException, which is caught below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(WECHAT_PACKAGE);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            (activity != null ? activity : appContext).startActivity(intent);
            callbackOk();
        } catch (ActivityNotFoundException e) {
            // Reached when WeChat is installed but no activity in it accepts this url.
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "wechat can not open the payment", 0).build());
        }
    }
}
