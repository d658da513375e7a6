/*
 * Handles taps on the tail area of a feed-page ad: icon, user name, button and hot area all go
 * through clickWithTail, while the next-page tap only turns the page and logs.
 */
package app.novel.ad.click.detail;

import android.text.TextUtils;

import ads.track.AdElementType;
import ads.track.AdScene2;

import app.novel.ad.click.NovelAdVideoController;
import app.promo.model.ContentItem;

import java.util.List;

import novel.ad.util.NovelAdUtils;
import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class DetailAdClick extends AdClickBase {

    public DetailAdClick(boolean isLoaded, boolean isReportable, ContentItem info, String sourceId,
                         List<String> urls, List<String> extraParams) {
        super(isLoaded, isReportable, info, sourceId, urls, extraParams, null);
    }

    public void clickHotArea() {
        clickWithTail("addetailurl", AdElementType.TAIL_HOTAREA);
    }

    /**
     * Turns the page and logs only; no URL is stored and no click event is reported.
     */
    public void clickNextPage() {
        ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("turn_to_next_page", "");
        sendClickLog("nextpage");
    }

    public void clickUserName() {
        clickWithTail("addetailurl", AdElementType.TAIL_USERNAME);
    }

    public void clickButton() {
        clickWithTail("addetailurl", AdElementType.TAIL_BUTTON);
    }

    /**
     * Video tracking ends before the URL check, so it ends even when the tap does nothing else.
     * detailUrl wins over adUrl; with both empty, nothing is stored, logged or reported.
     */
    public final void clickWithTail(String log, AdElementType type) {
        NovelAdVideoController.trackEnd(AdElementType.BUTTON);
        String url;
        if (!TextUtils.isEmpty(detailUrl)) {
            url = detailUrl;
        } else if (!TextUtils.isEmpty(adUrl)) {
            url = adUrl;
        } else {
            return;
        }
        NovelAdUtils.storeSetting(url);
        if (!TextUtils.isEmpty(log)) {
            sendClickLog(log);
        }
        // A null type stores and logs the URL but skips the click event report.
        if (type != null) {
            handleClick(AdScene2.FEEDPAGE_TAIL, type);
        }
    }

    public void clickIcon() {
        clickWithTail("addetailurl", AdElementType.TAIL_ICON);
    }
}
