/*
 * Handles requestGamePayment by passing the raw args to the game pay manager with a callback. That
 * callback maps the result code to a JS success or failure, then reports every outcome, including
 * success, to monitoring under mg_game_payment. The callback is kept in a field so
 * onActivityResult can hand it to the pay manager when a payment screen returns, so execute must
 * run first.
 */
package app.api;

import android.content.Intent;

import com.tt.miniapp.game.health.ZenvaRioMgr;
import com.tt.miniapphost.AppBrandLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.Action;
import app.bridge.ErrorCallback;
import app.bridge.GamePayManager;
import app.core.bridge.MonitorReporter;
import app.bridge.Placeholder;
import app.bridge.ThreadPools;
import app.bridge.ThreadUtils2;
import app.host.base.ApiControllerBase;

public class PaymentCtrl extends ApiControllerBase {

    public Placeholder payRequest;

    /**
     * Null until execute runs; each execute call replaces it.
     */
    public GamePayManager.PayCallback paymentCallback;

    public PaymentCtrl(String callback, int arg, ErrorCallback error) {
        super(callback, arg, error);
    }

    @Override
    public String getApiName() {
        return "requestGamePayment";
    }

    @Override
    public void execute() {
        payRequest = null;
        paymentCallback = new GamePayManager.PayCallback() {
            @Override
            public void onResult(final int code, final String msg) {
                AppBrandLogger.d("ApiRequestGamePaymentCtrl", "GAME PAY CODE == ", code, ", msg ==  ",
                        msg);

                if (code == 0) {
                    callbackOk();
                } else if (-15099 == code || -15098 == code) {
                    ZenvaRioMgr.inst().applyOverpayment(msg, code == -15098 ? true : false,
                            new Runnable() {
                                @Override
                                public void run() {
                                    ThreadUtils2.runOn(new Action() {
                                        @Override
                                        public void execute3() {
                                            final HashMap<String, Object> map = new HashMap<>();
                                            map.put("errCode", code);
                                            callbackResult(false, map, msg);
                                        }
                                    }, ThreadPools.getBackgroundScheduler(), true);
                                }
                            });

                } else {
                    // Any other non-zero code, for example -1, fails at once with errCode set to
                    // that code and msg as the message.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("errCode", code);
                    callbackResult(false, map, msg);
                }
                // Runs for every code, whichever branch above was taken.
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    json.put("errMsg", "request game pay msg == " + msg);
                    json.put("args", args);
                } catch (JSONException e) {
                    AppBrandLogger.stacktrace(6, "ApiRequestGamePaymentCtrl", e.getStackTrace());
                }
                MonitorReporter.report("mg_game_payment", code, json);
            }
        };
        GamePayManager.getInstance().pay(args, paymentCallback);
    }

    public boolean isAsync() {
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true without calling super when the pay manager consumes the result.
        if (GamePayManager.getInstance().handleActivityResult(requestCode, resultCode, data,
                paymentCallback)) {
            return true;
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }
}
