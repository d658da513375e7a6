package app.activity.proxy;

import android.text.TextUtils;
import app.host.bridge.MiniAppHostFacade;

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
        this.baseUrl = "https://feedback-host.example";
        // A base URL supplied by the host replaces the default one
        String hostBaseUrl = MiniAppHostFacade.getInstance().getAppName();
        if (!TextUtils.isEmpty(hostBaseUrl)) {
            this.baseUrl = hostBaseUrl;
        }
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
