package app.ad.feed;

import com.baidu.mobads.sdk.api.NativeCPUManager;

/**
 * Empty default callbacks so subclasses only implement what they need.
 */
public abstract class BaseCpuAdListener implements NativeCPUManager.CPUAdListener {

    /**
     * Only these four callbacks get no-op bodies. Other CPUAdListener methods, such as onAdLoaded,
     * stay for subclasses to implement.
     */
    @Override
    public void onAdStatusChanged(String status) {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onAdError(String s, int i) {
    }
}
