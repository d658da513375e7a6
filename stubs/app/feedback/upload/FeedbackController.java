package app.feedback.upload;

import android.app.Activity;

/**
 * Stand-in for the mini-program engine's feedback recording controller (not rebuilt): the one
 * feedback in progress, on the page it was started from, with the upload it retries; releasing it
 * lets the page and the upload go.
 */
public class FeedbackController {
    public static final String TAG = "FeedbackController";
    private static FeedbackController manager;

    private Activity activity;
    private Runnable upload;

    public FeedbackController(Activity activity, Runnable upload) {
        this.activity = activity;
        this.upload = upload;
        manager = this;
    }

    public static FeedbackController getManager() {
        return manager;
    }

    public static Activity getActivity(FeedbackController feedback) {
        return feedback.activity;
    }

    public static void retry(FeedbackController feedback) {
        if (feedback.upload != null) {
            feedback.upload.run();
        }
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void release() {
        activity = null;
        upload = null;
        if (manager == this) {
            manager = null;
        }
    }
}
