package app.activity.proxy;

public class FeedbackUrls {
    /**
     * volatile makes the double-checked creation in getInstance publish only a fully constructed
     * instance.
     */
    public static volatile FeedbackUrls instance;
    public String baseUrl;

    public static FeedbackUrls getInstance() {
        if (instance == null) {
            synchronized (FeedbackUrls.class) {
                if (instance == null) {
                    instance = new FeedbackUrls();
                }
            }
        }
        return instance;
    }

    /**
     * baseUrl is fixed once here, so later host changes never reach an existing instance.
     */
    public FeedbackUrls() {
        // The feedback server is the platform server of the setting "miniapp.server.url" (SettingsHolder);
        // the host's app name is no address.
        String hostBaseUrl = SettingsHolder.getInstance().getBaseUrl();
        this.baseUrl = hostBaseUrl.endsWith("/") ? hostBaseUrl.substring(0, hostBaseUrl.length() - 1) : hostBaseUrl;
    }

    public String getCommonFeedbackListUrl() {
        // Every path starts with a slash, so a baseUrl ending in one would produce a double slash.
        return this.baseUrl + "/feedback/2/common_feedback_list/";
    }

    public String getUploadImageUrl() {
        return this.baseUrl + "/feedback/image/v1/upload/";
    }

    public String getPostMessageUrl() {
        return this.baseUrl + "/feedback/2/post_message/";
    }

    public String getReportDurationUrl() {
        return this.baseUrl + "/api/apps/report_duration";
    }

    public String getReportContentUrl() {
        return this.baseUrl + "/api/feedback/v1/report_content/";
    }

    public String getReportOptionUrl() {
        return this.baseUrl + "/feedback/2/report/option/";
    }
}
