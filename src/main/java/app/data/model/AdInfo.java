package app.data.model;

import java.util.HashMap;
import java.util.Map;

public class AdInfo {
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

    public Map<String, Object> toMap() {
        Map<String, Object> report = new HashMap<>();
        report.put("adPlaceId", adPlaceId);
        report.put("adScene", adScene);
        report.put("adSceneId", adSceneId);
        report.put("adSource", adSource);
        report.put("adType", adType);
        report.put("appName", appName);
        report.put("description", description);
        report.put("packageName", packageName);
        report.put("source", source);
        report.put("title", title);
        report.put("picUrl",picUrl);
        report.put("pageUrl",pageUrl);
        return report;
    }
}
