package app.api;

import com.tt.miniapphost.AppbrandContext;
import com.tt.option.share.ShareInfoModel;

import app.bridge.ShareCallback;

/**
 * Receives the share info: on success it stores the model, reports "success"
 * and shares on the main thread; on failure or exception it reports "fail",
 * handles the error, shows the share failure and resets the handler.
 */
public class ShareInfoCallback implements ShareCallback {

    public final ShareApiHandler owner;

    public ShareInfoCallback(ShareApiHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final ShareInfoModel model) {
        // The pending flag is set on every outcome (success, fail and exception), and each path
        // checks it for null first.
        if (null != ShareApiHandler.getPending(owner)) {
            ShareApiHandler.getPending(owner).set(true);
        }

        if (ShareApiHandler.getShareInfo(owner) != model) {
            ShareApiHandler.setShareInfo(owner, model);
        }

        ShareApiHandler.getCancelDialog(owner).report("success", null);

        // Sharing is posted to the main handler, so it runs after this method returns and after
        // "success" has been reported.
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.shareWithModel(model);
            }
        });
    }

    @Override
    public void onFail(final String data) {
        if (null != ShareApiHandler.getPending(owner)) {
            ShareApiHandler.getPending(owner).set(true);
        }
        ShareApiHandler.getCancelDialog(owner).report("fail", data);
        owner.handleError(data);
        ShareApiHandler.showShareFail(owner);
        // Reset comes last, after the error is handled and the failure is shown.
        owner.reset();
    }

    @Override
    public void onException(final Exception e) {
        if (null != ShareApiHandler.getPending(owner)) {
            ShareApiHandler.getPending(owner).set(true);
        }
        ShareApiHandler.getCancelDialog(owner).report("fail", "get share info exception: " + e.toString());
        owner.handleError(e);
        ShareApiHandler.showShareFail(owner);
        owner.reset();
    }
}
