// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): a plain news item of the stand-in feed, its picture (thumb and image) the path of
// the loader's placeholder file. A click opens nothing; impression and click are counted.
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

class CPUData implements IBasicCPUData {
    private final String channelId;
    private final String title;
    private final long ctime;
    private final String picture;
    int impressions;
    int clicks;

    CPUData(String channelId, String title, long ctime, String picture) {
        this.channelId = channelId;
        this.title = title;
        this.ctime = ctime;
        this.picture = picture;
    }

    public String getTitle() { return title; }
    /**
     * In this stub, getDesc repeats the title, and the hot word, hot id and update time are
     * derived from the title and creation time. An item from the real feed carries the values the
     * server sends.
     */
    public String getDesc() { return title; }
    public String getIconUrl() { return null; }
    public String getType() { return "news"; }
    public List<String> getImageUrls() { return picture == null ? Collections.emptyList() : Collections.singletonList(picture); }
    public List<String> getSmallImageUrls() { return Collections.emptyList(); }
    public String getImage() { return picture; }
    public String getThumbUrl() { return picture; }
    public int getThumbWidth() { return 0; }
    public int getThumbHeight() { return 0; }
    public String getBaiduLogoUrl() { return null; }
    public String getAdLogoUrl() { return null; }
    public String getBrandName() { return null; }
    public String getAuthor() { return "stand-in"; }
    public String getLabel() { return null; }
    public String getVUrl() { return null; }
    public String getContentClickUrl() { return null; }
    public void onImpression(View view) { impressions++; }
    public void handleClick(View view) { clicks++; }
    public void clickHotItem(View view) { clicks++; }
    public void setStatusListener(CpuNativeStatusCB cb) { }
    public void handleDislikeClick(View view, int reason) { }
    public JSONArray getDislikeReasons() { return new JSONArray(); }
    public int getActionType() { return 1; }
    public double getScore() { return 0; }
    public String getAppVersion() { return null; }
    public String getAppPublisher() { return null; }
    public String getAppPrivacyUrl() { return null; }
    public String getAppPermissionUrl() { return null; }
    public String getAppPackageName() { return null; }
    public boolean isNeedDownloadApp() { return false; }
    public int getStyleTypeCpu() { return 0; }
    public boolean isCanGoLp() { return false; }
    public String getUpdateTime() { return String.valueOf(ctime); }
    public String getHotWord() { return title; }
    public long getHotId() { return ctime; }
    public int getDuration() { return 0; }
    public int getPlayCounts() { return 0; }
    public int getCommentCounts() { return 0; }
    public int getAttribute() { return 0; }
    public int getDownloadStatus() { return 0; }
    public boolean isAutoplay() { return false; }
    public long getCtime() { return ctime; }
    public boolean isTop() { return false; }
    public String getChannelName() { return channelId; }
    public String getChannelId() { return channelId; }
    public JSONObject getExtra() { return new JSONObject(); }
    public int getPresentationType() { return 0; }
    public int getAdHeight() { return 0; }
    public int getAdWidth() { return 0; }
    public void markDislike(String[] reasons) { }
}
