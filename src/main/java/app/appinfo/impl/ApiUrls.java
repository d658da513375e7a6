/*
 * Lazily created singleton that builds API endpoint URLs by appending fixed paths to a shared,
 * mutable base URL.
 */
package app.appinfo.impl;

public class ApiUrls {
    /**
     * Every getter reads this field, so changing it changes all URLs built afterwards.
     */
    public String baseUrl = "https://api.example";
    public static volatile ApiUrls instance;

    public static ApiUrls getInstance() {
        // Double-checked locking; the volatile instance field lets other threads see a fully built
        // object.
        if (instance == null) {
            synchronized (ApiUrls.class) {
                if (instance == null) {
                    instance = new ApiUrls();
                }
            }
        }
        return instance;
    }

    public String getLoginUrl() {
        return baseUrl + "/api/apps/v2/login?appid=";
    }

    public String getLocationUrl() {
        return baseUrl + "/api/apps/location/user";
    }

    public String getAuthorizationSetUrl() {
        return baseUrl + "/api/apps/authorization/set";
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getHistoryUrl() {
        return baseUrl + "/api/apps/history";
    }

}
