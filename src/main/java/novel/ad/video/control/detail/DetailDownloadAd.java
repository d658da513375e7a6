/*
 * Handles a click on the detail-page download ad. It flags the item hidden, dismisses the video
 * player and reports play end, then stores and logs the click like the card variant, but under the
 * NOVELDETAIL scene.
 */
package novel.ad.video.control.detail;

import android.text.TextUtils;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.promo.model.ContentItem;
import novel.ad.util.NovelAdUtils;
import novel.ad.video.control.NovelAdVvController;

public class DetailDownloadAd extends DetailAdBase {

    public DetailDownloadAd(boolean isVideo,
            ContentItem adData, String pageTag) {
        super(isVideo, adData, pageTag, null);
    }

    public void onClick() {
        clickWithTail("addetailurl", AdElementType.BUTTON);
    }

    public final void clickWithTail(String url, AdElementType tag) {
        // The flag is set before the URL check, so it stays set even when no URL exists; the video
        // listener reads it to report the next start as a resume.
        if (adData != null) {
            adData.hidden = true;
        }
        NovelAdVvController.dismissPlayer(false);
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
            reportClick(AdScene2.NOVELDETAIL, tag);
        }

    }
}
