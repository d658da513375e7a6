/*
 * Contract for supplying the app's service and help-page URLs; implementations are also
 * PreloadListeners.
 */
package app.appinfo;

import app.bridge.PreloadListener;

public interface AppUrlProvider extends PreloadListener {
    String getAuthorizationSetUrl();
    String getHistoryUrl();
    String getAddToDesktopLearnMoreUrl();
    String getLoginUrl();
    String getBaseUrl();
    String getLocationUrl();
    String getAddToDesktopTipsUrl();
}
