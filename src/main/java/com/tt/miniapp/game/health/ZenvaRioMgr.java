package com.tt.miniapp.game.health;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.minigame.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.activity.proxy.HostActivity;
import app.activity.proxy.SettingsHolder;
import app.activity.proxy.health.verify.VerifyCallbacks;
import app.bridge.ThreadUtils2;
import app.host.core.util.DisplayUtil;
import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;
import app.zenvario.dialog.ZenvaRioDialogHelper;

/**
 * The game's anti-addiction rules on the host side: when the host refuses a payment for them, the
 * user is told why (and, when a real-name check would lift the refusal, offered one) before the
 * game hears the answer. The dialogs showing are kept as flags (1 the verify guide, 2 the payment
 * prompt, 4 the play-time limit).
 */
public class ZenvaRioMgr {

    private static final ZenvaRioMgr sInstance = new ZenvaRioMgr();

    private final ZenvaRioDialogHelper dialogHelper = new ZenvaRioDialogHelper();
    private volatile byte dialogFlags;
    private long playStartMillis;

    /** A game container starts a game: no dialog of a former game is counted. */
    public synchronized void init(HostActivity host) {
        dialogFlags = 0;
        playStartMillis = 0;
    }

    /** The game has rendered (what 2): its play time counts from now. */
    public synchronized void pollTiming(int what) {
        if (playStartMillis == 0) {
            playStartMillis = SystemClock.elapsedRealtime();
        }
    }

    /** The play-time limit keeps the game paused while it shows. */
    public boolean interceptResume() {
        return (dialogFlags & 4) != 0;
    }

    /** A verify dialog over the game takes the keyboard. */
    public boolean onKeyboardChanged(boolean active, int bottomHeight) {
        return (dialogFlags & 3) != 0;
    }

    public static ZenvaRioMgr inst() {
        return sInstance;
    }

    /**
     * Shows the host's message on the game in front; runOnDismiss runs once it is closed (at once
     * when no game is in front). isPayCrash: the payment failed and a real-name check is offered;
     * otherwise it is only a tip.
     */
    public void applyOverpayment(CharSequence message, boolean isPayCrash, final Runnable runOnDismiss) {
        final Activity activity = AppbrandContext.getInst().getCurrentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            runOnDismiss.run();
            return;
        }
        final UserInfoHolder.UserInfo2 userInfo = HostInfoProvider.get();
        activity.runOnUiThread(() -> dialogHelper.showPaymentVerifyDialog((FragmentActivity) activity, userInfo, message, isPayCrash, runOnDismiss));
    }

    /** A host login started from the dialogs answered through the activity's result. */
    public boolean handleLoginResult(int requestCode, int resultCode, Intent data) {
        return dialogHelper.onActivityResult(requestCode, resultCode, data);
    }

    public synchronized void addDialogFlag(byte flag) {
        dialogFlags |= flag;
    }

    public synchronized void removeDialogFlag(byte flag) {
        dialogFlags &= (byte) ~flag;
    }

    /**
     * Sends the name and id card the user filled in to the platform server's real-name check
     * (POST verify); the answer comes on the main thread: {"error":0} passed, else its message.
     */
    public void submitVerifyInfo(String userId, String name, String idCard, String from, VerifyCallbacks.ResultListener listener) {
        String failure;
        try {
            JSONObject body = new JSONObject().put("user_id", userId).put("name", name).put("id_card", idCard)
                    .put("from", from).put("type", listener.getVerifyType());
            HttpURLConnection connection = (HttpURLConnection) new URL(SettingsHolder.getInstance().getBaseUrl() + "verify").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            JSONObject result = new JSONObject(answer.toString("UTF-8"));
            if (result.optInt("error", -1) == 0) {
                ThreadUtils2.runOnUi(listener::onVerifyPassed);
                return;
            }
            failure = result.optString("message", DisplayUtil.getString(R.string.microapp_g_health_vi_res_exp));
        } catch (Exception e) {
            AppBrandLogger.e("ZenvaRioMgr", "verify failed", e);
            failure = DisplayUtil.getString(R.string.microapp_g_health_vi_res_exp);
        }
        final String message = failure;
        ThreadUtils2.runOnUi(() -> listener.onVerifyFailed(message));
    }

    /**
     * The user's real-name check passed at verifiedTime (the flag another process left): the
     * verify guide or payment prompt still showing is closed.
     */
    public void closeVerifiedDialog(long verifiedTime) {
        AppBrandLogger.i("ZenvaRioMgr", "verified at " + verifiedTime);
        if ((dialogFlags & 3) != 0) {
            dialogHelper.dismissDialog();
        }
    }
}
