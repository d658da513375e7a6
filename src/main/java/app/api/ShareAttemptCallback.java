package app.api;

import app.host.core.AppActivity2;

/**
 * A token share through the host's extension: the activity it started on and the listener the
 * extension answers.
 */
public class ShareAttemptCallback implements ShareApiHandler.ShareResult {

    public final ShareApiHandler handler;
    public final AppActivity2 activity;
    public final ShareResultListener callback;

    public ShareAttemptCallback(ShareApiHandler handler, AppActivity2 activity, ShareResultListener callback) {
        this.handler = handler;
        this.activity = activity;
        this.callback = callback;
    }

    // The share info did not come (the page has heard why): the share's state is cleared.
    public void onShareInfoFail() {
        handler.reset();
    }
}
