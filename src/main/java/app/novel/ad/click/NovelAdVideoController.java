/*
 * Drives one inline video ad card: loadAd fills the card's views from a ContentItem and wires
 * their listeners, bindPlayer then creates or reuses the shared player in the card's layout_player
 * container, and the static pauseVideo, stopVideo and trackEnd control playback and report stats.
 * Almost all state is static, so every instance shares one player, one set of buttons, one stats
 * object and one hide timer; only isInner and rootView belong to an instance. loadAd should run
 * before bindPlayer, which reads the pageSource, adListener and videoStats that loadAd stores and
 * relies on the cover tag loadAd sets to false.
 */
package app.novel.ad.click;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.novel.detail.ui.NovelDownloadTask;
import app.novel.detail.ui.NovelInfoBinder;
import app.novel.tts.pay.NovelShelfUtil;
import app.media.model.Flags;
import app.novel.ad.inner.listener.AppInfoBinder;
import app.novel.ad.click.detail.DetailAdClick;
import app.novel.ad.click.detail.SmartAdClick;
import app.novel.ad.click.detail.VideoAdClick;
import app.novel.ad.stats.AdStatsReporter;
import ad.novel.cache.AdForceHelper;
import app.promo.model.ContentItem;
import app.novel.net.callback.NetworkUtils;
import novel.ad.util.NovelAdUtils;
import app.novel.discovery.ui.NovelLog;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.VideoPlayerApi.PlayerHelper;
import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class NovelAdVideoController {
	public boolean isInner;
	public static ContentItem adInfo;
	/**
	 * Last item passed to bindPlayer; compared by reference to decide whether the current player
	 * can be reused.
	 */
	private static ContentItem playerData;

	public static NovelAdHvCoverView coverView;
	public static NovelAdInnerDetailBtnView detailButton;
	public static NovelAdInnerDownloadBtnView downloadButton;

	public static Handler handler;
	/**
	 * AdButtonsRefreshTask posted by scheduleHide; the next scheduleHide or stopVideo(true)
	 * cancels it.
	 */
	public static Runnable hideTask;

	public static String pageSource;

	public static VideoAdClick videoStats;

	public static Flags adListener;

	/**
	 * Cancels any pending hide task and posts a fresh one on a new Handler tied to the calling
	 * thread's Looper. The delay is 3000 ms unless adListener is locked, when its retryCount is
	 * used as milliseconds; locked with retryCount 500 posts after 500 ms. Any exception, such as
	 * a thread without a Looper, is only logged.
	 */
	public static void scheduleHide() {
		try {
			if (handler != null && hideTask != null) {
				handler.removeCallbacks(hideTask);
			}
			hideTask = new AdButtonsRefreshTask();
			handler = new Handler();

			int delay = 3000;
			if (adListener != null && adListener.locked) {
				delay = adListener.retryCount;
			}

			handler.postDelayed(hideTask, delay);
		} catch (Exception e) {
			NovelLog.logError(e.toString());
		}
	}

	/**
	 * Latched flag: it is assigned only while false, to whether the ad has video and a forced ad
	 * may show. Nothing in this class clears it, and while it is true every fresh-player bind with
	 * network records a forced-ad show.
	 */
	public static AtomicBoolean started = new AtomicBoolean(false);

	public static NovelAdHvPlayer player;

	public View rootView;

	public final void bindPlayer(ContentItem adInfo, View contentView) {
		if (adInfo != null && contentView != null) {
			try {
				ViewGroup container = contentView.findViewById(R.id.layout_player);
				// Without the player container the whole bind is skipped silently.
				if (container == null) return;

				// Reference comparison, so an equal but distinct ContentItem counts as changed and
				// gets a new player.
				boolean dataChanged = playerData != adInfo;
				playerData = adInfo;
				NovelAdVideoController.adInfo = adInfo;
				this.rootView = contentView;


				// The cover tag is a shown-once marker: loadAd and stopVideo(true) set it to
				// false, and only then does a bind report a show and schedule the hide, setting it
				// to true so later binds do not repeat either step.
				if (coverView != null) {
					Object tag = coverView.getTag();
					boolean hidden = (tag instanceof Boolean && !(Boolean) tag);
					if (hidden) {
						coverView.setTag(true);
						if (videoStats != null) videoStats.reportShow();
						scheduleHide();
					}
				}

				if (player == null) {
					player = new NovelAdHvPlayer(NovelRuntime.getAppContext());
				} else {
					// Same ad as before: reuse the existing player instead of recreating it
					if (!dataChanged) {
						// Already playing means nothing to do. With no network the player is left
						// detached, and a completed video is attached but not restarted.
						if (player.isPlaying()) return;
						if (NetworkUtils.isAvailable()) {
							player.attachToGroup(container);
							if (!player.isCompleted()) {

                            // A paused video resumes from its saved progress instead of
                            // restarting.
                            if (player.isPaused()) {
                                int pos = NovelAdUtils.getPlayProgress(player);
                                player.seekTo(pos);
                                player.resume();
                                return;
                            }

                            player.setDebugMode(true);
                                PlayerHelper.isInitialized = true;

                            // Otherwise source and listeners are set again; the position is read
                            // before start so playback can jump back to it, and a position of 0
                            // skips the seek.
                            int pos = NovelAdUtils.getPlayProgress(player);
                            player.attachVideoSource(NovelAdUtils.buildAdDataWithType(adInfo, pageSource));
                            player.setPlayerListeners(new SmartAdClick(
											isInner, false, adInfo, pageSource, null, null, adListener),
									new AdVideoVisibilityHandler(this));
							player.setControlListener(new DetailAdClick(isInner, false, adInfo, pageSource, null, null));

                            player.start();
                            if (pos > 0) player.seekTo(pos);
                            }
							return;
						}
						return;
					} else {
						// Different ad: the old player is released and replaced, then control
						// falls through to the common setup below.
						if (player.isPlaying()) player.setAdPlaying(true);
						player.showController();
						player.releasePlayer();
						player = new NovelAdHvPlayer(NovelRuntime.getAppContext());
					}
				}

				// Setup for a new player; unlike the reuse path, it uses OuterVisibilityListener
				// rather than AdVideoVisibilityHandler.
				player.attachVideoSource(NovelAdUtils.buildAdDataWithType(adInfo, pageSource));
				player.setPlayerListeners(new SmartAdClick(isInner, false, adInfo, pageSource, null, null, adListener),
						new OuterVisibilityListener(this));
				player.setControlListener(new DetailAdClick(isInner, false, adInfo, pageSource, null, null));

				// Without network the new player keeps its source and listeners but is neither
				// attached nor started.
				if (NetworkUtils.isAvailable() && player != null) {
					if (!started.get()) {
						started.set(adInfo.hasVideo && AdForceHelper.shouldShowForceAd());
					}
					if (started.get()) {
						AdForceHelper.recordForceAdShow();
					}

					player.attachToGroup(container);
					player.setDebugMode(true);
					PlayerHelper.isInitialized = true;
					player.start();
				}
			} catch (Exception e) {
				// Failures are only logged, and the static fields keep whatever was assigned
				// before the error.
				NovelLog.logError(e.getMessage());
			}
		}

	}

	/**
	 * Ignores attach events for any view other than the one this instance last loaded or bound,
	 * then hands AdCardBindTask to NovelShelfUtil.runAsync.
	 */
	public void onViewAttached(ContentItem adInfo, View rootView) {
		if (rootView == null || rootView != this.rootView) return;
		NovelShelfUtil.runAsync(new AdCardBindTask(this, adInfo));
	}

	/**
	 * Does nothing unless the player is playing. The two flags report independently, so both true
	 * sends a pause and a completed event for one pause.
	 */
	public static void pauseVideo(boolean trackPlayStat, boolean trackFinishStat) {
		if (player != null && player.isPlaying()) {
			player.pause();
			if (trackPlayStat && videoStats != null) {
				videoStats.reportVideoEvent(player, AdEventType.VIDEO_PAUSE);
			}
			if (trackFinishStat && videoStats != null) {
				videoStats.reportVideoEvent(player, AdEventType.VIDEO_COMPLETED);
			}
		}
	}

	public static AtomicBoolean getStarted() {
		return started;
	}

	public static void bindPlayer(NovelAdVideoController controller, ContentItem adInfo, View contentView) {
		controller.bindPlayer(adInfo, contentView);
	}

	/**
	 * Acts on a player that is playing, paused or completed. With reset true it also rearms the
	 * cover's show marker, cancels the hide task and drops the handler, resets both buttons and
	 * ends show-time tracking with TITLE as the element.
	 */
	public static void stopVideo(boolean reset) {
		if (player != null && (player.isPlaying() || player.isPaused() || player.isCompleted())) {
			player.setAdPlaying(reset);
			if (reset) {
				if (coverView != null) coverView.setTag(false);
				if (handler != null && hideTask != null) {
					handler.removeCallbacks(hideTask);
				}
				handler = null;

				if (detailButton != null) detailButton.resetState();
				if (downloadButton != null) downloadButton.resetState();
				trackEnd(AdElementType.TITLE);
			}
		}
	}

	/**
	 * Reports show time at most once per VideoAdClick, guarded by hasShown. A missing start time
	 * is set to now, giving a duration near 0; startTime 1000 with now 4500 reports 3500 ms.
	 * Nothing is sent unless the stats object is loaded, yet hasShown is still set.
	 */
	public static void trackEnd(AdElementType sourceElement) {
		if (videoStats != null && !videoStats.hasShown) {
			videoStats.hasShown = true;
			if (videoStats.startTime == 0L) videoStats.startTime = System.currentTimeMillis();
			if (videoStats.isLoaded) {
				AdStatsReporter.reportShowTime(AdScene2.NOVELDETAIL, sourceElement, videoStats.sourceId, System.currentTimeMillis() - videoStats.startTime);
			}
		}
	}

	public NovelAdVideoController(boolean isInner) {
		this.isInner = isInner;
	}

	/**
	 * Does nothing unless both view and ad are non-null, and each call replaces the shared stats
	 * object with a fresh VideoAdClick. Views are filled only when the ad has videoInfo, and any
	 * view absent from the layout is skipped. Bitmap variants get the same content but no
	 * listeners.
	 */
	public synchronized void loadAd(final ContentItem adInfo, View contentView, String pageSource, final Flags adListener) {
		if (contentView != null && adInfo != null) {
			videoStats = new VideoAdClick(isInner, false, adInfo, pageSource, null, null);
			NovelAdVideoController.pageSource = pageSource;
			NovelAdVideoController.adListener = adListener;
			this.rootView = contentView;
			NovelAdVideoController.adInfo = adInfo;
			if (contentView != null && adInfo.videoInfo != null) {
				View replayBtn = contentView.findViewById(R.id.inner_ad_root_layout);
				if (replayBtn != null) {
					replayBtn.setOnClickListener(new AdReplayClickListener(this));
				}

				NovelAdHvCoverView coverBitmap = rootView.findViewById(R.id.cover_view_bitmap);
				coverView = rootView.findViewById(R.id.cover_view);
				if (coverBitmap != null) coverBitmap.setCover(isInner, adInfo.videoInfo.posterImage);
				if (coverView != null) {
					coverView.setTag(false);
					coverView.setCover(isInner, adInfo.videoInfo.posterImage);
					coverView.setOnClickListener(new StatsClickListener(this));
				}

				NovelAdInnerTitleView titleBitmapView = rootView.findViewById(R.id.inner_ad_title_bitmap);
				NovelAdInnerTitleView titleView = rootView.findViewById(R.id.inner_ad_title);
				if (titleBitmapView != null) titleBitmapView.setTitle(adInfo.title);
				if (titleView != null) {
					titleView.setTitle(adInfo.title);
					titleView.setOnClickListener(new AdRefreshClickListener(this));
				}

				NovelAdInnerSignView signBitmapView = rootView.findViewById(R.id.inner_ad_sign_bitmap);
				NovelAdInnerSignView signView = rootView.findViewById(R.id.inner_ad_sign);
				if (signBitmapView != null) signBitmapView.setText(adInfo.name);
				if (signView != null) signView.setText(adInfo.name).setSignListener(new AdSignListener(this));

				detailButton = rootView.findViewById(R.id.inner_detail_btn_view);
				if (detailButton != null) {
					detailButton.setOnClickListener(new AdDetailUrlClickListener(this));
					detailButton.setCallback(new DetailBtnCallback(this));
				}

				NovelAdInnerDownloadBtnViewBitmap downloadBtnBg = rootView.findViewById(R.id.inner_download_btn_view_bitmap);
				downloadButton = rootView.findViewById(R.id.inner_download_btn_view);
				if (downloadButton != null) {
					// Stays null unless both operate and its desc are present.
					String subTitle = null;
					if (adInfo.operate != null && adInfo.operate.desc != null) {
						subTitle = adInfo.operate.desc.text;
					}

					NovelInfoBinder binder = new NovelInfoBinder(adInfo.appInfo, pageSource);
					AppInfoBinder helper = new AppInfoBinder(binder);
					NovelDownloadTask downloadHelper = NovelAdUtils.createDownloadTask(adInfo.name, adInfo.userImg, adInfo.apkName, adInfo.docId, adInfo.downloadUrl, pageSource, subTitle);

					downloadButton.setDownloadMode(downloadHelper);
					downloadButton.setNovelAdInnerDownloadHelper(helper);
					downloadHelper.refreshState();
					downloadButton.setListener(new AdDownloadBtnCallback(this));

					if (downloadBtnBg != null) {
						downloadBtnBg.setDownloadBtnSubTitle(subTitle);
						downloadBtnBg.setNovelAdInnerDownloadHelper(helper);
					}
					downloadButton.setCallback(new AdDownloadBtnDelegate(this));
				}

			}
		}

	}
}
