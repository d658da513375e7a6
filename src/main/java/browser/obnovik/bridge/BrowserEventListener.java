/*
 * Host-side receiver for browser events, with engine web views already wrapped as
 * SailorWebViewWrapper; that wrapper may be null when the engine supplied no view. isHomePage and
 * shouldOverrideUrl return answers to the engine, and the remaining methods are notifications.
 */
package browser.obnovik.bridge;

import android.graphics.Bitmap;

import app.novel.core.BaseBrowserInterface;
import app.novel.blink.webview.SailorWebViewWrapper;

public interface BrowserEventListener extends BaseBrowserInterface {

    boolean isHomePage();

    void onLoadStart();

    void onLoadError();

    void onLoadFinish();

    void onUrlChanged(String url);

    void onReceivedTitle2(SailorWebViewWrapper sailorWebViewWrapper, String title);

    void onProgressChanged2(SailorWebViewWrapper sailorWebViewWrapper, int newProgress);

    void onSecurityChanged(SailorWebViewWrapper sailorWebViewWrapper, int securityLevel);

    boolean shouldOverrideUrl(SailorWebViewWrapper sailorWebViewWrapper, String url);

    void onPageCommit(SailorWebViewWrapper sailorWebViewWrapper, String url);

    void onDestroyView();

    void onBack();

    void onPageFinishedUrl(SailorWebViewWrapper sailorWebViewWrapper, String url);

    void onPageStartedUrl(SailorWebViewWrapper sailorWebViewWrapper, String url);

    void onPageStarted2(SailorWebViewWrapper sailorWebViewWrapper, String url, Bitmap bitmap);

    /**
     * This boolean is filled from the forwarder's isReload argument.
     */
    void onPageFinished2(SailorWebViewWrapper sailorWebViewWrapper, String url, boolean isGoBack);

    void onReceivedError2(SailorWebViewWrapper sailorWebViewWrapper, int errorCode, String description, String failingUrl);
}
