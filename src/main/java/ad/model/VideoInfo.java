/*
 * Holds a video ad's playback data (URL, vid, duration, command) together with the banner texts,
 * app name, package and download or page URLs shown around it; AdContent carries it as videoInfo.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class VideoInfo {

    /**
     * Left as Object, so its shape depends on the JSON and callers must check its type.
     */
    @JsonField("ext")
    public Object ext;
    @JsonField("title")
    public String title;
    @JsonField("posterImage")
    public String posterImage;
    @JsonField("bannerIcon")
    public String bannerIcon;
    @JsonField("bannerTitle")
    public String bannerTitle;
    @JsonField("bannerBrandName")
    public String bannerBrandName;
    @JsonField("bannerLawContent")
    public String bannerLawContent;
    @JsonField("bannerButtonText")
    public String bannerButtonText;
    @JsonField("bannerButtonScheme")
    public String bannerButtonScheme;
    @JsonField("bannerShareUrl")
    public String bannerShareUrl;
    @JsonField("appName")
    public String appName;
    @JsonField("packageName")
    public String packageName;
    @JsonField("downloadUrl")
    public String downloadUrl;
    @JsonField("pageUrl")
    public String pageUrl;
    @JsonField("videoTime")
    public long videoTime;
    @JsonField("vid")
    public String vid;
    @JsonField("extInfo")
    public String extInfo;
    @JsonField("videoUrl")
    public String videoUrl;
    @JsonField("video_cmd")
    public String videoCmd;
}
