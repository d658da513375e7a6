/*
 * Drives the ad video on a detail card. bind fills the card's cover, bottom bar and download views
 * from a ContentItem and records it. attachPlayer, reached through onViewAttached and
 * BindRunnable, creates, reuses or replaces the player and then starts, resumes or shows an
 * offline tip. The player, cover view, current model, stats and source key are static, so all
 * instances and the click and poster helpers share one player and one stats object. A Boolean tag
 * on the cover view gates the show report: bind and dismissPlayer set it to false and attachPlayer
 * flips it to true.
 */
package novel.ad.video.control;

import player.event.ControlEvent;
import android.view.View;
import android.view.ViewGroup;

import ads.track.AdElementType;
import ads.track.AdScene2;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvCoverView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvDownloadAppInfoView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvBottomViewSmall;
import com.example.novelaarmerge.R;

import app.media.model.Flags;
import novel.ad.video.control.detail.DetailAdCard;
import novel.ad.video.control.detail.DetailDownloadAd;
import novel.ad.video.control.detail.DetailEmptyAd;
import novel.ad.video.control.detail.DetailVideoAd;
import app.novel.detail.ui.NovelDownloadTask;
import app.novel.detail.ui.NovelInfoBinder;
import app.media.player.model.MediaInfo;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.discovery.ui.NovelLog;
import app.promo.model.ContentItem;
import app.novel.net.callback.NetworkUtils;
import novel.ad.util.NovelAdUtils;
import app.player.base.VideoPlayerApi;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class NovelAdVvController {

    /**
     * One shared player, null until the first attachPlayer; the poster callbacks dereference it.
     */
    public static NovelAdVvPlayer player;

    /**
     * Cover of the last bound card; its tag holds the "show already reported" flag.
     */
    public static NovelAdVvCoverView coverView;

    public static ContentItem currentModel;
    /**
     * Item the player was last set up for, compared by reference in attachPlayer.
     */
    private static ContentItem playerModel;

    /**
     * View last passed to bind or attachPlayer; onViewAttached proceeds only for this exact view.
     */
    public View rootView;

    /**
     * Stats for the last bound item, replaced on every bind and read by AdClickListener and the
     * static report methods.
     */
    public static DetailVideoAd videoStats;

    public static String sourceKey;

    public Flags adInfo;

    /**
     * Acts only when the player is playing, paused or completed. With fromTail it also clears the
     * cover's reported flag, so the next attach reports a show again, and reports the title
     * element's play end.
     */
    public static void dismissPlayer(boolean fromTail) {
        if (player == null) {
            return;
        }
        if (player.isPlaying() || player.isPause() || player.isCompleted()) {
            player.refreshAndNotify(fromTail);
            if (fromTail) {
                if (coverView != null) {
                    coverView.setTag(false);
                }
                reportPlayEnd(AdElementType.TITLE);
            }
        }
    }

    /**
     * Does nothing unless the player is playing. After pausing, isPlayer reports a pause and
     * isFull a completion; both fire when both flags are true.
     */
    public static void onPlayerPaused(boolean isPlayer, boolean isFull) {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
            if (isPlayer && videoStats != null) {
                videoStats.onVideoPaused(player);
            }
            if (isFull && videoStats != null) {
                videoStats.onVideoCompleted(player);
            }
        }
    }

    public boolean showPoster;

    public NovelAdVvController(boolean showPoster) {
        this.showPoster = showPoster;
    }

    /**
     * A null view or model changes nothing. Covers, bottom bar and the player source are set up
     * only when the model has videoInfo.
     */
    public synchronized void bind(ContentItem model, View view, String source, Flags info) {
        if (view != null && model != null) {
            videoStats = new DetailVideoAd(showPoster, model, source);
            sourceKey = source;
            adInfo = info;
            rootView = view;
            currentModel = model;
            if (model.videoInfo != null) {
                NovelAdVvCoverView bitmapCoverView = rootView.findViewById(R.id.cover_view_bitmap);
                coverView = rootView.findViewById(R.id.cover_view);
                if (bitmapCoverView != null) {
                    bitmapCoverView.bindCover(showPoster, model.videoInfo.posterImage);
                }
                if (coverView != null) {
                    // Resets the reported flag so attachPlayer reports this item's show once.
                    coverView.setTag(false);
                    coverView.bindCover(showPoster, currentModel.videoInfo.posterImage);
                    coverView.setOnClickListener(new AdClickListener(this));
                }

                bindDownloadInfo(rootView, model, source);

                View mask = rootView.findViewById(R.id.mask_bottom_view_bitmap);
                if (mask != null) {
                    if (mask instanceof NovelAdVvBottomViewSmall) {
                        NovelAdVvBottomViewSmall v = (NovelAdVvBottomViewSmall) mask;
                        NovelDownloadTask data = null;
                        // Only this style gets a download task for the bottom bar; other styles
                        // pass null.
                        if ("largeVideoDownloadVertical".equals(model.style)) {
                            MediaInfo mediaInfo = new MediaInfo();
                            mediaInfo.description = model.name;
                            mediaInfo.title = model.userImg;
                            mediaInfo.source = model.apkName;
                            mediaInfo.tag = model.deeplinkCmd;
                            mediaInfo.label = model.title;
                            mediaInfo.author = source;
                            data = new NovelDownloadTask(mediaInfo);
                        }
                        v.bindData(true, model.videoInfo.icon,
                                model.videoInfo.brandName,
                                model.videoInfo.bannerTitle,
                                data, null, null, null, null);
                    } else if (mask instanceof NovelAdVvBottomViewLarge) {
                        NovelAdVvBottomViewLarge v = (NovelAdVvBottomViewLarge) mask;
                        NovelDownloadTask data = null;
                        if ("largeVideoDownloadVertical".equals(model.style)) {
                            MediaInfo mediaInfo = new MediaInfo();
                            mediaInfo.description = model.name;
                            mediaInfo.title = model.userImg;
                            mediaInfo.source = model.apkName;
                            mediaInfo.tag = model.deeplinkCmd;
                            mediaInfo.label = model.title;
                            mediaInfo.author = source;
                            data = new NovelDownloadTask(mediaInfo);
                        }
                        v.bindData(true, model.videoInfo.icon,
                                model.videoInfo.brandName,
                                model.videoInfo.bannerTitle,
                                data, null, null, null, null);
                    }
                }
                // An existing player is pointed at the new item at once; playback waits for
                // attachPlayer.
                if (player != null) {
                    player.attachVideoSource(NovelAdUtils.buildAdDataWithType(model, source));
                }
            }
        }
    }

    public void onViewAttached(final ContentItem model, View view) {
        // A view that was rebound to another controller is ignored.
        if (view != null && view == rootView) {
            NovelShelfUtil.runAsync(new BindRunnable(this, model));
        }
    }

    public final void attachPlayer(ContentItem model, View view) {
        //若传入为Null,则返回;
        if (model == null || view == null) {
            return;
        }

        try {
            ViewGroup container = view.findViewById(R.id.layout_player);
            if (container == null) {
                return;
            }
            // A reference check, so an equal but distinct item still rebuilds the player.
            boolean modelChanged = playerModel != model;
            playerModel = model;
            currentModel = model;
            rootView = view;
            if (coverView != null) {
                Object obj = coverView.getTag();    //为true则表示已上报过，不再上报；
                // Reports only when the tag is exactly Boolean false; a missing or non-Boolean tag
                // skips the report.
                if ((obj != null && obj instanceof Boolean) && !(boolean) obj) {
                    coverView.setTag(true);
                    if (videoStats != null) {
                        videoStats.reportShow();
                    }
                }
            }

            if (player == null) {
                player = new NovelAdVvPlayer(NovelRuntime.getAppContext());
            } else if (modelChanged) {
                // Stops the old playback with a notify, then detaches and releases it; the fresh
                // player falls through to the full setup below.
                if (player.isPlaying()) {
                    player.refreshAndNotify(true);
                }
                player.detach();
                player.release();
                player = new NovelAdVvPlayer(NovelRuntime.getAppContext());
            } else {
                // Same item: a playing player is left alone. Otherwise it is remounted and resumed
                // or restarted here, returning before the full setup.
                if (player.isPlaying()) {
                    return;
                }
                player.attachToGroup(container); //挂载视频容器
                if (NetworkUtils.isNetworkAvailable()) {
                    // A completed player is only remounted, not restarted.
                    if (!player.isCompleted()) {
                        if (player.isPause()) {
                            // Paused: seeks to the saved progress and resumes, keeping the current
                            // source and controllers.
                            int progress = NovelAdUtils.getPlayProgress(player);
                            player.seekTo(progress);
                            player.resume();
                        } else {
                            player.setDebugMode(true);
                            VideoPlayerApi.PlayerHelper.isInitialized = true;
                            // Progress is read before the source is replaced so the restart
                            // continues from it; zero starts from the beginning.
                            int progress = NovelAdUtils.getPlayProgress(player);
                            player.attachVideoSource(NovelAdUtils.buildAdDataWithType(model, sourceKey));

                            player.bindController(new DetailEmptyAd(showPoster,model, sourceKey, adInfo),
                                    new DetailDownloadAd(showPoster, model, sourceKey),
                                    new PosterEventRelay(this));
                            player.setControlListener(new DetailAdCard(showPoster,model, sourceKey));
                            player.start();
                            if (progress > 0) {
                                player.seekTo(progress);
                            }
                        }
                    }
                } else {
                    // Offline: controllers are bound only when the player is neither completed nor
                    // paused, then the tip event is shown instead of starting.
                    if (!player.isCompleted() && !player.isPause()) {
                        player.bindController(new DetailEmptyAd(showPoster, model, sourceKey, adInfo),
                                new DetailDownloadAd(showPoster, model, sourceKey),
                                new PosterEventListener(this));
                    }
                    player.dispatchEvent(ControlEvent.create("control_event_show_tip"));
                }
                return;
            }

            // Full setup for a new or replaced player: source, controllers and control listener,
            // then mounting into the container.
            player.attachVideoSource(NovelAdUtils.buildAdDataWithType(model, sourceKey));

            player.bindController(new DetailEmptyAd(showPoster, model, sourceKey, adInfo),
                    new DetailDownloadAd(showPoster, model, sourceKey),
                    new PosterEventHandler(this));
            player.setControlListener(new DetailAdCard(showPoster,model, sourceKey));
            player.attachToGroup(container); //挂载视频容器
            if (NetworkUtils.isNetworkAvailable()) {
                if (player != null) {
                    player.setDebugMode(true);
                    VideoPlayerApi.PlayerHelper.isInitialized = true;
                    player.start();
                }
            } else {
                player.dispatchEvent(ControlEvent.create("control_event_show_tip"));
            }

        } catch (Exception e) {
            // Any exception in the setup is only logged by its message.
            NovelLog.logError(e.getMessage());
        }
    }

    public static void reportPlayEnd(AdElementType element) {
        // Runs once per stats object; isShown blocks repeats until bind creates a new one.
        if (videoStats != null && !videoStats.isShown) {
            videoStats.isShown = true;
            // Example: lastShowTime 10,000 and now 13,500 reports 3,500 ms. A zero lastShowTime
            // becomes now, so about 0 is reported.
            if (videoStats.lastShowTime == 0) {
                videoStats.lastShowTime = System.currentTimeMillis();
            }
            // isShown is set either way, but the duration is reported only for video ads.
            if (videoStats.isVideo) {
                AdStatsReporter.reportShowTime(AdScene2.NOVELDETAIL, element, videoStats.pageTag,
                        System.currentTimeMillis() - videoStats.lastShowTime);
            }
        }
    }

    /**
     * Skips everything for a null model or when the binder says the app info is hidden. Otherwise
     * the same binder goes to the app-info view in whichever of the small and large containers
     * exist.
     */
    public final void bindDownloadInfo(View rootView, final ContentItem model, String source) {
        if (model == null) {
            return;
        }
        NovelInfoBinder manager = new NovelInfoBinder(model.appInfo, source);
        if (!manager.isInfoVisible()) {
            return;
        }
        View smallContainer = rootView.findViewById(R.id.ad_view_container);
        View largeContainer = rootView.findViewById(R.id.ad_view_container_bitmap);
        if (smallContainer != null) {
            NovelAdVvDownloadAppInfoView v = smallContainer.findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
            if (v != null) {
                v.setNovelAdDownloadViewManager(manager);
            }
        }
        if (largeContainer != null) {
            NovelAdVvDownloadAppInfoView v = largeContainer.findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
            if (v != null) {
                v.setNovelAdDownloadViewManager(manager);
            }
        }
    }
}
