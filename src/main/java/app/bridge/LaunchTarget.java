/*
 * Immutable value that holds the app id, page path and icon URL of a launch target. Each may be
 * null and is fixed by the constructor; the getters just return the fields.
 */
package app.bridge;

import org.jetbrains.annotations.Nullable;

public final class LaunchTarget {
    @Nullable
    public final String appId;
    @Nullable
    public final String pagePath;
    @Nullable
    public final String iconUrl;

    public LaunchTarget(@Nullable String appId, @Nullable String pagePath, @Nullable String iconUrl) {
        this.appId = appId;
        this.pagePath = pagePath;
        this.iconUrl = iconUrl;
    }

    public final @Nullable
    String getPagePath() {
        return pagePath;
    }

    public final @Nullable
    String getAppId() {
        return appId;
    }

    public final @Nullable
    String getIconUrl() {
        return iconUrl;
    }

}
