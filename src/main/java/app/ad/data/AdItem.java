/*
 * Holds the display and tracking fields of one ad. getActionCode derives a numeric code from the
 * attached AdData.VideoInfo type and the action string. applyMonitorUrls replaces the third-party
 * show and click URL lists with the ones parsed into an AdData.AdBody.
 */
package app.ad.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import host.api.novel.ad.model.card.app.AppInfo;
import app.model2.AppModel;
import app.novel.base.json.mapping.annotation.JsonField;

/**
 * 广告对象
 */
public class AdItem implements Serializable {

    public String packageName;//包名
    public String source;//广告来源
    public String title;//标题
    public String description;//描述
    public String buttonText;//按钮文本
    public String actionText;//尾帧按钮文本
    public String statusText;//状态文本
    public String tag;//标签文本
    public String landingUrl;//落地页
    public String imageUrl;//图片
    public int progress;
    public AppModel clickHandler;
    public float rating;//评分
    public int downloadCount;//下载量
    public String action;//check(校验)/download(下载)
    /**
     * Both URL lists start empty; applyMonitorUrls recreates them if they were set to null.
     */
    public List<String> clickUrls = new ArrayList<>();
    public List<String> showUrls = new ArrayList<>();
    public AdData.VideoInfo video;
    public String imageList;

    public String iconUrl;//应用图标
    public String extraInfo;


    @JsonField("app_info")
    public AppInfo appInfo;

    /**
     * 返回广告类型，
     * type=1,action=check(校验),10
     * type=1,action=download(下载),11
     * type=2,action=check(校验),12
     * type=2,action=download(下载),13
     */
    public int getActionCode() {
        // Without a video or an action the code is 0. Otherwise videoType and action pick one of
        // four codes: videoType 2 with "download" gives 13. Any other videoType or action gives 0.
        if (video != null && !TextUtils.isEmpty(action)) {
            if (video.videoType == 1 && "check".equals(action)) {
                return 10;
            } else if (video.videoType == 1 && "download".equals(action)) {
                return 11;
            } else if (video.videoType == 2 && "check".equals(action)) {
                return 12;
            } else if (video.videoType == 2 && "download".equals(action)) {
                return 13;
            }
        }
        return 0;
    }

    /**
     * 更新三方统计点位
     */
    public void applyMonitorUrls(AdData.AdBody adBody) {
        if (showUrls == null) {
            showUrls = new ArrayList<>();
        }
        if (clickUrls == null) {
            clickUrls = new ArrayList<>();
        }
        // Existing URLs are replaced only when the body has at least one monitor entry; a null or
        // empty list leaves them unchanged. adBody itself must not be null. Blank show and click
        // URLs are skipped independently, so the two lists can end up with different lengths.
        if (adBody.monitorUrls != null && adBody.monitorUrls.size() > 0) {
            clickUrls.clear();
            showUrls.clear();
            for (AdData.MonitorUrl monitorUrl : adBody.monitorUrls) {
                if (!TextUtils.isEmpty(monitorUrl.showUrl)) {
                    showUrls.add(monitorUrl.showUrl);
                }
                if (!TextUtils.isEmpty(monitorUrl.clickUrl)) {
                    clickUrls.add(monitorUrl.clickUrl);
                }
            }
        }
    }
}
