package app.api;

import com.tt.miniapphost.util.TimeMeter;

import java.util.concurrent.atomic.AtomicBoolean;

import app.share.bridge.ShareItemListener;

/**
 * The host's share dialog answers here: the channel picked gets the share info (once the image,
 * when one still loads, is in) and is shared; a closed dialog tells the page "cancel".
 */
public class ShareResultListener implements ShareItemListener {

    public final ShareApiHandler owner;

    public ShareResultListener(ShareApiHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(String channelName, boolean keepOpen) {
        ShareApiHandler.getShareInfo(owner).channel = channelName;
        ShareApiHandler.setStartTime(owner, TimeMeter.currentMillis());
        AtomicBoolean imageLoading = ShareApiHandler.getImageLoading(owner);
        if (imageLoading != null && imageLoading.get()) {
            ShareApiHandler.setShareCallback(owner, () -> ShareApiHandler.scheduleTimeout(owner));
            return;
        }
        ShareApiHandler.scheduleTimeout(owner);
    }

    @Override
    public void onCancel() {
        owner.cancelShare();
    }
}
