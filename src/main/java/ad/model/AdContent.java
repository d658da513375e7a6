/*
 * Holds one ad's content as fields bound to JSON keys: monitor URLs, common data, video details,
 * deeplink info and a nested AdItem under "operate". AdTemplate reaches it through its content
 * field.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

import app.ad.data.AdData;

import java.util.List;

public class AdContent {

    @JsonField("id")
    public String id;
    @JsonField("ad_monitor_url")
    public List<AdData.MonitorUrl> monitorUrls;
    @JsonField("ad_common")
    public AdData.AdCommon adCommon;
    @JsonField("encourage_info")
    public AdData.EncourageInfo encourageInfo;
    @JsonField("video")
    public AdData.VideoInfo video;
    @JsonField("deeplink_info")
    public AppInfo deeplinkInfo;
    @JsonField("invokeable")
    public int invokeable;
    /**
     * This is ad.model.VideoInfo, a different type from the AdData.VideoInfo held in video above.
     */
    @JsonField("videoInfo")
    public VideoInfo videoInfo;
    @JsonField("operate")
    public AdItem operate;
}
