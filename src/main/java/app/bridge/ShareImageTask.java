/*
 * Makes one attempt to fetch the request through MiniAppHostFacade and, on a valid reply, stores
 * data.uri in shareInfo.imageUrl before passing it to callback.onSuccess. An empty body or a
 * thrown exception starts another ShareHelper.share with retryCount reduced by one while
 * retryCount is above zero; otherwise the callback is told of the failure. A reply with a non-zero
 * err_no or without data fails at once, with no retry.
 */
package app.bridge;

import android.text.TextUtils;

import app.host.bridge.MiniAppHostFacade;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

import com.tt.option.share.ShareInfoModel;

import org.json.JSONObject;

public final class ShareImageTask implements Action {

    public final NetworkRequest request;

    /**
     * Attempts still allowed; e.g. 2 is passed on as 1, and at 0 the failure goes to the callback.
     */
    public final int retryCount;

    public final ShareInfoModel shareInfo;

    /**
     * May be null, in which case outcomes are dropped.
     */
    public final ShareCallback callback;

    public ShareImageTask(NetworkRequest request, int retryCount, ShareInfoModel shareInfo, ShareCallback callback) {
        this.request = request;
        this.retryCount = retryCount;
        this.shareInfo = shareInfo;
        this.callback = callback;
    }

    @Override
    public void perform() {
        try {
            HttpResponse2 response = MiniAppHostFacade.getInstance().fetch(request);

            String bodyString = response.getBodyString();
            if (TextUtils.isEmpty(bodyString)) {
                if (retryCount > 0) {
                    int remaining = retryCount;
                    ShareHelper.share(shareInfo, remaining - 1, callback);
                    return;
                } else {
                    if (callback != null) {
                        callback.onFail("response is empty");
                    }
                    return;
                }
            }

            JSONObject respJson = new JSONObject(bodyString);
            // A missing err_no reads as -1 and so counts as an invalid status.
            int errNo = respJson.optInt("err_no", -1);
            JSONObject data = respJson.optJSONObject("data");
            if (errNo != 0 || data == null) {
                if (callback != null) {
                    callback.onFail("response status not valid");
                }
                return;
            }

            // A data object without "uri" gives an empty imageUrl, still reported as success.
            shareInfo.imageUrl = data.optString("uri");
            if (callback != null) {
                callback.onSuccess(shareInfo);
            }
        } catch (Exception e) {
            int retryCt = this.retryCount;
            if (retryCt > 0) {
                ShareHelper.share(shareInfo, retryCt - 1, callback);
            } else if (callback != null) {
                callback.onException(e);
            }
        }
    }
}
