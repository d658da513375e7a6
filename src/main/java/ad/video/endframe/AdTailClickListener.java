package ad.video.endframe;

import android.text.TextUtils;
import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.novel.reader.NovelUtility;
import novel.shelf.util.NovelShelfUtils;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;

public class AdTailClickListener implements View.OnClickListener {
    public final EndFrameAdView owner;

    public AdTailClickListener(EndFrameAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        // The landing URL wins over the download URL. With both empty nothing opens, but the stats
        // and the click report still run.
        if (!TextUtils.isEmpty(owner.iconUrl)) {
            NovelUtility.openUrlCompat(owner.mContext, owner.iconUrl);
        } else if (!TextUtils.isEmpty(owner.packageName)) {
            NovelUtility.openUrlCompat(owner.mContext, owner.packageName);
        }
        if (owner.adInfo != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_BUTTON, owner.adInfo.source);
            NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true),
                    "click", "afd",
                    NovelShelfUtils.getJiliTaskId(owner.adInfo.progress),
                    "lastpage",
                    null, "encourage", "");
        }
        // The ad's click URLs are reported after the stats, and only when the owner has a video view.
        if(owner.videoView != null) {
            owner.videoView.reportClickUrls();
        }

    }
}
