/*
 * Receives a share's result: shareInfo, failure message, or exception.
 */
package app.bridge;

import com.tt.option.share.ShareInfoModel;

public interface ShareCallback {

    void onSuccess(ShareInfoModel shareInfo);

    void onFail(String err);

    void onException(Exception e);
}
