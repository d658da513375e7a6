/*
 * Handles a tap on the ad video cover by recording the click. Only when the shared video-ad stats
 * hold a non-empty scheme URL does it also store that URL, fire the "adurl" click and report a
 * detail-page video click.
 */
package novel.ad.video.control;

import android.text.TextUtils;
import android.view.View;

import ads.track.AdElementType;
import ads.track.AdScene2;

import lib.stats.tracker.click.ViewClickTracker;

import novel.ad.video.control.detail.DetailVideoAd;
import app.novel.reader.NovelReaderAdHelper;
import novel.ad.util.NovelAdUtils;

public class AdClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ViewClickTracker.onClick(v);
        DetailVideoAd videoAdStats = NovelAdVvController.videoStats;
        if (videoAdStats != null && !TextUtils.isEmpty(videoAdStats.schemeUrl)) {
            NovelAdUtils.storeSetting(videoAdStats.schemeUrl);
            videoAdStats.clickUrl("adurl");
            NovelReaderAdHelper.reportClickEvent(AdScene2.NOVELDETAIL, AdElementType.VIDEO,
                    videoAdStats.pageTag, false, null);
        }
    }

    /**
     * The controller is accepted but not kept; all state comes from NovelAdVvController's static
     * fields.
     */
    public AdClickListener(NovelAdVvController owner) {
    }
}
