/*
 * Declares the share operations the host offers: reading the current share info, sending a share,
 * requesting channel authorization, updating a boolean setting and getting a clip config. The
 * share info, the callback and the config may each be null.
 */
package app.share.bridge;

import androidx.annotation.Nullable;

import com.tt.option.share.ShareInfoModel;

import app.bridge.ClipManagerBase;
import app.host.core.support.annotation.ExposedApi;

public interface ShareProvider {

    @Nullable
    @ExposedApi
    ShareInfoModel getShareInfo();

    @ExposedApi
    interface ShareProviderCallback {

        /**
         * Fetches the result for one channel id and reports it through the given result callback.
         */
        @ExposedApi
        void fetchResult(String channelId, ShareResultCallback result);
    }

    @Nullable
    @ExposedApi
    ShareProviderCallback getCallback();

    @ExposedApi
    void shareInfo(ShareInfoModel shareInfoModel, ShareCallback callback);

    @ExposedApi
    void requestAuth(String channelId, ShareLoginCallback callback);

    @ExposedApi
    boolean updateSetting(String key, boolean value);

    @Nullable
    ClipManagerBase getConfig();
}
