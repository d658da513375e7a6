/*
 * Runs a share request as a blocking call. It fetches the response through the host facade, parses
 * the body, hands a successful result to ShareDispatcher and reports the outcome to the callback.
 * The callback is optional, so each call to it is guarded against null.
 */
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.option.share.ShareInfoModel;

import app.host.bridge.MiniAppHostFacade;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

public final class ShareRequestTask implements Action {
    public final NetworkRequest request;
    public final ShareCallback callback;
    public final ShareInfoModel shareInfo;

    public ShareRequestTask(NetworkRequest request, ShareCallback callback, ShareInfoModel model) {
        this.request = request;
        this.callback = callback;
        this.shareInfo = model;
    }

    @Override
    public void execute3() {
        try {
            HttpResponse2 response = MiniAppHostFacade.getInstance().fetch(request);
            // A null or empty body ends with onFail before any parsing is done.
            if (TextUtils.isEmpty(response.getBodyString())) {
                if (callback != null) {
                    callback.onFail("response is empty");
                }
                return;
            }
            ShareResponse result = ShareResponse.parse(response.getBodyString());
            // Any nonzero errNo counts as failure, so dispatch happens only when errNo is 0.
            if (result.errNo != 0) {
                if (callback != null) {
                    callback.onFail("errNo != 0");
                }
                return;
            }
            ShareDispatcher.dispatch(shareInfo, result);
            if (callback != null) {
                callback.onSuccess(shareInfo);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onException(e);
            }
            AppBrandLogger.eWithThrowable("ShareRequestHelper", "", e);
        }
    }
}
