// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): keeps one feed video playing at a
// time.
package com.baidu.mobads.sdk.api;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private CpuVideoView current;

    public static VideoViewManager getInstance() {
        return INSTANCE;
    }

    /** Plays the item's video and pauses the one that played before. */
    public void manageItem(CpuVideoView item) {
        if (current != null && current != item && current.mVideoView.isPlaying()) {
            current.mVideoView.pause();
        }
        current = item;
        item.mVideoView.start();
    }
}
