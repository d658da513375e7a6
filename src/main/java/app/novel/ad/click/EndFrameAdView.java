/*
 * A player layer that shows an end-frame ad when playback completes and hides it on an info event.
 * buildView creates a hidden container. On completion the layer replaces the container's contents
 * with a fresh end-frame view and fills it from the player's play info and its extra download
 * task. It then logs and reports the show for adInfo and makes the container visible. When adInfo
 * is null, the stats step is skipped and the frame gets a null listener.
 */
package app.novel.ad.click;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvEndFrameLayerView;
import ads.track.AdScene2;

import app.novel.detail.ui.NovelDownloadTask;
import app.novel.ad.click.detail.DetailAdClick;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.InfoWrapper;
import app.player.listener.wrap.PlaylistAdapter;
import novel.ad.util.NovelAdUtils;

/**
 * 尾帧广告
 */
public class EndFrameAdView extends BaseVideoLayer {

    /**
     * Container returned by getView. It holds at most one end-frame view at a time.
     */
    public RelativeLayout endFrameLayout;
    /**
     * When set, this serves as the end frame's click listener and as the source of the page type,
     * flags and id used in the show stats.
     */
    public DetailAdClick adInfo;
    public View endFrameView;

    @Override
    public void buildView() {
        // The container starts hidden so nothing shows before playback completes.
        endFrameLayout = new RelativeLayout(mContext);
        endFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public int[] getEventOrder() {
        return new int[]{
                4
        };
    }

    @Override
    public View getView() {
        return endFrameLayout;
    }

    @Override
    public void onPlayerEvent(PlaylistAdapter inAdapter) {
        super.onPlayerEvent(inAdapter);
        // A null adapter is ignored, and so is an empty title, before the switch on the event
        // name.
        if (inAdapter == null) {
            return;
        }
        if (!TextUtils.isEmpty(inAdapter.getTitle())) {
            switch (inAdapter.getTitle()) {
                case "player_event_on_complete":
                    // This stays null unless the video source's extra is a NovelDownloadTask;
                    // otherwise the end frame receives null download info.
                    NovelDownloadTask downloadInfos = null;
                    if (endFrameLayout != null) {
                        // Clearing first keeps a single end-frame view even when completion fires
                        // more than once.
                        endFrameLayout.removeAllViews();
                        endFrameView = new NovelAdHvEndFrameLayerView(mContext, null);
                        endFrameLayout.addView(endFrameView);
                    }
                    // Without full play info the container stays hidden and no stats are sent,
                    // although the new end-frame view has already been added.
                    if (getNovelVideoPlayer() != null
                            && getNovelVideoPlayer().getVideoSource() != null
                            && getNovelVideoPlayer().getVideoSource().getPlayInfo() != null) {
                        InfoWrapper wrapper = getNovelVideoPlayer().getVideoSource().getPlayInfo();
                        if (endFrameView != null && wrapper != null) {
                            if (endFrameView instanceof NovelAdHvEndFrameLayerView) {
                                // The icon URL is taken from the wrapper's title text and the app
                                // name from its artist field.
                                NovelAdHvEndFrameLayerView frameLayerView = ((NovelAdHvEndFrameLayerView) endFrameView)
                                        .setIconUrl(wrapper.getTitleText())
                                        .setAppName(wrapper.getArtist());
                                if (getNovelVideoPlayer() != null && getNovelVideoPlayer().getVideoSource() != null) {
                                    Object infos = getNovelVideoPlayer().getVideoSource().getExtra();
                                    if (infos != null && infos instanceof NovelDownloadTask) {
                                        downloadInfos = (NovelDownloadTask) infos;
                                    }
                                }
                                frameLayerView.setDownloadInfo(downloadInfos).setFrameListener(adInfo);
                            }
                        }

                        if (adInfo != null) {
                            // The stats fields come from adInfo: the novel source from isLoaded,
                            // the position from isLoaded and isReportable, and the detail type
                            // from pageType.
                            String bookInterfaceData = NovelAdUtils.getNovelSource(adInfo.isLoaded);
                            String source = NovelAdUtils.getAdPosition(adInfo.isLoaded, adInfo.isReportable);
                            String type = adInfo.pageType;
                            String detailId = NovelAdUtils.getDibarType(type);
                            NovelShelfUtil.logAdStat(bookInterfaceData, "show", "afd", source, "lastpage", type, detailId, "");
                            AdStatsReporter.reportCardShow(AdScene2.FEEDPAGE_TAIL, adInfo.sourceId);
                        }

                        // The container is made visible last, after the view is filled and the
                        // show is reported.
                        if (endFrameLayout != null) {
                            endFrameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Any info event hides the container. The end-frame view stays inside it until the
                // next completion replaces it.
                case "player_event_on_info":
                    if (endFrameLayout != null)
                        endFrameLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This layer ignores control events.
     */
    @Override
    public void onControlEvent(PlaylistAdapter inAdapter) {

    }
}
