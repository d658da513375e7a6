package com.tt.miniapp.view.webcore;

import android.content.Context;

import com.tt.miniapp.util.VideoFullScreenHelper;

/**
 * The web view a mini program's page is drawn in.
 */
public class NestWebView extends TTWebViewSupportWebView {

    private VideoFullScreenHelper videoFullScreenHelper;

    public NestWebView(Context context) {
        super(context);
    }

    /** How the page's video goes fullscreen, once a page has set it. */
    public VideoFullScreenHelper getVideoFullScreenHelper() {
        return videoFullScreenHelper;
    }

    public void setVideoFullScreenHelper(VideoFullScreenHelper videoFullScreenHelper) {
        this.videoFullScreenHelper = videoFullScreenHelper;
    }
}
