/*
 * Handles the outcome of one feedback submission for its FeedbackFragment. Both paths first clear
 * the host facade. On success the result is parsed as JSON, and only a "message" equal to
 * "success" counts: it logs success, shows a timed message if the fragment is still added, and
 * leaves the page via a posted back press. Any other message logs failure and toasts an error.
 * Errors toast and are logged.
 */
package app.feedback.faq;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapp.R;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.EventBuilder;
import app.bridge.ResultCallback4;
import app.bridge.ThreadUtils2;
import app.host.bridge.MiniAppHostFacade;

public class FeedbackSubmitCallback extends ResultCallback4.NoResultCallback {

    public final FeedbackFragment fragment;

    @Override
    public void onSuccess(@Nullable Object result) {
        // The result must be a String here; any other type throws ClassCastException before
        // anything is cleared.
        String s = (String) result;
        MiniAppHostFacade.getInstance().clear();
        try {
            JSONObject object = new JSONObject(s);
            // optString gives an empty string when "message" is absent, so a missing field counts
            // as failure.
            if (TextUtils.equals(object.optString("message"), "success")) {
                new EventBuilder("mp_feedback_result", fragment.appInfo)
                        .put("result_type", "success").send();
                // Fragment.getResources throws when the fragment is not attached, hence the
                // isAdded guard.
                if (fragment.isAdded()) {
                    MiniAppHostFacade.getInstance()
                            .showTimedMessage(fragment.activity, null,
                                    fragment.getResources().getString(R.string.microapp_m_feedback_submit_feedback_success_toast),
                                    0L, "success");
                }
                // Posted to the UI thread because onBackPressed must run there. It is posted even
                // when the fragment is no longer added.
                ThreadUtils2.runOnUiThread(new BackPressRunnable(this));
            } else {
                new EventBuilder("mp_feedback_result", fragment.appInfo)
                        .put("result_type", "fail").send();
                if (fragment.isAdded()) {
                    FeedbackFragment.showToast(fragment,
                            fragment.getResources().getString(R.string.microapp_m_feedback_submit_feedback_error_toast), 0L);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FeedbackSubmitCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        MiniAppHostFacade.getInstance().clear();
        if (fragment.isAdded()) {
            FeedbackFragment.showToast(fragment, fragment.getResources().getString(R.string.microapp_m_feedback_submit_feedback_error_toast), 0L);
        }
        AppBrandLogger.e("tma_FAQCommitFragment", "submit", throwable);
    }
}
