package app.host.module.feedback.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.activity.proxy.FeedbackUrls;
import app.bridge.Provider;
import app.bridge.ResultCallback4;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.feedback.faq.BaseFeedbackFragment;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.json.JsonBuilder;
import app.net.http.NetworkRequest;
import app.preload.HostInfoProvider;
import app.preload.HttpRequestDispatcher;
import app.preload.UserInfoHolder;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * The report page of the FAQ pages: the reasons from the feedback server, the report's text (200
 * characters) and its submit, which a signed-in user sends at once and anyone else after the host's
 * login. The reason whose type is FaqSwitch's FAQ type leads back to the FAQ list.
 */
public class FeedbackRequest extends BaseFeedbackFragment implements ReportOptionAdapter.OnOptionSelectedListener {

    private ReportOptionAdapter adapter;
    private boolean submitting;
    private boolean loginState;

    public static boolean isSubmitting(FeedbackRequest fragment) {
        return fragment.submitting;
    }

    public static void setLoginState(FeedbackRequest fragment, boolean loginState) {
        fragment.loginState = loginState;
    }

    public static void requestLogin(FeedbackRequest fragment, Runnable successAction) {
        HostInfoProvider.login(fragment.activity, new ReportLoginListener(fragment, successAction), null, false, "feedback_report");
    }

    public static void submitReport(final FeedbackRequest fragment, View view, ReportOptionAdapter.ReportOption option,
                                    String reportContent, String reportSource) {
        fragment.submitting = true;
        final NetworkRequest request = new NetworkRequest(FeedbackUrls.getInstance().getReportContentUrl()
                + fragment.feedbackParam.buildUrl(fragment.feedbackParam.getAppId(), fragment.feedbackParam.getDeviceId(),
                fragment.feedbackParam.getVersion()), "POST", false);
        request.addParam("report_type", option.type);
        request.addParam("content", reportContent);
        request.addParam("source", reportSource);
        request.addParam("user_id", HostInfoProvider.get().userId);
        Single.fromFunction(new Provider<Object>() {
            @Override
            public Object get() {
                return MiniAppHostFacade.getInstance().post(request).getBodyString();
            }
        }).subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(ThreadPools.getMainScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object result) {
                        fragment.submitting = false;
                        boolean sent = result != null && "success".equals(new JsonBuilder((String) result).build().optString("message"));
                        if (fragment.isAdded()) {
                            MiniAppHostFacade.getInstance().showTimedMessage(fragment.activity, null, fragment.getString(sent
                                    ? R.string.microapp_m_feedback_submit_feedback_success_toast
                                    : R.string.microapp_m_feedback_submit_feedback_error_toast), 0L, null);
                            if (sent) {
                                fragment.activity.onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        fragment.submitting = false;
                        AppBrandLogger.e("ReportFragment", "submit", throwable);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.microapp_m_fragment_report;
    }

    @Override
    public void setupContent() {
        RecyclerView options = rootView.findViewById(R.id.microapp_m_report_options);
        options.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ReportOptionAdapter(this);
        options.setAdapter(adapter);
        final EditText content = rootView.findViewById(R.id.microapp_m_report_content);
        TextView counter = rootView.findViewById(R.id.microapp_m_report_counter);
        content.addTextChangedListener(new CharCounterWatcher(this, counter, content));
        rootView.findViewById(R.id.microapp_m_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickTracker.trackClick(view);
                ReportOptionAdapter.ReportOption option = adapter.getSelectedOption();
                String text = content.getText().toString().trim();
                if (option.type == -1 || TextUtils.isEmpty(text)) {
                    MiniAppHostFacade.getInstance().showTimedMessage(activity, null,
                            getString(R.string.microapp_m_feedback_empty_content), 0L, null);
                    return;
                }
                new ReportSubmitAction(FeedbackRequest.this, view, option, text, "faq").onUserChecked(HostInfoProvider.get());
            }
        });
        loadOptions();
    }

    private void loadOptions() {
        final String url = FeedbackUrls.getInstance().getReportOptionUrl()
                + feedbackParam.buildUrl(feedbackParam.getAppId(), feedbackParam.getDeviceId(), feedbackParam.getVersion());
        Single.fromFunction(new Provider<Object>() {
            @Override
            public Object get() {
                return HttpRequestDispatcher.getInstance().fetch(url).getBodyString();
            }
        }).subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(ThreadPools.getMainScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object result) {
                        JSONObject answer = result == null ? null : new JsonBuilder((String) result).build();
                        if (answer != null && "success".equals(answer.optString("message"))) {
                            adapter.loadOptions(answer.optJSONArray("data"));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        AppBrandLogger.e("ReportFragment", "options", throwable);
                    }
                });
    }

    /** The FAQ reason leads back to the list the report page was opened from. */
    @Override
    public void onOptionSelected(ReportOptionAdapter.ReportOption option) {
        if (option.type == FaqSwitch.getFaqType()) {
            activity.onBackPressed();
        }
    }
}
