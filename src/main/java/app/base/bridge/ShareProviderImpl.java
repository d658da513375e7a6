package app.base.bridge;

import androidx.annotation.Nullable;

import com.tt.option.share.ShareInfoModel;

import app.bridge.ClipManagerBase;
import app.share.bridge.ShareCallback;
import app.share.bridge.ShareLoginCallback;
import app.share.bridge.ShareProvider;

/**
 * Used when the host has no share channels of its own: it keeps the share info it is given and
 * the channel switches it is told, offers no channel callback and no clip manager, and answers
 * an auth request with a cancel.
 */
public class ShareProviderImpl implements ShareProvider {

    private ShareInfoModel shareInfo;
    private final java.util.Map<String, Boolean> settings = new java.util.HashMap<>();

    @Nullable
    @Override
    public ShareInfoModel getShareInfo() {
        return shareInfo;
    }

    @Nullable
    @Override
    public ShareProviderCallback getCallback() {
        return null;
    }

    @Override
    public void shareInfo(ShareInfoModel shareInfoModel, ShareCallback callback) {
        shareInfo = shareInfoModel;
    }

    @Override
    public void requestAuth(String channelId, ShareLoginCallback callback) {
        callback.onCancel();
    }

    @Override
    public boolean updateSetting(String key, boolean value) {
        Boolean old = settings.put(key, value);
        return old == null || old != value;
    }

    @Nullable
    @Override
    public ClipManagerBase getConfig() {
        return null;
    }
}
