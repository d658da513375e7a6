/*
 * Runs a game payment in stages. pay checks that no payment is in flight and that a session
 * exists, then requests an order from the settings base URL and passes the order data to the host
 * through startPay. The host's answer comes back through handleActivityResult. On code 0 that
 * method starts an OrderCheckTask with the pending order; otherwise it reports the failure. The
 * static isPaying flag guards the whole flow, and failure branches clear it. pendingOrder carries
 * the order from the request to the activity result.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.SettingsHolder;
import app.preload.HttpRequestDispatcher;
import app.host.core.AppConfig;
import app.host.core.model.ActivityResultInfo;
import app.miniapp.host.config.MiniAppConfig;
import app.host.bridge.MiniAppHostFacade;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePayManager {
    /**
     * Static, so every instance shares the in-flight guard. It stays true from the check in pay
     * until a failure branch below clears it.
     */
    public static boolean isPaying = false;
    /**
     * Guards only the check-and-set of isPaying in pay, so two concurrent callers cannot both
     * start a payment.
     */
    public final Object lock = new Object();
    /**
     * Holds the data object of the last accepted order response from startPay until
     * handleActivityResult hands it to the order check and clears it.
     */
    public JSONObject pendingOrder;

    /**
     * Looks up the stored session by the current mini app's id. Returns null when app info is
     * unavailable, which pay treats like an empty session: not logged in.
     */
    @Nullable
    @WorkerThread
    private String getUserToken() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo == null) {
            AppBrandLogger.e("TmgGamePayManager", "getUserToken appInfo is null");
            return null;
        }
        return SessionStore.getSession(appInfo.appId);
    }

    /**
     * Holder is initialised on the first call here, so the shared instance is created lazily and
     * only once.
     */
    public static GamePayManager getInstance() {
        return Holder.instance;
    }

    /**
     * Reports outcomes only through callback. It sends 2 if a payment is already running, -16000
     * without a session, 6 for request or parse failures, and the server's err_no and message for
     * a rejected order. Only err_no 0 moves on to startPay.
     */
    @WorkerThread
    public void pay(String jsonObject, @NonNull final PayCallback callback) {
        AppBrandLogger.d("TmgGamePayManager", "PAY mIsPaying == ", isPaying);
        synchronized (lock) {
            // A second caller gets (2, "is paying") and leaves the flag alone, since the running
            // flow owns it.
            if (isPaying) {
                callback.onResult(2, "is paying");
                return;
            }
            isPaying = true;
        }
        // The flag set above must be cleared on this early exit, or every later pay would be
        // refused.
        if (TextUtils.isEmpty(getUserToken())) {
            callback.onResult(-16000, "user is not login");
            isPaying = false;
            return;
        }
        // The order fetch and its parsing run inside get of a Single subscribed with the
        // background scheduler.
        Single.fromFunction(new Provider() {
            @Override
            public Object get() {
                try {
                    String gamePayResult = HttpRequestDispatcher.getInstance().fetch(buildOrderRequestUrl(jsonObject)).getBodyString();
                    AppBrandLogger.d("TmgGamePayManager", "game pay result == ", gamePayResult);
                    if (TextUtils.isEmpty(gamePayResult)) {
                        callback.onResult(6, "request fail");
                    } else {
                        JSONObject resultJsonObject = new JSONObject(gamePayResult);
                        if (resultJsonObject.optInt("err_no") == 0) {
                            pendingOrder = resultJsonObject.optJSONObject("data");
                            // From here startPay owns the flag: it clears it on its own failures
                            // and keeps it set when the host accepts the order, so this path
                            // returns before the reset below.
                            startPay(pendingOrder, callback, jsonObject);
                            return null;
                        } else {
                            callback.onResult(resultJsonObject.optInt("err_no"), resultJsonObject.optString("message"));
                        }
                    }
                    isPaying = false;
                } catch (Exception e) {
                    AppBrandLogger.e("TmgGamePayManager", "pay fail", e);
                    callback.onResult(6, "other err msg == " + Log.getStackTraceString(e));
                    isPaying = false;
                }
                return null;
            }
        }).observeOn(ThreadPools.getBackgroundScheduler()).subscribeWith(null);
     }

    /**
     * Builds the order URL from fixed app, host and session parameters, then appends the caller's
     * order fields URL-encoded. If the JSON fails to parse, only the SDK version is appended.
     * Missing keys become empty values because optString returns an empty string; for example
     * {"buyQuantity":"10"} yields buy_quantity=10 with currency, mode and the other order fields
     * empty.
     */
    private String buildOrderRequestUrl(String jsonObject) {
        JSONObject orderDataJsonObject = null;
        try {
            orderDataJsonObject = new JSONObject(jsonObject);
        } catch (JSONException e) {
            AppBrandLogger.stacktrace(Log.ERROR, "TmgGamePayManager", e.getStackTrace());
        }
        String session = getUserToken();
        StringBuilder urlBuilder = new StringBuilder(SettingsHolder.getInstance().getBaseUrl())
                .append("?app_id=").append(getMiniAppId())
                .append("&aid=").append(getApplicationId())
                .append("&trade_type=").append("SDK")
                .append("&subject=").append(getMiniAppName())
                .append("&body=").append(getMiniAppName())
                .append("&session=").append(session)
                .append("&").append("group_id").append("=").append(UserGroupHolder.getInstance().getGroupId())
                .append("&__device_platform=").append("Android");
        // Default for __native_sdk_version when the caller's JSON omits that key or cannot be
        // parsed.
        String sdkVersion = AppConfig.getShortVersion();
        if (orderDataJsonObject != null) {
            urlBuilder.append("&currency=").append(Uri.encode(orderDataJsonObject.optString("currencyType")))
                    .append("&buy_quantity=").append(Uri.encode(orderDataJsonObject.optString("buyQuantity")))
                    .append("&mode=").append(Uri.encode(orderDataJsonObject.optString("mode")))
                    .append("&env=").append(Uri.encode(orderDataJsonObject.optString("env")))
                    .append("&zone_id=").append(Uri.encode(orderDataJsonObject.optString("zoneId")))
                    .append("&platform=").append(Uri.encode(orderDataJsonObject.optString("platform")))
                    .append("&offer_id=").append(Uri.encode(orderDataJsonObject.optString("offerId")))
                    .append("&__native_sdk_version=").append(Uri.encode(orderDataJsonObject.optString("__native_sdk_version", sdkVersion)));
        } else {
            urlBuilder.append("&__native_sdk_version=").append(sdkVersion);
        }
        String url = urlBuilder.toString();
        // Only the masked copy is logged; the returned URL still carries the session.
        AppBrandLogger.d("TmgGamePayManager", "getOrderRequestUrl == ", redactSession(url, session));
        return url;
    }

    // masks the session token before a request URL is logged
    private static String redactSession(String url, String session) {
        // TextUtils.isEmpty also covers null. The empty check matters because replacing an empty
        // target string would insert *** between every character of the URL.
        return TextUtils.isEmpty(session) ? url : url.replace(session, "***");
    }

    /**
     * Returns an empty string when init params are missing, so the URL then carries an empty aid.
     */
    private String getApplicationId() {
        MiniAppConfig params = AppbrandContext.getInst().getInitParams();
        if (params != null) {
            return params.getAid();
        } else {
            AppBrandLogger.e("TmgGamePayManager", "getApplicationId initParams is null");
        }
        return "";
    }

    /**
     * Returns false when the host facade does not report this as a successful payment result,
     * leaving pendingOrder untouched for a later call. Otherwise it consumes the result: code 0
     * starts an order check, and any other code goes to the callback with the host's message.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, final PayCallback callback) {
        ActivityResultInfo payResult = MiniAppHostFacade.getInstance().onActivityResult(requestCode, resultCode, data);
        if (payResult.isSuccess()) {
            // OrderCheckTask receives pendingOrder before the field is cleared below, so the task
            // keeps its own reference to the order.
            if (payResult.getCode() == 0) {
                //支付成功
                Single.fromFunction(new OrderCheckTask(this, pendingOrder, callback)).observeOn(ThreadPools.getBackgroundScheduler()).subscribeWith(null);
            } else {
                //支付失败
                callback.onResult(payResult.getCode(), payResult.getMessage());
                // Only the failure path clears the flag here; the success path leaves it set while
                // the order check runs.
                isPaying = false;
            }
            // Cleared on both paths so a later activity result cannot reuse this order.
            pendingOrder = null;
            return true;
        }
        return false;
    }

    /**
     * Builds the order-check URL for a trade number, using the same app id, aid and session as the
     * order request; in the log the session is masked.
     */
    public String buildCheckOrderUrl(String tradeNo) {
        String session = getUserToken();
        StringBuilder urlBuilder = new StringBuilder(SettingsHolder.getInstance().getCheckOrderUrl())
                .append("?app_id=").append(getMiniAppId())
                .append("&trade_no=").append(tradeNo)
                .append("&aid=").append(getApplicationId())
                .append("&session=").append(session);
        String url = urlBuilder.toString();
        AppBrandLogger.d("TmgGamePayManager", "getCheckOrderRequestUrl == ", redactSession(url, session));
        return url;
    }

    /**
     * Hands the order to the host through handleCommand. A true return means the host took over,
     * so isPaying stays set for the activity-result stage. A missing activity, missing order data
     * or a host refusal each report code 6 and clear the flag.
     */
    private void startPay(final JSONObject orderData, final PayCallback callback, String jsonObject) {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (activity == null) {
            callback.onResult(6, "current activity is null");
        } else {
            if (orderData == null) {
                callback.onResult(6, "orderJsonObject is null");
            } else {
                if (MiniAppHostFacade.getInstance().handleCommand(activity, orderData, jsonObject)) {
                    return;
                }
                callback.onResult(6, "host app do not support pay");
            }
        }
        isPaying = false;
    }

    /**
     * Used for both subject and body of the order URL; returns an empty string when app info is
     * missing.
     */
    private String getMiniAppName() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo != null) {
            return appInfo.appName;
        } else {
            AppBrandLogger.e("TmgGamePayManager", "getMiniAppName appInfo is null");
            return "";
        }
    }

    /**
     * Returns an empty string when app info is missing, so the URLs carry an empty app_id instead
     * of failing.
     */
    private String getMiniAppId() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo != null) {
            return appInfo.appId;
        } else {
            AppBrandLogger.e("TmgGamePayManager", "getMiniAppId appInfo is null");
            return "";
        }
    }

    public GamePayManager() {
    }

    /**
     * Receives each outcome as a numeric code plus a message; the codes sent from here are listed
     * at pay.
     */
    public interface PayCallback {
        void onResult(int code, String payResult);
    }

    /**
     * The instance is built when this class is first initialised, which happens on the first
     * getInstance call.
     */
    public static final class Holder {
        public static final GamePayManager instance = new GamePayManager();
    }
}
