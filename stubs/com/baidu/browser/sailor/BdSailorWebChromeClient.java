/*
 * Stand-in for the Sailor browser engine's chrome client (not served): progress and title events.
 */
package com.baidu.browser.sailor;

public class BdSailorWebChromeClient {

    public void onProgressChanged(BdSailorWebView view, int newProgress) {
    }

    public void onReceivedTitle(BdSailorWebView view, String title) {
    }
}
