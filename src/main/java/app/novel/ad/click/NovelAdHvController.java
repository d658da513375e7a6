/*
 * Drives one in-feed ad video. bindAdView fills the card's cover, blurred background, title, sign
 * and button views from a ContentItem and wires their listeners. playAdVideo creates, reuses or
 * replaces a single NovelAdHvPlayer inside the card's layout_player group. Every field except
 * coverEnabled and rootView is static, so all instances share the player, views, callback and
 * timer, and the latest bind or play wins. playAdVideo reports the show only after bindAdView has
 * tagged the cover false and set the callback. scheduleHide and releasePlayer manage a delayed
 * reset task and clear state when ad playback is left.
 */
package app.novel.ad.click;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvBlurBgView;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;
import ads.track.AdEventType;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.detail.ui.NovelDownloadTask;
import app.novel.detail.ui.NovelInfoBinder;
import app.novel.ad.inner.listener.AppInfoBinder;
import app.novel.ad.click.detail.DetailAdClick;
import app.novel.ad.click.detail.SmartAdClick;
import app.novel.ad.click.detail.VideoAdClick;
import ad.novel.cache.AdForceHelper;
import app.promo.model.ContentItem;
import app.novel.net.callback.NetworkUtils;
import app.novel.discovery.ui.NovelLog;
import app.player.base.VideoPlayerApi;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.ad.util.NovelAdUtils;

/**
 * 小视频播放管理器
 */
public class NovelAdHvController {

    /**
     * These fields are static, so each bindAdView overwrites them for all controllers. playAdVideo
     * builds the video source and click handlers from them.
     */
    public static String adUrl;
    public static List<String> pageUrls;
    public static List<String> trackUrls;
    /**
     * The only per-instance flag. It is passed to every click handler created here and checked by
     * the visibility listeners before they toggle the cover.
     */
    public boolean coverEnabled;

    /**
     * Timer for the delayed AdButtonsResetTask. scheduleHide replaces both fields; releasePlayer
     * cancels the task and drops the handler.
     */
    public static Handler handler;
    public static Runnable hideRunnable;

    /**
     * 封面展示
     */
    public static NovelAdHvCoverView coverView;

    /**
     * 播放器
     */
    public static NovelAdHvPlayer player;

    public NovelAdHvController(boolean coverEnabled) {
        this.coverEnabled = coverEnabled;
    }

