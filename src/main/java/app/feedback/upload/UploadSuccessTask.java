/*
 * A Runnable that shows a thank-you dialog after a successful upload, with only a confirm label,
 * and finishes the controller whatever the dialog returns.
 */
package app.feedback.upload;

import android.app.Activity;

import com.tt.miniapp.R;

import app.host.bridge.MiniAppHostFacade;
import app.host.core.callback.OptionCallback;

public class UploadSuccessTask implements Runnable{
    public final FeedbackController feedback;
    public final Activity activity;

    @Override
    public void run() {
        // Unlike the dialog in UploadRetryTask, the cancel label here is empty and the boolean
        // passed is false.
        MiniAppHostFacade.getInstance().showOptionDialog(activity, null, "", FeedbackController.getActivity(feedback).getString(R.string.microapp_m_upload_success_thanks), false, "", "", FeedbackController.getActivity(feedback).getString(R.string.microapp_m_confirm), "", new OptionCallback() {
            @Override
            public void onResult(Object result) {
                final Integer o = (Integer) result;
                // Any reply clears the host dialog and then finishes the controller.
                MiniAppHostFacade.getInstance().clear();
                feedback.finish();
            }
        });
    }

    public UploadSuccessTask(FeedbackController f, Activity a){
        this.feedback = f;
        this.activity = a;
    }
}
