/*
 * Applies a fixed set of WebView options to the WebSettings passed in. applyDefaults sets the
 * baseline, and the other methods switch on single features. Calling those before applyDefaults
 * loses their zoom and user agent changes, because applyDefaults turns zoom off and replaces the
 * user agent.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;

import app.activity.exit.CryptoUtils;

/**
 * WebView设置配置器
 * 统一管理WebSettings的各种配置项
 */
public class WebSettingsConfigurer {
    public WebSettings settings;

    public WebSettingsConfigurer(WebSettings settings) {
        this.settings = settings;
    }

    @SuppressLint("NewApi")
    public void applyDefaults() {
        WebSettings settings0 = settings;
        settings0.setJavaScriptEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings0.setDisplayZoomControls(false);
            settings0.setAllowContentAccess(true);
        }

        settings0.setSupportZoom(false);
        settings0.setBuiltInZoomControls(false); // Hide native zoom controls
        // Replaces the WebView's user agent with CryptoUtils.getUserAgent() instead of extending
        // it.
        settings0.setUserAgentString(CryptoUtils.getUserAgent());
        settings0.setSavePassword(false);
        settings0.setPluginState(WebSettings.PluginState.ON);
        settings0.setAppCacheEnabled(false); // HTML5 API application cache
        settings0.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings0.setGeolocationEnabled(true);
        settings0.setAllowFileAccess(true);

        WebSettings settings1 = this.settings;
        settings1.setDatabaseEnabled(true);
        // File access stays on, but pages loaded from file URLs cannot read other files or other
        // origins.
        settings1.setAllowFileAccessFromFileURLs(false);
        settings1.setAllowUniversalAccessFromFileURLs(false);
        settings1.setDefaultTextEncodingName("utf-8");
        settings1.setTextZoom(100);

        // Mixed-content mode exists only from API 21, so older devices keep their platform
        // default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }
    
    /**
     * 启用广角视图和缩放控制
     */
    public void enableWideViewport() {
        WebSettings settings0 = this.settings;
        settings0.setSupportZoom(true);
        settings0.setLoadWithOverviewMode(true);
        settings0.setBuiltInZoomControls(true);
        settings0.setUseWideViewPort(true);
    }
    
    /**
     * 设置用户代理后缀
     */
    public void appendUserAgent(String suffix) {
        String userAgent = this.settings.getUserAgentString();
        // Each call adds another "; suffix": a user agent UA with suffix X becomes "UA; X".
        userAgent = userAgent + "; " + suffix;
        this.settings.setUserAgentString(userAgent);
    }
    
    /**
     * 启用DOM存储
     */
    public void enableDomStorage() {
        this.settings.setDomStorageEnabled(true);
    }
}
