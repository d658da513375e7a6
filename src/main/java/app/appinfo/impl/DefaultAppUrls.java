/*
 * Default URL provider, registered with priority -10, that forwards most lookups to the ApiUrls
 * singleton, so those URLs follow its base URL.
 */
package app.appinfo.impl;

import app.bridge.service.ServiceRegistration;
import app.appinfo.AppUrlProvider;

@ServiceRegistration(priority = -10)
public class DefaultAppUrls implements AppUrlProvider {

    @Override
    public String getAuthorizationSetUrl() {
        return ApiUrls.getInstance().getAuthorizationSetUrl();
    }

    @Override
    public String getHistoryUrl() {
        return ApiUrls.getInstance().getHistoryUrl();
    }

    @Override
    public String getAddToDesktopLearnMoreUrl() {
        // The result is ignored; the call only makes sure the singleton exists, and the returned
        // link is fixed regardless of baseUrl.
        ApiUrls.getInstance();
        return "https://static.example/jssdk/h5/add_to_desktop_learn_more/";
    }

    @Override
    public String getLoginUrl() {
        return ApiUrls.getInstance().getLoginUrl();
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().getBaseUrl();
    }

    @Override
    public String getLocationUrl() {
        return ApiUrls.getInstance().getLocationUrl();
    }

    @Override
    public String getAddToDesktopTipsUrl() {
        // Returns the same fixed link as the learn-more URL, which is also independent of baseUrl.
        ApiUrls.getInstance();
        return "https://static.example/jssdk/h5/add_to_desktop_learn_more/";
    }

}
