package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoEndFrameDownloadBtnView;

import app.reader.core.bridge.download.ProviderCallback;
import app.reader.core.bridge.download.StatusProvider;

/**
 * The download button of the reward video's end frame (NovelEndFrame): the end-frame download
 * button, its text in the colour the frame gives.
 */
public class NovelDownloadButton extends NovelAdJiliVideoEndFrameDownloadBtnView {

    /** Told of each change of a watched download, with the key it was registered under. */
    public interface StatusCallback extends ProviderCallback {
        void onStatusChanged(StatusProvider status, String key);
    }

    public NovelDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        if (descView != null) {
            descView.setTextColor(color);
        }
    }
}
