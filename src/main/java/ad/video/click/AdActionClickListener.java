/*
 * Handles a tap on the ad tail's action button. It opens the ad's deep link, or its plain url when
 * no deep link is set. It then reports the click for statistics and fires the video view's click
 * urls. Every field it reads lives on the shared NovelEndFrame.
 */
package ad.video.click;

import android.text.TextUtils;
import android.view.View;

import app.ad.data.AdItem;
import app.novel.reader.NovelUtility;
import ads.track.AdElementType;
import ads.track.AdScene2;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import lib.stats.tracker.click.ViewClickTracker;
import novel.shelf.util.NovelShelfUtils;
import app.novel.ad.stats.AdStatsReporter;

public class AdActionClickListener implements View.OnClickListener {

    public final NovelEndFrame holder;

    public AdActionClickListener(NovelEndFrame videoTailHolder) {
        this.holder = videoTailHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ViewClickTracker.track(view);
        // A non-empty deepLink wins, and url is only tried when deepLink is empty; if both are
        // empty nothing is opened, but the reporting below still runs.
        if (TextUtils.isEmpty(this.holder.deepLink)) {
            if (!TextUtils.isEmpty(this.holder.url)) {
                NovelEndFrame videoTailHolder = this.holder;
                NovelUtility.openUrlCompat(videoTailHolder.mContext, videoTailHolder.url);
            }
        } else {
            NovelEndFrame videoTailHolder2 = this.holder;
            NovelUtility.openUrlCompat(videoTailHolder2.mContext, videoTailHolder2.deepLink);
        }
        AdItem adItem = this.holder.adInfo;
        // Both adInfo and videoView must be set for these two stats, while reportClickUrls below
        // needs only videoView.
        if (adItem != null && this.holder.videoView != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO_TAIL, AdElementType.TAIL_BUTTON, adItem.source);
            NovelEndFrame videoTailHolder3 = this.holder;
            AdItem item = videoTailHolder3.adInfo;
            NovelShelfUtils.sendLastPageStat(item.progress, "horizontal", item.buttonText, "check", videoTailHolder3.sourceTag);
        }
        NovelAdJiliVideoView novelAdVideoView = this.holder.videoView;
        if (novelAdVideoView != null) {
            novelAdVideoView.reportClickUrls();
        }
    }
}
