/*
 * A Runnable that shows the host's option dialog telling the user the upload failed, with cancel
 * and confirm labels. A result of 1 retries through FeedbackController, and any other result
 * finishes the controller.
 */
package app.feedback.upload;

import android.app.Activity;

import com.tt.miniapp.R;

import app.host.bridge.MiniAppHostFacade;
import app.host.core.callback.OptionCallback;

public class UploadRetryTask implements Runnable{
    public final FeedbackController feedback;
    public final Activity activity;

    @Override
    public void run() {
        // The dialog text comes from the controller's activity, while the dialog itself is
        // attached to the activity passed to the constructor.
        MiniAppHostFacade.getInstance().showOptionDialog(activity, null, "", FeedbackController.getActivity(feedback).getString(R.string.microapp_m_upload_failed_retry), true, FeedbackController.getActivity(feedback).getString(R.string.microapp_m_map_dialog_cancel), "", FeedbackController.getActivity(feedback).getString(R.string.microapp_m_confirm), "", new OptionCallback() {
            @Override
            public void onResult(Object result) {
                final Integer o = (Integer) result;
                MiniAppHostFacade.getInstance().clear();
                // Only the value 1 triggers a retry; every other value, such as 0, finishes the
                // controller instead.
                if (o == 1) {
                    FeedbackController.retry(feedback);
                } else {
                    feedback.finish();
                }
            }
        });
    }

    public UploadRetryTask(FeedbackController f,Activity a){
        this.feedback = f;
        this.activity = a;
    }
}
