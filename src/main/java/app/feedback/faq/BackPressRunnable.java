/*
 * Runs on the UI thread after a successful submit, pressing back on the submitting fragment's
 * activity.
 */
package app.feedback.faq;

public class BackPressRunnable implements Runnable {
    public final FeedbackSubmitCallback submitCallback;

    public BackPressRunnable(FeedbackSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void run() {
        submitCallback.fragment.activity.onBackPressed();
    }
}
