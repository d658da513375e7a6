package com.tt.miniapp.util;

/**
 * Kept on a page's web view: the page's URL and the orientation its video takes in fullscreen.
 */
public class VideoFullScreenHelper {

    public enum Orientation {
        PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
    }

    private String pageUrl;
    private Orientation orientation = Orientation.PORTRAIT;

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
