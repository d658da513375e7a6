package app.data.model;

import java.util.HashMap;
import java.util.Map;

public class EventReport {

    public static class EventReportBuilder {
        public String adPlaceId;
        public String adScene;
        public String adSceneId;
        public String adSource;
        public String adType;
        public String appName;
        public String description;
        public String packageName;
        public String source;
        public String title;
        public String picUrl;
        public String pageUrl;
        public String extraString12;
        public String extraString13;
        public String extraString14;
        public String extraString15;
        public String extraString16;
        public String extraString17;
        public int b18Value;
        public int b19Value;
        public String jsonParam;

        public EventReportBuilder setB18Value(int b18Value) {
            this.b18Value = b18Value;
            return this;
        }

        public EventReportBuilder setB19Value(int b19Value) {
            this.b19Value = b19Value;
            return this;
        }

        public EventReportBuilder setExtraString17(String extraString17) {
            this.extraString17 = extraString17;
            return this;
        }

        public EventReportBuilder setJsonParam(String jsonParam) {
            this.jsonParam = jsonParam;
            return this;
        }

        public EventReportBuilder setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public EventReportBuilder setAdPlaceId(String adPlaceId) {
            this.adPlaceId = adPlaceId;
            return this;
        }

        public EventReportBuilder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public EventReportBuilder setExtraString12(String extraString12) {
            this.extraString12 = extraString12;
            return this;
        }


        public EventReportBuilder setExtraString13(String extraString13) {
            this.extraString13 = extraString13;
            return this;
        }

        public EventReportBuilder setExtraString14(String extraString14) {
            this.extraString14 = extraString14;
            return this;
        }

        public EventReportBuilder setExtraString15(String extraString15) {
            this.extraString15 = extraString15;
            return this;
        }

        public EventReportBuilder setExtraString16(String extraString16) {
            this.extraString16 = extraString16;
            return this;
        }

        public EventReportBuilder setAdScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        public EventReportBuilder setAdSceneId(String adSceneId) {
            this.adSceneId = adSceneId;
            return this;
        }

        public EventReportBuilder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public EventReportBuilder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public EventReportBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public EventReportBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public EventReportBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }


        public EventReportBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public EventReportBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public EventReport build() {
            return new EventReport(this);
        }
    }

    public String eventId;
    public String adScene;
    public String adSceneId;
    public String adSource;
    public String adType;
    public String appName;
    public String description;
    public String packageName;
    public String source;
    public String title;
    public String picUrl;
    public String pageUrl;
    public String extraString12;
    public String extraString13;
    public String extraString14;
    public String extraString15;
    public String extraString16;
    public String extraString17;
    public int b18Value;
    public int b19Value;
    public String jsonParam;


    private EventReport(EventReportBuilder builder1) {
        eventId = builder1.adPlaceId;
        adScene = builder1.adScene;
        adSceneId = builder1.adSceneId;
        adSource = builder1.adSource;
        adType = builder1.adType;
        appName = builder1.appName;
        description = builder1.description;
        packageName = builder1.packageName;
        source = builder1.source;
        title = builder1.title;
        picUrl = builder1.picUrl;
        pageUrl = builder1.pageUrl;

        extraString12 = builder1.extraString12;
        extraString13 = builder1.extraString13;
        extraString14 = builder1.extraString14;
        extraString15 = builder1.extraString15;
        extraString16 = builder1.extraString16;
        extraString17 = builder1.extraString17;
        b18Value = builder1.b18Value;
        b19Value = builder1.b19Value;
        jsonParam = builder1.jsonParam;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> report = new HashMap<>();
        report.put("eventId", eventId);
        putIfNotNull(report, "b1", adScene);
        putIfNotNull(report, "b2", adSceneId);
        putIfNotNull(report, "b3", adSource);
        putIfNotNull(report, "b4", adType);
        putIfNotNull(report, "b5", appName);
        putIfNotNull(report, "b6", description);
        putIfNotNull(report, "b7", packageName);
        putIfNotNull(report, "b8", source);
        putIfNotNull(report, "b9", title);
        putIfNotNull(report, "b10", picUrl);
        putIfNotNull(report, "b11", pageUrl);
        putIfNotNull(report, "b12", extraString12);
        putIfNotNull(report, "b13", extraString13);
        putIfNotNull(report, "b14", extraString14);
        putIfNotNull(report, "b15", extraString15);
        putIfNotNull(report, "b16", extraString16);
        putIfNotNull(report, "b17", extraString17);
        putIfNotNull(report, "b18", b18Value);
        putIfNotNull(report, "b19", b19Value);
        report.put("jsonParam", jsonParam);
        return report;
    }

    private void putIfNotNull(Map<String, Object> report, String key, Object value) {
        if (value != null) {
            report.put(key, value);
        }
    }

}
