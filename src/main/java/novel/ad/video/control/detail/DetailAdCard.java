/*
 * Drives a detail-page ad card. The four click handlers all funnel into clickAd with the same stat
 * element and their own element tag. The getters turn the item's stats into display text and a
 * rating. Play end is reported before any click handling.
 */
package novel.ad.video.control.detail;

import android.text.TextUtils;

import java.text.DecimalFormat;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.promo.model.ContentItem;
import novel.ad.util.NovelAdUtils;
import novel.ad.video.control.NovelAdVvController;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.ReaderManager;

public class DetailAdCard extends DetailAdBase {
    public DetailAdCard(boolean isVideo,
            ContentItem adData, String pageTag) {
        super(isVideo, adData, pageTag, null);
    }

    public void clickButton() {
        clickAd("addetailurl", AdElementType.TAIL_BUTTON);
    }

    public void clickIcon() {
        clickAd("addetailurl", AdElementType.TAIL_ICON);
    }

    public void clickUserName() {
        clickAd("addetailurl", AdElementType.TAIL_USERNAME);
    }

    public void clickHotArea() {
        clickAd("addetailurl", AdElementType.TAIL_HOTAREA);
    }

    /**
     * Prefers landingUrl over fallbackUrl; when both are empty it returns right after reporting
     * play end, so no URL is stored and no click is logged. An empty url skips the stat, and a
     * null tag skips the ad event.
     */
    public final void clickAd(String url, AdElementType tag) {
        NovelAdVvController.reportPlayEnd(AdElementType.BUTTON);
        String openurl;
        if (!TextUtils.isEmpty(landingUrl)) {
            openurl = landingUrl;
        } else if (!TextUtils.isEmpty(fallbackUrl)) {
            openurl = fallbackUrl;
        } else {
            return;
        }

        NovelAdUtils.storeSetting(openurl);
        if (!TextUtils.isEmpty(url)) {
            clickUrl(url);
        }
        if (tag != null) {
            reportClick(AdScene2.FEEDPAGE_TAIL, tag);
        }

    }

    public void onNextPage() {
        ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        readerManager.sendPluginCommand("turn_to_next_page", "");
        clickUrl("nextpage");
    }

    public String getTitle() {
        return adData == null ? null : adData.title;
    }

    /**
     * Downloads take priority over comments; when both are zero or the stats are missing it
     * returns null.
     */
    public String getCountText() {
        if (adData != null && adData.stats != null && adData.stats.downloads > 0) {
            return formatCount(adData.stats.downloads) + "人下载";
        }
        if (adData != null && adData.stats != null && adData.stats.comments > 0) {
            return formatCount(adData.stats.comments) + "个评论";
        }
        return null;
    }

    public float getRating() {
        if (adData != null && adData.stats != null) {
            float rating = adData.stats.score;
            // Scores above 5 are capped at 5; -1 means there are no stats.
            return rating > 5 ? 5 : rating;
        }
        return -1;
    }

    /**
     * Example: 1500 gives "1.5" plus the thousands suffix, and 12345 gives "1.2" plus the
     * ten-thousands suffix; anything above 99999, and also zero or a negative count, gives the
     * capped text.
     */
    public String formatCount(int count) {
        if (count > 0 && count <= 999) {
            return String.valueOf(count);
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        if (count >= 1000 && count <= 9999) {
            return decimalFormat.format((float) count / 1000) + "千";
        }
        if (count >= 10000 && count <= 99999) {
            return decimalFormat.format((float) count / 10000) + "万";
        }
        return "10万+";
    }

}
