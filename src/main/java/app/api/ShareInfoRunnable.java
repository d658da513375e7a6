/*
 * Runs one share attempt by setting the handler's timeout-running flag to true, if one exists, and
 * then passing the parent attempt's activity and callback, with this share info, to the host
 * facade's share call.
 */
package app.api;

import com.tt.option.share.ShareInfoModel;

import app.host.bridge.MiniAppHostFacade;

/**
 * Marks the timeout flag and hands the share info to the host for sharing.
 */
public class ShareInfoRunnable implements Runnable {

    public final ShareAttemptCallback parent;
    public final ShareInfoModel shareInfo;

    public ShareInfoRunnable(ShareAttemptCallback parent, ShareInfoModel shareInfo) {
        this.parent = parent;
        this.shareInfo = shareInfo;
    }

    @Override
    public void run() {
        // The null check skips the flag when the handler holds none; otherwise the flag is set
        // before the host share call starts.
        if (null != ShareApiHandler.getTimeoutRunning(parent.handler)) {
            ShareApiHandler.getTimeoutRunning(parent.handler).set(true);
        }

        MiniAppHostFacade.getInstance().share(parent.activity, shareInfo, parent.callback);
    }
}
