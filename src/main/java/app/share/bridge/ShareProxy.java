/*
 * Forwards every ShareProvider call to a ShareProviderImpl. createValue builds that instance, and
 * each method casts the inherited value field to ShareProvider. Each method first checks
 * isLoadedInMainThread(); when that is false, getters return null, updateSetting returns false and
 * the void calls do nothing, so no call reaches value.
 */
package app.share.bridge;

import androidx.annotation.Nullable;

import com.tt.option.share.ShareInfoModel;

import app.bridge.ClipManagerBase;
import app.base.bridge.ShareProviderImpl;
import app.host.core.support.annotation.ExposedApi;
import app.miniapp.host.LazyValue;

public class ShareProxy extends LazyValue implements ShareProvider {


    @Override
    public Object createValue() {
        return new ShareProviderImpl();
    }

    @Nullable
    @Override
    @ExposedApi
    public ShareProviderCallback getCallback() {
        return isLoadedInMainThread() ? ((ShareProvider) value).getCallback() : null;
    }

    @Override
    @ExposedApi
    public void shareInfo(ShareInfoModel shareInfoModel, ShareCallback callback) {
        if (isLoadedInMainThread()) {
            ((ShareProvider) value).shareInfo(shareInfoModel, callback);
        }
    }

    @Override
    @ExposedApi
    public void requestAuth(String channelName, ShareLoginCallback callback) {
        if (isLoadedInMainThread()) {
            ((ShareProvider) value).requestAuth(channelName, callback);
        }
    }

    @Override
    @ExposedApi
    public boolean updateSetting(String key, boolean value) {
        // The && short-circuits, so value is not cast when the check fails. The parameter named
        // value hides the field, which is why the field is written as this.value.
        return isLoadedInMainThread() && ((ShareProvider) this.value).updateSetting(key, value);
    }

    @Nullable
    @Override
    public ClipManagerBase getConfig() {
        return isLoadedInMainThread() ? ((ShareProvider) value).getConfig() : null;
    }

    @Nullable
    @Override
    @ExposedApi
    public ShareInfoModel getShareInfo() {
        return isLoadedInMainThread() ? ((ShareProvider) value).getShareInfo() : null;
    }


}
