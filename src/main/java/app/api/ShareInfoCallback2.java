/*
 * Receives the result of fetching share info for a ShareApiHandler share. Each outcome is reported
 * to the handler's cancel-dialog object as "fail" or "success". Failures also go to handleError
 * and to the share-failed display. The optional ShareResult is then notified, cast to
 * ShareAttemptCallback.
 */
package app.api;

import com.tt.miniapphost.AppbrandContext;
import com.tt.option.share.ShareInfoModel;

import app.bridge.ShareCallback;

public class ShareInfoCallback2 implements ShareCallback {
    public final ShareApiHandler owner;
    public final ShareApiHandler.ShareResult callback;

    public ShareInfoCallback2(ShareApiHandler share_api_handler, ShareApiHandler.ShareResult shareResult) {
        this.owner = share_api_handler;
        this.callback = shareResult;
    }

    @Override
    public void onFail(String str) {
        ShareApiHandler.getCancelDialog(this.owner).report("fail", str);
        this.owner.handleError(str);
        ShareApiHandler.showShareFail(this.owner);
        ShareApiHandler.ShareResult shareResult = this.callback;
        // A null callback skips the notification, and a non-null one is treated as a
        // ShareAttemptCallback.
        if (shareResult != null) {
            ((ShareAttemptCallback) shareResult).onShareInfoFail();
        }
    }

    @Override
    public void onException(Exception e) {
        // Unlike onFail, the reported message is built from the exception's toString, while
        // handleError receives the exception object itself.
        ShareApiHandler.getCancelDialog(this.owner).report("fail", "get share info exception: " + e.toString());
        this.owner.handleError(e);
        ShareApiHandler.showShareFail(this.owner);
        ShareApiHandler.ShareResult shareResult = this.callback;
        if (shareResult != null) {
            ((ShareAttemptCallback) shareResult).onShareInfoFail();
        }
    }

    @Override
    public void onSuccess(ShareInfoModel shareInfoModel) {
        ShareApiHandler.getCancelDialog(this.owner).report("success", null);
        ShareApiHandler.ShareResult shareResult = this.callback;
        if (shareResult != null) {
            ShareAttemptCallback shareAttemptCallback = (ShareAttemptCallback) shareResult;
            // Delivery is posted to AppbrandContext.mainHandler, so the callback runs later on
            // that handler's thread rather than inside this call.
            AppbrandContext.mainHandler.post(new ShareInfoRunnable(shareAttemptCallback, shareInfoModel));
        }
    }
}
