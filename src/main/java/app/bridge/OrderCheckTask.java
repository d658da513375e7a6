/*
 * Confirms a game payment order by polling a check-order URL built from the order's trade_no.
 * get() makes at most three attempts and stops at the first response whose err_no is 0. It then
 * passes the last error number and message to the supplied callback and clears
 * GamePayManager.isPaying. get() always returns null, so the result is delivered only through the
 * callback. get() blocks on network fetches and sleeps, so callers should run it off the UI
 * thread.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.preload.HttpRequestDispatcher;

public class OrderCheckTask implements Provider {

    @Override
    public Object get() {
        String tradeNo = orderJson.optString("trade_no");
        // These defaults reach the callback unchanged if every attempt returns an empty body or
        // JSON that cannot be parsed.
        int errNo = -1;
        String errMsg = "check order fail";
        // Up to three attempts, waiting one second before each retry
        for (int retryCount = 0; retryCount < 3; retryCount++) {
            if (retryCount > 0) {
                // An interrupted sleep is only logged, and the attempt still goes ahead.
                try {
                    Thread.sleep(1000L);
                } catch (final InterruptedException e) {
                    AppBrandLogger.stacktrace(6, "TmgGamePayManager", e.getStackTrace());
                }
            }
            final String checkOrderJsonStr = HttpRequestDispatcher.getInstance().fetch(gamePayManager.buildCheckOrderUrl(tradeNo)).getBodyString();
            AppBrandLogger.d("TmgGamePayManager", "checkOrderJsonStr == ", checkOrderJsonStr);
            // An empty body leaves errNo and errMsg as they were, and the loop moves on to the
            // next attempt.
            if (!TextUtils.isEmpty(checkOrderJsonStr)) {
                try {
                    JSONObject checkOrderJson = new JSONObject(checkOrderJsonStr);
                    // optInt returns 0 when err_no is absent, so a response without that key
                    // counts as success.
                    errNo = checkOrderJson.optInt("err_no");
                    errMsg = checkOrderJson.optString("message");
                    // Example: the first response has err_no 5 and the second has 0, so the loop
                    // breaks on the second attempt and the callback gets 0 with the second
                    // message.
                    if (errNo == 0) {
                        break;
                    }

                } catch (final JSONException e) {
                    AppBrandLogger.stacktrace(6, "TmgGamePayManager", e.getStackTrace());
                }
            }
        }
        // The callback runs before isPaying is cleared, so during the callback a payment still
        // appears to be in progress.
        resultCallback.onResult(errNo, errMsg);
        GamePayManager.isPaying = false;
        return null;
    }

    public final GamePayManager gamePayManager;
    public final JSONObject orderJson;
    public final GamePayManager.PayCallback resultCallback;

    public OrderCheckTask(GamePayManager gamePayManager, JSONObject orderJson, GamePayManager.PayCallback callback) {
        this.gamePayManager = gamePayManager;
        this.orderJson = orderJson;
        this.resultCallback = callback;
    }
}
