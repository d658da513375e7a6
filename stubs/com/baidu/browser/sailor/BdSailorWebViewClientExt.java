/*
 * Stand-in for the Sailor browser engine's extra page events (not served): back/forward moves and
 * the first paint of a page.
 */
package com.baidu.browser.sailor;

public class BdSailorWebViewClientExt {

    public void onPageBackOrForwardExt(BdSailorWebView view, int steps) {
    }

    public void onFirstScreenPaintFinishedExt(BdSailorWebView view, String url) {
    }
}
