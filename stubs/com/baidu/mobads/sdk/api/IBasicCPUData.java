// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): one item of the content feed (news, video or ad).
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public interface IBasicCPUData {
    /** Download and privacy events of an app item. */
    interface CpuNativeStatusCB {
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getType();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getImage();

    String getThumbUrl();

    int getThumbWidth();

    int getThumbHeight();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    String getBrandName();

    String getAuthor();

    String getLabel();

    String getVUrl();

    String getContentClickUrl();

    void onImpression(View view);

    void handleClick(View view);

    void clickHotItem(View view);

    void setStatusListener(CpuNativeStatusCB cb);

    void handleDislikeClick(View view, int reason);

    JSONArray getDislikeReasons();

    int getActionType();

    double getScore();

    String getAppVersion();

    String getAppPublisher();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAppPackageName();

    boolean isNeedDownloadApp();

    int getStyleTypeCpu();

    boolean isCanGoLp();

    String getUpdateTime();

    String getHotWord();

    long getHotId();

    int getDuration();

    int getPlayCounts();

    int getCommentCounts();

    int getAttribute();

    int getDownloadStatus();

    boolean isAutoplay();

    long getCtime();

    boolean isTop();

    String getChannelName();

    String getChannelId();

    JSONObject getExtra();

    int getPresentationType();

    int getAdHeight();

    int getAdWidth();

    void markDislike(String[] reasons);
}
