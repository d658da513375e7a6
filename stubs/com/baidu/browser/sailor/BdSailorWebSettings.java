/*
 * Stand-in for the Sailor browser engine's settings (not served): each call goes to the settings
 * of the Android WebView inside BdSailorWebView.
 */
package com.baidu.browser.sailor;

import android.webkit.WebSettings;

public class BdSailorWebSettings {
    private final WebSettings settings;

    public BdSailorWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
