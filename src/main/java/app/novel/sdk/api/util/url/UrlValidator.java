package app.novel.sdk.api.util.url;

import okhttp3.HttpUrl;

/**
 * Checks the urls the novel SDK requests.
 */
public final class UrlValidator {
    private UrlValidator() {
    }

    /** An http or https url with a host. */
    public static boolean isValidUrl(String url) {
        return url != null && HttpUrl.parse(url) != null;
    }
}
