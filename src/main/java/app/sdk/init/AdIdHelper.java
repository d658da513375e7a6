/*
 * Looks up an id for an ad title through AdConfigHelper and hands it to a callback. fetchAdId
 * checks the config once; if nothing is there, a CountDownTimer re-reads it every 200 ms and
 * reports the first non-empty value, or reports failure with "TimeOut" after 10 s. Every success
 * path goes through notifySuccess, which logs and skips a null callback.
 */
package app.sdk.init;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.device.Logger;
import app.lifecycle.AdConfigHelper;

public class AdIdHelper {
    public static final String TAG = "ToAdHelper";

    public interface AdIdCallback {
        void onSuccess(String adId);
        void onFailure(String reason);
    }

    /**
     * Passes appId, the looked-up id, to onSuccess; adTitle is only logged.
     */
    public static void notifySuccess(AdIdCallback callback, String adTitle, String appId) {
        if (callback != null) {
            Logger.debug("ToSdk", TAG, "onGetAdIdSuccess", adTitle, appId);
            callback.onSuccess(appId);
        }
    }

    public static void notifyAdIdSuccess(AdIdCallback callback, String adTitle, String appId) {
        notifySuccess(callback, adTitle, appId);
    }

    /**
     * Returns true when the name contains any of the listed package prefixes; a null or empty name
     * gives false.
     */
    public static boolean isAdSdk(String className) {
        return !TextUtils.isEmpty(className) && (className.contains("com.sigmob.sdk") || className.contains("com.mintegral.msdk") || className.contains("com.qq.e.ads") || className.contains("com.kwad.sdk") || className.contains("com.bytedance.sdk.openadsdk") || className.contains("com.baidu"));
    }

    /**
     * Must run on a thread with a Looper, since CountDownTimer posts its ticks through a Handler;
     * both callbacks then arrive on that thread.
     */
    public static void fetchAdId(final String adTitle, final AdIdCallback callback) {
        String adTitleId = AdConfigHelper.getInstance().getAdTitle(adTitle);
        if (!TextUtils.isEmpty(adTitleId)) {
            notifySuccess(callback, adTitle, adTitleId);
            return;
        }
        // Poll every 200 ms for up to 10 s until the id becomes available
        new CountDownTimer(10000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                String adTitleId2 = AdConfigHelper.getInstance().getAdTitle(adTitle);
                if (!TextUtils.isEmpty(adTitleId2)) {
                    AdIdHelper.notifyAdIdSuccess(callback, adTitle, adTitleId2);
                    // Cancelling here also stops onFinish, so success and timeout are never both
                    // reported.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                String adTitleId2 = AdConfigHelper.getInstance().getAdTitle(adTitle);
                if (!TextUtils.isEmpty(adTitleId2)) {
                    AdIdHelper.notifyAdIdSuccess(callback, adTitle, adTitleId2);
                    return;
                }
                if (callback != null) {
                    Logger.debug("ToSdk", TAG, "onGetAdIdFailure", adTitle);
                    callback.onFailure("TimeOut");
                }
            }
        }.start();
    }
}
