package novel.ad.inner.listener;

import app.novel.ad.encourage.AdCardTracker;
import novel.ad.inner.model.InnerAdItem;

/**
 * The show and click tracker of one in-chapter ad card, filled from the card's ad item: its style
 * as the page id, its unit as the source, its monitor urls, and the landing or download page.
 */
public class InnerAdClickListener extends AdCardTracker {

    public InnerAdClickListener(boolean nightMode, boolean legal, InnerAdItem item, String otherUnitId) {
        super(legal, false, null, otherUnitId);
        if (item == null) {
            return;
        }
        source = item.unitId;
        showUrls = item.showUrls;
        clickUrls = item.clickUrls;
        if (item.material != null) {
            pageId = item.material.style;
            showTag = item.material.title;
            fallbackUrl = item.material.downloadUrl;
            extra = item.material.extInfo;
        }
    }
}
