package app.bridge;

/**
 * The program a feedback is about, as the host's own feedback page gets it.
 */
public class FeedbackInfo {
    public final String appId;
    public final String icon;
    public final String appName;
    public final String version;
    public final String versionType;

    public FeedbackInfo(String appId, String icon, String appName, String version, String versionType) {
        this.appId = appId;
        this.icon = icon;
        this.appName = appName;
        this.version = version;
        this.versionType = versionType;
    }
}
