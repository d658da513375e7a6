/*
 * Ad placeholder that only forwards its arguments; unlike the other variants it passes trackInfo
 * through.
 */
package novel.ad.video.control.detail;

import app.media.model.Flags;
import app.promo.model.ContentItem;

public class DetailEmptyAd extends DetailAdBase {
    public DetailEmptyAd(boolean isVideo, ContentItem adData, String pageTag, Flags trackInfo) {
        super(isVideo, adData, pageTag, trackInfo);
    }

    public void onEmptyAction() {

    }
}
