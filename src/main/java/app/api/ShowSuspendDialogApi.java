/*
 * Implements the showSuspendDialog API: it parses the JSON args, requires an extra object, cmd
 * 100, a non-empty extra.message and an extra.code, then passes the message to
 * ZenvaRioMgr.applyOverpayment and reports success once that call runs its completion Runnable.
 * Each failed check answers with a missing-param or fail callback and stops.
 */
package app.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tt.miniapp.game.health.ZenvaRioMgr;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.Action;
import app.bridge.ErrorCallback;
import app.bridge.ThreadPools;
import app.bridge.ThreadUtils2;
import app.host.base.ApiControllerBase;

public class ShowSuspendDialogApi extends ApiControllerBase {

    public ShowSuspendDialogApi(String paramsJson, int callbackId, @NonNull ErrorCallback contextService) {
        super(paramsJson, callbackId, contextService);
    }

    @Override
    public String getApiName() {
        return "showSuspendDialog";
    }

    @Override
    public void execute() {
        try {
            // A malformed args string throws JSONException here and ends in callbackFail(e).
            JSONObject jsonObject = new JSONObject(this.args);
            JSONObject extra = jsonObject.optJSONObject("extra");
            if (extra == null) {
                callbackMissingParam("extra");
                return;
            }

            int cmd = jsonObject.optInt("cmd", 0);
            // cmd is checked only after extra, so a request lacking both reports the missing
            // extra.
            if (100 != cmd) {
                callbackFail("error cmd");
                return;
            }

            int code = extra.optInt("code", -1);
            String message = extra.optString("message", "");
            // message is checked before code, so a request missing both reports extra.message.
            if (TextUtils.isEmpty(message)) {
                callbackMissingParam("extra.message");
                return;
            }
            // -1 is the default for an absent code, so an explicit code of -1 is also treated as
            // missing.
            if (-1 == code) {
                callbackMissingParam("extra.code");
                return;
            }
            // Only code -15098 sets isPayCrash; for example code 5 gives false.
            boolean isPayCrash = (code == -15098) ? true : false;
            ZenvaRioMgr.inst().applyOverpayment(message, isPayCrash, new java.lang.Runnable() {
                @Override
                public void run() {
                    // The ok callback is posted to the background scheduler instead of running on
                    // the thread that invokes the Runnable.
                    ThreadUtils2.runOn(new Action() {
                        @Override
                        public void execute3() {
                            callbackOk();
                        }
                    }, ThreadPools.getBackgroundScheduler(), true);
                }
            });
        } catch (JSONException e) {
            callbackFail(e);
        }
    }
}
