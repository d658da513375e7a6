package app.common.bridge;

import com.tt.miniapphost.AppbrandContext;
import com.tt.option.share.ShareInfoModel;

import app.bridge.ShareCallback;

/**
 * Readies a page's share for the host. The host shares what the page gives (title, text, image
 * address, query) and loads the image itself, so no server is asked and nothing is downloaded.
 */
public final class ShareDispatcher {

    private ShareDispatcher() {
    }

    // The share info, complete within the time given (ms).
    public static void fetchShareInfo(ShareInfoModel shareInfo, long timeoutMs, ShareCallback callback) {
        callback.onSuccess(shareInfo);
    }

    public static void fetchShareInfo(ShareInfoModel shareInfo, ShareCallback callback) {
        fetchShareInfo(shareInfo, 6000L, callback);
    }

    // The image at the size asked is the host's to load: the task runs next on the main thread.
    public static void loadImage(ShareInfoModel shareInfo, int size, Runnable task) {
        AppbrandContext.mainHandler.post(task);
    }
}
