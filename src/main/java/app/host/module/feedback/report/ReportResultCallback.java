/*
 * Forwards a media picker result to the result handler that FeedbackRequest holds for the given
 * fragment, looking the handler up again on each result.
 */
package app.host.module.feedback.report;

import app.bridge.ActivityResultListener;
import app.bridge.MediaPicker;

public class ReportResultCallback implements MediaPicker.PickerResultCallback {
    public final FeedbackRequest fragment;

    public ReportResultCallback(FeedbackRequest fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ActivityResultListener resultListener) {
        FeedbackRequest.getResultHandler(fragment).onResult(resultListener);
    }
}