    /**
     * 广告数据渲染，绑定封面、标题、按钮等视图及点击事件
     *
     * @param contentItem Feed广告数据
     * @param view        父容器
     */
    public synchronized void bindAdView(ContentItem contentItem, final View view, String adUrl, List<String> pageUrls, List<String> trackUrls) {
        // Null input returns early and leaves all earlier static state untouched.
        if (view == null || contentItem == null) {
            return;
        }

        // The callback and URLs are updated even when the item has no videoInfo and the view
        // binding below is skipped.
        playEventCallback = new VideoAdClick(coverEnabled, true, contentItem, adUrl, pageUrls, trackUrls);

        this.adUrl = adUrl;
        this.pageUrls = pageUrls;
        this.trackUrls = trackUrls;
        rootView = view;
        adData = contentItem;
        // All view binding needs videoInfo. Without it, only the callback, URLs, rootView and
        // adData change.
        if (rootView != null && contentItem.videoInfo != null) {
            View rlAdRootLayout = rootView.findViewById(R.id.inner_ad_root_layout);
            if (rlAdRootLayout != null)
                rlAdRootLayout.setOnClickListener(new AdCloseListener(this));

            NovelAdHvCoverView coverBitMapView = (NovelAdHvCoverView) rootView.findViewById(R.id.cover_view_bitmap);
            coverView = (NovelAdHvCoverView) rootView.findViewById(R.id.cover_view);
            if (coverView != null) {
                // A false tag marks the cover as not yet shown. playAdVideo flips it to true once
                // and reports the show, so each bind allows one show report.
                coverView.setTag(false);
            }

            //模糊背景
            NovelAdHvBlurBgView blurBgView = new NovelAdHvBlurBgView(NovelRuntime.getAppContext(), null);
            blurBgView.setImageUrl(contentItem.videoInfo.posterImage);
            RelativeLayout blurContainerView = rootView.findViewById(R.id.novel_ad_hv_blur_bg_view);
            if (blurContainerView != null) {
                blurContainerView.setBackground(blurBgView.getDrawable());
            }
            RelativeLayout blurContainerViewBitmap = rootView.findViewById(R.id.novel_ad_hv_blur_bg_view_bitmap);
            if (blurContainerViewBitmap != null) {
                blurContainerViewBitmap.setBackground(blurBgView.getDrawable());
            }

            // Views whose ids end in bitmap receive the same data as the live views but get no
            // click listeners.
            if (coverBitMapView != null) {
                coverBitMapView.setCover(coverEnabled, contentItem.videoInfo.posterImage);
            }
            if (coverView != null) {
                coverView.setCover(coverEnabled, contentItem.videoInfo.posterImage);
                coverView.setOnClickListener(new AdSubmitClickListener(this));
            }

            NovelAdInnerTitleView titleBitMapView = (NovelAdInnerTitleView) rootView.findViewById(R.id.inner_ad_title_bitmap);
            NovelAdInnerTitleView titleView = (NovelAdInnerTitleView) rootView.findViewById(R.id.inner_ad_title);
            if (titleBitMapView != null) {
                titleBitMapView.setTitle(contentItem.title);
            }
            if (titleView != null) {
                titleView.setTitle(contentItem.title);
                titleView.setOnClickListener(new AdDetailClickListener(this));
            }

            NovelAdInnerSignView signBitMapView = (NovelAdInnerSignView) rootView.findViewById(R.id.inner_ad_sign_bitmap);
            NovelAdInnerSignView signView = (NovelAdInnerSignView) rootView.findViewById(R.id.inner_ad_sign);
            if (signBitMapView != null) {
                signBitMapView.setText(contentItem.name);
            }
            if (signView != null) {
                signView.setText(contentItem.name).setSignListener(new AdSignListenerB(this));
            }

            detailBtnView = (NovelAdInnerDetailBtnView) rootView.findViewById(R.id.inner_detail_btn_view);
            if (detailBtnView != null) {
                detailBtnView.setOnClickListener(new DetailClickListener(this));
                detailBtnView.setCallback(new AdDetailBtnListener(this));
            }

            NovelAdInnerDownloadBtnViewBitmap downloadBtnViewBitmap = rootView.findViewById(R.id.inner_download_btn_view_bitmap);
            downloadBtnView = (NovelAdInnerDownloadBtnView) rootView.findViewById(R.id.inner_download_btn_view);
            // The bitmap download button is filled only when the live download button exists.
            if (downloadBtnView != null) {
                String downloadBtnText = null;
                // The button subtitle is null when operate or its desc is missing.
                if (contentItem.operate != null && contentItem.operate.desc != null) {
                    downloadBtnText = contentItem.operate.desc.text;
                }
                // One helper instance is shared by the live and bitmap download buttons.
                AppInfoBinder innerDownLoadHelper = new AppInfoBinder(new NovelInfoBinder(contentItem.appInfo, adUrl));
                NovelDownloadTask downloadMode = NovelAdUtils.createDownloadTask(contentItem.name, contentItem.userImg, contentItem.apkName, contentItem.docId, contentItem.downloadUrl, adUrl, downloadBtnText);
                downloadBtnView.setDownloadMode(downloadMode);
                downloadMode.refreshState();
                downloadBtnView.setNovelAdInnerDownloadHelper(innerDownLoadHelper);
                downloadBtnView.setListener(new AdDownloadButtonListener(this));
                if (downloadBtnViewBitmap != null) {
                    downloadBtnViewBitmap.setDownloadBtnSubTitle(downloadBtnText);
                    downloadBtnViewBitmap.setNovelAdInnerDownloadHelper(innerDownLoadHelper);
                }
                downloadBtnView.setCallback(new DownloadStateListener(this));
            }
        }
    }

    public View rootView;
    public static AtomicBoolean playStarted = new AtomicBoolean(false);

