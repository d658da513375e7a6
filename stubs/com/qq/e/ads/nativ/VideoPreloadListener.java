// Stand-in for the GDT (com.qq.e) ad SDK: preloading of a native video.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorCode, String errorMessage);
}
