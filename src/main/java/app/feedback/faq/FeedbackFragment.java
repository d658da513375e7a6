/*
 * Builds the feedback form for one FAQ question and sends it. setupContent titles the page and
 * wires the submit button, which checks the description before calling submit. submit logs an
 * event and builds a POST request from the feedback URL plus the shared feedbackParam values. It
 * runs the post on the IO scheduler and hands the reply or error to FeedbackSubmitCallback on the
 * main thread.
 */
package app.feedback.faq;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tt.miniapp.R;
import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;

import app.activity.proxy.FeedbackUrls;
import app.bridge.EventBuilder;
import app.bridge.Provider;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.host.bridge.MiniAppHostFacade;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * The feedback form for one FAQ question: the problem's description and a contact, posted to the
 * feedback server with the program's params; FeedbackSubmitCallback reads the reply.
 */
public class FeedbackFragment extends BaseFeedbackFragment {

    /**
     * The question the feedback is about; it may be null, in which case the layout's own title
     * stays and item_id is sent as 0.
     */
    private FAQItemVO item;

    public static FeedbackFragment newInstance(FAQItemVO item) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.item = item;
        return fragment;
    }

    public static void showToast(FeedbackFragment fragment, String text, long duration) {
        MiniAppHostFacade.getInstance().showTimedMessage(fragment.activity, null, text, duration, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.microapp_m_fragment_feedback;
    }

    @Override
    public void setupContent() {
        if (item != null) {
            ((TextView) rootView.findViewById(R.id.microapp_m_page_title)).setText(item.getName());
        }
        final EditText content = rootView.findViewById(R.id.microapp_m_feedback_content);
        final EditText contact = rootView.findViewById(R.id.microapp_m_feedback_contact);
        rootView.findViewById(R.id.microapp_m_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                // Trimmed, so a description of only spaces counts as empty: a toast is shown and
                // nothing is posted.
                String text = content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast(FeedbackFragment.this, getString(R.string.microapp_m_feedback_empty_content), 0L);
                    return;
                }
                // The contact is trimmed as well but may be empty; only the description is
                // required.
                submit(text, contact.getText().toString().trim());
            }
        });
    }

    private void submit(String content, String contact) {
        new EventBuilder("mp_feedback_submit", appInfo).send();
        // The address is the post-message URL with the query built from the app id, device id and
        // version appended to it.
        final NetworkRequest request = new NetworkRequest(FeedbackUrls.getInstance().getPostMessageUrl()
                + feedbackParam.buildUrl(feedbackParam.getAppId(), feedbackParam.getDeviceId(), feedbackParam.getVersion()), "POST", false);
        request.addParam("content", content);
        request.addParam("contact", contact);
        request.addParam("item_id", item == null ? 0L : item.getId());
        request.addParam("app_name", feedbackParam.appName);
        request.addParam("app_type", feedbackParam.appType);
        request.addParam("version_type", feedbackParam.versionType);
        request.addParam("launch_from", feedbackParam.launchFrom);
        request.addParam("scene", feedbackParam.scene);
        request.addParam("os_name", feedbackParam.osName);
        // The post runs on the IO scheduler and its result is observed on the main scheduler, so
        // FeedbackSubmitCallback can touch views.
        Single.fromFunction(new Provider<Object>() {
            @Override
            public Object get() {
                HttpResponse2 response = MiniAppHostFacade.getInstance().post(request);
                // An empty body counts as a failed send: the exception, carrying the response
                // message, becomes the Single's error instead of an empty success value.
                if (response.getBodyString().isEmpty()) {
                    throw new IllegalStateException("feedback not sent: " + response.message);
                }
                return response.getBodyString();
            }
        }).subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(ThreadPools.getMainScheduler())
                .subscribeWith(new FeedbackSubmitCallback(this));
    }
}
