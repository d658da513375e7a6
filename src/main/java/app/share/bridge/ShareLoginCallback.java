/*
 * Receives the user info together with a result callback when authorization succeeds, or a cancel.
 */
package app.share.bridge;

import com.tt.option.share.ShareInfoModel;

import app.host.core.support.annotation.ExposedApi;

public interface ShareLoginCallback {


    @ExposedApi
    void onAuthorize(ShareInfoModel userInfo, ShareResultCallback result);

    @ExposedApi
    void onCancel();
}