    /**
     * @param inData       feed广告数据
     * @param viewInstance 视频播放器父容器
     */
    public final void playAdVideo(ContentItem inData, View viewInstance) {

        if (inData == null || viewInstance == null) {
            return;
        }
        try {
            final ViewGroup layoutPlayer = viewInstance.findViewById(R.id.layout_player);
            if (layoutPlayer == null) {
                return;
            }
            // This is a reference comparison: the same ContentItem object counts as the same ad
            // even if its contents changed.
            boolean changed = (playerData != inData);
            playerData = inData;
            adData = inData;
            rootView = viewInstance;
            // The show is reported and the reset task scheduled only when the tag is false.
            // Setting it to true blocks repeat reports until a new bind or releasePlayer(true)
            // sets it back to false.
            if (coverView != null && coverView.getTag() != null && coverView.getTag() instanceof Boolean && (boolean) coverView.getTag() == false) {
                coverView.setTag(true);
                if (playEventCallback != null) {
                    playEventCallback.reportShow();
                }
                scheduleHide();
            }
            // There are three paths. With no player, one is created. With the same ad, the
            // existing player is resumed and the method returns. With a different ad, the old
            // player is released and replaced. The first and third paths share the setup below.
            if (player == null) {
                player = new NovelAdHvPlayer(NovelRuntime.getAppContext());
            } else if (!changed) {
                // 同一条广告：继续或恢复已有播放器
                if (player.isSizeKnown()) {
                    return;
                }
                // When offline, nothing is reattached or resumed.
                if (NetworkUtils.isNetworkAvailable() == false) {
                    return;
                }
                player.attachToGroup(layoutPlayer);
                // A completed player is only reattached, not restarted.
                if (!player.isCompleted()) {
                    // A paused player seeks to its saved progress and resumes. Otherwise the
                    // source and listeners are set again and playback restarts, seeking afterwards
                    // when the saved position is above zero.
                    if (player.isPause()) {
                        int position = NovelAdUtils.getPlayProgress(player);
                        player.seekTo(position);
                        player.resumeFromError();
                    } else {
                        player.setDebugMode(true);

                        VideoPlayerApi.PlayerHelper.isInitialized = true;
                        int position = NovelAdUtils.getPlayProgress(player);
                        player.attachVideoSource(NovelAdUtils.buildAdDataWithType(inData, adUrl));
                        player.setPlayerListeners(new SmartAdClick(coverEnabled, true, inData, adUrl, pageUrls, trackUrls, null), new ControllerVisibilityListener(this));
                        player.setControlListener(new DetailAdClick(coverEnabled, true, inData, adUrl, pageUrls, trackUrls));
                        player.start();
                        if (position > 0) {
                            player.seekTo(position);
                        }
                    }
                }
                // The same-ad path never reaches the shared setup below.
                return;
            } else {
                if (player.isSizeKnown()) {
                    player.setAdPlaying(true);
                }
                player.showController();
                player.releasePlayer();
                player = new NovelAdHvPlayer(NovelRuntime.getAppContext());
            }
            // The source and listeners are attached even when offline; only attaching to the
            // layout and starting are skipped.
            player.attachVideoSource(NovelAdUtils.buildAdDataWithType(inData, adUrl));
            player.setPlayerListeners(new SmartAdClick(coverEnabled, true, inData, adUrl, pageUrls, trackUrls, null), new ControllerVisibilityListenerB(this));
            player.setControlListener(new DetailAdClick(coverEnabled, true, inData, adUrl, pageUrls, trackUrls));
            if (NetworkUtils.isNetworkAvailable() == false) {
                return;
            }
            if (player != null) {
                // This is evaluated only while false, and once true it stays true, so every later
                // start records a forced-ad show. For example, a first item with hasVideo false
                // leaves it false, and the next item is checked again.
                if (!playStarted.get()) {
                    playStarted.set(inData.hasVideo && AdForceHelper.shouldShowForceAd());
                }
                if (playStarted.get()) {
                    AdForceHelper.recordForceAdShow();
                }
                player.attachToGroup(layoutPlayer);
                player.setDebugMode(true);

                VideoPlayerApi.PlayerHelper.isInitialized = true;
                player.start();
            }
        } catch (Exception e) {
            // Any exception during setup is logged and swallowed, leaving the player in whatever
            // state it had reached.
            NovelLog.logError(e.getMessage());
        }
    }

    /**
     * Static entry point that forwards to the given controller's playAdVideo. A null controller
     * throws.
     */
    public static void requestPlay(NovelAdHvController controller, ContentItem inData, View viewInstance) {
        controller.playAdVideo(inData, viewInstance);
    }

    /**
     * Nothing is sent unless a player exists and isSizeKnown() holds; with both flags true, pause is sent
     * before completed.
     */
    public static void reportPlayerEvent(boolean pause, boolean complete) {
        if (player != null) {
            if (player.isSizeKnown()) {
                // The reset runs whenever the size is known, even when both flags are false.
                player.resetPlayer();
                if (pause && playEventCallback != null) {
                    playEventCallback.reportVideoEvent(player, AdEventType.VIDEO_PAUSE);
                }
                if (complete && playEventCallback != null) {
                    playEventCallback.reportVideoEvent(player, AdEventType.VIDEO_COMPLETED);
                }
            }
        }
    }

    /**
     * Acts only if isSizeKnown(), isPause() or isCompleted() holds; isAdPlaying true also resets the cover so the next
     * play reports its show again.
     */
    public static void releasePlayer(boolean isAdPlaying) {
        // 退出广告播放
        if (player != null && (player.isSizeKnown() || player.isPause() || player.isCompleted())) {
            player.setAdPlaying(isAdPlaying);
            if (isAdPlaying) {
                if (coverView != null) {
                    coverView.setTag(false);
                }
                // The pending reset task is cancelled and the handler cleared, so the next
                // scheduleHide creates a fresh one.
                if (handler != null && hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                handler = null;

                // Both buttons return to their initial state for the next play.
                if (detailBtnView != null) {
                    detailBtnView.resetState();
                }
                if (downloadBtnView != null) {
                    downloadBtnView.resetState();
                }
            }
        }
    }

    /**
     * Click and event callback, replaced on each bindAdView. DetailClickListener and
     * reportPlayerEvent read it.
     */
    public static VideoAdClick playEventCallback;
    public static NovelAdInnerDetailBtnView detailBtnView;
    public static NovelAdInnerDownloadBtnView downloadBtnView;
    public static ContentItem adData;
    /**
     * The last item passed to playAdVideo. It is only used to decide whether the next call is for
     * the same ad.
     */
    private static ContentItem playerData;

    /**
     * Cancels any pending task, then posts a new AdButtonsResetTask 3000 ms later, so repeated
     * calls leave one pending task. new Handler() throws on a thread without a looper, and the
     * catch logs that.
     */
    public static void scheduleHide() {
        try {
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            hideRunnable = new AdButtonsResetTask();
            handler = new Handler();
            handler.postDelayed(hideRunnable, 3 * 1000);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

}
