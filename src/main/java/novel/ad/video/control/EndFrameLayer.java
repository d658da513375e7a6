/*
 * Player layer that puts an end card over the ad video when playback completes. It owns one
 * RelativeLayout that stays hidden until then. On completion it swaps in a small or large
 * end-frame view and fills it from the play info, the download task on the video source and the
 * adInfo card. It then logs and reports the tail-page show and only after that makes the layout
 * visible. Any info event hides the layout again.
 */
package novel.ad.video.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import ads.track.AdScene2;

import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvEndFrameLayerViewSmall;

import novel.ad.video.control.detail.DetailAdCard;
import app.novel.detail.ui.NovelDownloadTask;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.NovelUtility;
import novel.ad.util.NovelAdUtils;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.InfoWrapper;
import app.player.listener.wrap.PlaylistAdapter;

public class EndFrameLayer extends BaseVideoLayer implements View.OnClickListener {
    /**
     * End-frame view now inside layout; replaced on each completion.
     */
    public View currentView;
    public RelativeLayout layout;
    /**
     * Ad card that picks the view size, fills its text and tags the show reports. When null, the
     * large view is used and no show is logged.
     */
    public DetailAdCard adInfo;

    @Override
    public int[] getEventOrder() {
        return new int[]{4};
    }

    @Override
    public void buildView() {
        // Starts hidden; onPlayerEvent reveals it only after a completion that has play info.
        layout = new RelativeLayout(mContext);
        layout.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void onControlEvent(PlaylistAdapter event) {

    }

    @Override
    public void onPlayerEvent(PlaylistAdapter event) {
        super.onPlayerEvent(event);
        // Events without a title give nothing to switch on, so they are ignored.
        if (event == null || TextUtils.isEmpty(event.getTitle())) {
            return;
        }

        switch (event.getTitle()) {
            case "player_event_on_info":
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                break;
            case "player_event_on_complete":
                // The small view is used when adInfo is set and the ad is not a video, the user is
                // VIP, or the video's trackInfo is visible. Example: a video ad for a non-VIP user
                // with null trackInfo fails every test and gets the large view, and so does a null
                // adInfo.
                if (layout != null && !(adInfo == null || (!(adInfo.isVideo && !NovelUtility.isVip())
                        || (adInfo.isVideo && adInfo.trackInfo != null && adInfo.trackInfo
                        .visible)) == false)) {
                    layout.removeAllViews();
                    currentView = new NovelAdVvEndFrameLayerViewSmall(mContext, null);
                    layout.addView(currentView);

                } else if (layout != null) {
                    layout.removeAllViews();
                    currentView = new NovelAdVvEndFrameLayerViewLarge(mContext, null);
                    layout.addView(currentView);

                }

                // Without play info the new view is left unfilled and the layout stays hidden.
                if (getNovelVideoPlayer() != null && getNovelVideoPlayer().getVideoSource() != null &&
                        getNovelVideoPlayer().getVideoSource().getPlayInfo() != null) {

                    InfoWrapper wrapper =  getNovelVideoPlayer().getVideoSource().getPlayInfo();
                    if (currentView != null && wrapper != null) {
                        if (currentView instanceof NovelAdVvEndFrameLayerViewLarge) {
                            NovelAdVvEndFrameLayerViewLarge presenter = (NovelAdVvEndFrameLayerViewLarge) currentView;
                            // Both view types take the same chain: image from the title text, name
                            // from the artist, download button from the source's extra, then the
                            // player, with the ad card as listener.
                            presenter.setImageUrl(wrapper.getTitleText()).setName(wrapper.getArtist()).bindDownloadButton(getPosterData()).setVideoPlayer(getNovelVideoPlayer()).setListener(adInfo);
                            if (adInfo != null) {
                                presenter.setDesc(adInfo.getTitle());
                                presenter.showGrade(adInfo.getRating());
                                presenter.setNumDes(adInfo.getCountText());
                            }
                        } else if (currentView instanceof NovelAdVvEndFrameLayerViewSmall) {
                            NovelAdVvEndFrameLayerViewSmall presenter = (NovelAdVvEndFrameLayerViewSmall) currentView;
                            presenter.setImageUrl(wrapper.getTitleText()).setName(wrapper.getArtist()).bindDownloadButton(getPosterData()).setVideoPlayer(getNovelVideoPlayer()).setListener(adInfo);
                            if (adInfo != null) {
                                presenter.setDesc(adInfo.getTitle());
                                presenter.showGrade(adInfo.getRating());
                                presenter.setNumDes(adInfo.getCountText());
                            }
                        }
                    }
                    if (adInfo != null) {
                        // Logs an "afd" show at "lastpage" with source, position and type derived
                        // from the ad kind and id, then reports the feed-tail show under the
                        // card's page tag.
                        String extVlue1 = NovelAdUtils.getNovelSource(adInfo.isVideo);
                        String extValue2 = NovelAdUtils.getAdPosition(adInfo.isVideo, false);
                        String adId = adInfo.adId;
                        String extValue4 =  NovelAdUtils.getDibarType(adId);
                        NovelShelfUtil.logAdStat(extVlue1, "show", "afd", extValue2, "lastpage", adId, extValue4, "");
                        AdStatsReporter.reportCardShow(AdScene2.FEEDPAGE_TAIL, adInfo.pageTag);
                    }
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the source's extra only when it is a NovelDownloadTask. Returns null when there is
     * no player, no source, or another type.
     */
    public final NovelDownloadTask getPosterData() {
        if (getNovelVideoPlayer() != null && getNovelVideoPlayer().getVideoSource() != null) {
            Object attachment = getNovelVideoPlayer().getVideoSource().getExtra();
            if (attachment != null && attachment instanceof NovelDownloadTask) {
                 return (NovelDownloadTask) attachment;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only tracks the click.
        ViewClickTracker.onClick(v);
    }
}
