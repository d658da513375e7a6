/*
 * Placeholder row for the feed list. It implements IBasicCPUData so it can sit in the same list as
 * items loaded through the SDK, and it carries only an AdScene and an optional View slot. getType
 * returns "native_ad", which lets callers tell it apart from SDK rows; FeedUtils.isAdItem returns
 * false for it because that method only matches "ad". Every other getter returns null, zero or
 * false, and the impression, click, dislike and listener methods do nothing. Callers must
 * therefore null-check any string, list or JSON value they read from it.
 */
package app.ad.feed;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.pribeza.board.constant.AdScene;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信息流中的原生广告占位项，只携带类型和广告场景
 */
public class NativeAdData implements IBasicCPUData {

    public static final String NATIVE_AD_TYPE = "native_ad";

    /**
     * The class never assigns this field, so it stays null until outside code sets it.
     */
    public View view;

    /**
     * 传入的广告场景
     */
    public AdScene scene;

    /**
     * Nothing here checks the scene, so null is accepted and returned unchanged by getScene.
     */
    public NativeAdData(AdScene scene) {
        this.scene = scene;
    }

    public AdScene getScene() {
        return scene;
    }

    @Override
    public String getTitle() {
        // 标题
        return null;
    }

    @Override
    public String getDesc() {
        // 描述
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getType() {
        // This is the only value the class reports that is not null, zero or false. Comparing
        // getType() with NATIVE_AD_TYPE is how placeholder rows can be separated from SDK rows.
        return NATIVE_AD_TYPE;
    }

    @Override
    public List<String> getImageUrls() {
        // Returns null rather than an empty list, so looping over the result without a check
        // throws NullPointerException; getSmallImageUrls behaves the same way.
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getThumbUrl() {
        return null;
    }

    @Override
    public int getThumbWidth() {
        return 0;
    }

    @Override
    public int getThumbHeight() {
        return 0;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getAuthor() {
        // 作者
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getVUrl() {
        return null;
    }

    @Override
    public String getContentClickUrl() {
        return null;
    }

    /**
     * The impression and click hooks are no-ops, so no SDK tracking runs for this row.
     */
    @Override
    public void onImpression(View view) {
    }

    @Override
    public void handleClick(View view) {
    }

    @Override
    public void clickHotItem(View view) {
    }

    /**
     * The listener passed in is not stored and is never called back.
     */
    @Override
    public void setStatusListener(CpuNativeStatusCB cpuStatusCB) {
    }

    @Override
    public void handleDislikeClick(View view, int reason) {
    }

    /**
     * Returns null rather than an empty JSONArray; getExtra likewise returns null rather than an
     * empty JSONObject.
     */
    @Override
    public JSONArray getDislikeReasons() {
        return null;
    }

    @Override
    public int getActionType() {
        return 0;
    }

    @Override
    public double getScore() {
        return 0;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public int getStyleTypeCpu() {
        return 0;
    }

    @Override
    public boolean isCanGoLp() {
        return false;
    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    @Override
    public String getHotWord() {
        return null;
    }

    @Override
    public long getHotId() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getPlayCounts() {
        return 0;
    }

    @Override
    public int getCommentCounts() {
        return 0;
    }

    @Override
    public int getAttribute() {
        return 0;
    }

    @Override
    public int getDownloadStatus() {
        return 0;
    }

    @Override
    public boolean isAutoplay() {
        return false;
    }

    @Override
    public long getCtime() {
        return 0;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public int getPresentationType() {
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public void markDislike(String[] strings) {
    }

    @Override
    public List<String> getSmallImageUrls() {
        return null;
    }
}
