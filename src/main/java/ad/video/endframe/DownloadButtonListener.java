/*
 * Handles a click on the video view's download button. It reports the click URLs, records a click
 * stat and log entry when ad data exists, and then reports the video view's own click URLs.
 */
package ad.video.endframe;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.novel.reader.NovelReaderAdHelper;
import novel.shelf.util.NovelShelfUtils;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;

public class DownloadButtonListener implements NovelAdJiliVideoDownloadBtnView.ClickListener {
    public final NovelAdJiliVideoView videoView;
    public final boolean tailStyle;

    public DownloadButtonListener(NovelAdJiliVideoView view, boolean tail) {
        this.videoView = view;
        this.tailStyle = tail;
    }

    @Override
    public void onDownloadClick() {
        NovelReaderAdHelper.reportClickUrls();
        if (videoView.adItem != null) {
            // tailStyle picks both the element type and the page field, so the same listener
            // serves the tail page and the main button.
            AdStatsReporter.reportClick(AdScene2.NAVIDEO, tailStyle ? AdElementType.TAIL_BUTTON : AdElementType.BUTTON, videoView.adItem.source);
            NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true),
                    "click", "afd",
                    NovelShelfUtils.getJiliTaskId(videoView.adItem.progress),
                    tailStyle ? "lastpage" : "addetailurl",
                    null, "encourage", "");
        }
        // This runs even when adItem is null, so the URLs are reported without the stats.
        videoView.reportClickUrls();
    }
}
