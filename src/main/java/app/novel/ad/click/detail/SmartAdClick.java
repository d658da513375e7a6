/*
 * Routes a tap on a smart video ad to a URL chosen by tap position and config, then reports the
 * click.
 */
package app.novel.ad.click.detail;

import android.text.TextUtils;

import ads.track.AdElementType;
import ads.track.AdScene2;

import java.util.List;

import novel.ad.util.NovelAdUtils;
import app.novel.ad.click.AdVideoMaskPresenter;
import app.novel.ad.click.NovelAdHvController;
import app.novel.ad.click.NovelAdVideoController;
import app.novel.reader.NovelReaderAdHelper;
import app.media.model.Flags;
import app.promo.model.ContentItem;

public class SmartAdClick extends AdClickBase implements AdVideoMaskPresenter.ControlCallback {

    public SmartAdClick(boolean isLoaded, boolean isReportable, ContentItem info,
                        String sourceId, List<String> urls, List<String> extraParams, Flags config) {
        super(isLoaded, isReportable, info, sourceId, urls, extraParams, config);
    }

    @Override
    public void clickByPosition(int x, int width) {
        // Pausing and the player event happen first, so they occur even when the tap ends without
        // a URL.
        NovelAdVideoController.pauseVideo(false, true);
        NovelAdHvController.reportPlayerEvent(false, true);

        if (config != null && config.ready) {
            if (TextUtils.isEmpty(detailUrl)) {
                // Without a detail URL, a ready config splits the view in half. With width 1080
                // and x 600, 1200 > 1080 selects the right half, which uses adUrl; with x 540,
                // 1080 is not greater, so the left half uses videoUrl.
                if (x * 2 > width) {
                    if (!TextUtils.isEmpty(adUrl)) {
                        NovelAdUtils.storeSetting(adUrl);
                    }
                    // The right half logs and reports even when adUrl is empty.
                    sendClickLog("addetailurl");
                } else {
                    if (!TextUtils.isEmpty(videoUrl)) {
                        NovelAdUtils.storeSetting(videoUrl);
                        sendClickLog("adurl");
                    } else {
                        return;
                    }
                }
            } else {
                NovelAdUtils.storeSetting(detailUrl);
                sendClickLog("addetailurl");
            }
        } else if (TextUtils.isEmpty(detailUrl)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                NovelAdUtils.storeSetting(videoUrl);
                sendClickLog("adurl");
            } else {
                return;
            }
        } else {
            NovelAdUtils.storeSetting(detailUrl);
            sendClickLog("addetailurl");
        }
        NovelReaderAdHelper.reportClickEvent(AdScene2.NOVELDETAIL,
                AdElementType.VIDEO, sourceId, isReportable, this.extraParams);
        NovelAdVideoController.trackEnd(AdElementType.BUTTON);
    }
}
