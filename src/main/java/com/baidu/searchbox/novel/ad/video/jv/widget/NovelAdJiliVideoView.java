/*
 * Shows a full-screen rewarded video ad: it inflates its layout, hosts a RewardVideoPlayer in a
 * container, and fills a bottom card (icon, title, rating, comment count, action button) from an
 * AdItem. The host calls setNovelAdDataInfo, which stores the item, starts playback through
 * initAdVideo, binds the card through bindAdViews and hands the item and this view to the player's
 * plugins. Player callbacks then drive the UI over time: a loading dialog, a blurred first frame,
 * the guide animation and the slide-in of the bottom card. Taps on the card and upward swipes go
 * to the action button or to handleElementClick, and each is reported to the stat trackers.
 * Closing goes through handleClose, which either shows a confirmation dialog or releases the
 * player, stores reward state in preferences depending on adItem.progress, posts bus events and
 * finishes the Activity.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import reader.playback.ReaderPlayback;
import ads.track.AdElementType;
import ads.track.AdScene2;
import app.audio.entity.TtsAudioEntity;
import novel.core.module.stat.report.als.AdStatTracker;
import app.ad.data.AdData;
import app.ad.data.AdItem;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BdLoadingDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.ad.als.NovelAlsWrapper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.novel.detail.ui.NovelInfoBinder;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.cache.ChapterCache;
import app.novel.cache.ShelfCache;
import app.media.tts.storage.PrefStore;
import ad.video.endframe.BlurFrameCallback;
import ad.video.endframe.DownloadButtonListener;
import host.api.novel.ad.model.card.download.DownloadListener;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.image.ImageLoader;
import app.player.base.VideoPlayerApi;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.player.listener.PlayerListener;
import app.player.listener.wrap.TrackWrapper;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import novel.shelf.util.NovelShelfUtils;
import app.novel.discovery.ui.NovelLog;
import novel.video.reward.RewardVideoPlayer;
import app.common.util.Logger;
import lib.stats.tracker.click.ViewClickTracker;
import app.novel.ad.stats.AdStatsReporter;

/**
 * A RelativeLayout that owns the reward player for as long as it lives; the hosting Context must
 * be an Activity, because init casts it to construct the player.
 */
public class NovelAdJiliVideoView extends RelativeLayout {

    /**
     * Set through setCallback and sent back in TagEvent when the ad closes: with success true from
     * handleClose, with false from the close-tips dialog.
     */
    public String callbackTag;

    public NovelContainerImageView videoBg;
    public FrameLayout videoContainer;

    /**
     * Created in init and set to null once it is released, so methods that may run after a close
     * check it for null first.
     */
    public RewardVideoPlayer rewardPlayer;

    public LottieAnimationView guideView;

    /**
     * True once a cover image has been set or the first-frame blur has been requested;
     * onTimeUpdate checks it so the blur is requested at most once, and not at all when a cover
     * URL exists.
     */
    public boolean coverLoaded;

    public NovelNetworkErrorView errorView;

    /**
     * Holds the exit-confirmation dialog while one exists; onAdShown will not resume playback
     * while it is showing.
     */
    public Dialog closeTipsDialog;

    public BdLoadingDialog loadingDialog;

    public Context context;

    /**
     * Thresholds compared with currentTime in onTimeUpdate: marginShowPercent gates the card
     * margin and link guide, bottomShowPercent the card slide-in. With the default of 1, both act
     * on the first update whose currentTime is at least 1, never on the update at 0.
     */
    public int bottomShowPercent = 1;
    public int marginShowPercent = 1;
    /**
     * Read by handleClose: while it is false, a close without success opens the tips dialog
     * instead of finishing.
     */
    public boolean closeTipsShown = false;
    public String exitDialogTitle;

    /**
     * Makes onAdShown send its show stats only on the first call that finds an adItem.
     */
    public boolean statReported;
    /** Set by AdJiliVideoLayer when the video has played to the end. */
    public boolean completed;

    /**
     * Looked up in bindAdViews, so it stays null until that method runs with an AdItem.
     */
    public ConstraintLayout bottomDialogView;
    public AdItem adItem;
    /**
     * Every clickable part of the card forwards its click here through clickDownloadButton, so
     * this button's listener decides what a tap does.
     */
    public NovelAdJiliVideoDownloadBtnView downloadButton;
    /**
     * Passed to the back and unback stats sent from the close-tips dialog; setUbcValue also gives
     * it to the player as the video id.
     */
    public String ubcValue;
    /**
     * Set by setRemainTimeViewState; while it is false, handleClose ignores a close unless success
     * is true.
     */
    public boolean remainTimeViewState;

    /**
     * Each constructor runs init and then bindAdViews; here bindAdViews returns at once, because
     * adItem is still null, and the real binding happens in setNovelAdDataInfo.
     */
    public NovelAdJiliVideoView(Context context) {
        super(context);
        init(context);
        bindAdViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        bindAdViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        bindAdViews();
    }

    /**
     * Inflates the layout, creates the player and looks up the fixed views; it does not read
     * adItem, so it can run before any ad data exists.
     */
    public final void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below find them.
        RelativeLayout.inflate(context, R.layout.novel_ad_jili_video_layout, this);
        // The cast throws ClassCastException when the context is not an Activity, so this view can
        // only be created from an Activity.
        rewardPlayer = new RewardVideoPlayer((Activity)this.context);
        videoBg = findViewById(R.id.video_bg);
        videoContainer = findViewById(R.id.video_container);
        errorView = findViewById(R.id.no_data_error_view);
        // Stays hidden until showErrorView makes it visible.
        errorView.setVisibility(View.GONE);
        guideView = findViewById(R.id.novel_ad_jili_video_guide_view);

        // The bar only displays progress: it is made non-clickable and disabled so the user cannot
        // scrub, then handed to the ad plugin when one exists.
        ProgressBar seekBar = findViewById(R.id.video_seekbar);
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.novel_bg_jili_video_progressbar));
        if (rewardPlayer.adPlugin != null) {
            rewardPlayer.adPlugin.progressBar = seekBar;
        }
        // Default exit text, shown in the tips dialog for progress 2000 and 3000;
        // setNovelAdExitDialogTitle can replace it.
        exitDialogTitle = this.context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        statReported = false;
    }

    /**
     * Fills the bottom card from adItem and wires its clicks. setNovelAdDataInfo calls it after
     * initAdVideo, so the player is already attached by then; without an adItem nothing is bound.
     */
    public final void bindAdViews() {
        if (adItem == null) {
            return;
        }
        // Night mode picks the text colors and the card background below.
        boolean isNightMode = ServiceRegistry.isNightMode();

        bottomDialogView = findViewById(R.id.ad_bottom_dialog_view);
        NovelContainerImageView iconImg = findViewById(R.id.ad_icon);
        TextView nameTv = findViewById(R.id.ad_title);
        TextView briefTv = findViewById(R.id.ad_content);
        TextView scoreTv = findViewById(R.id.ad_rating);
        TextView commentsNumTv = findViewById(R.id.jili_ad_comment_num);
        NovelRatingStarView ratingStar = findViewById(R.id.ad_rating_star);
        downloadButton = findViewById(R.id.ad_go_download);

        int nameTextColor = isNightMode ? R.color.novel_color_ffffffff : R.color.novel_color_000000_bookname;
        nameTv.setTextColor( NovelAdUtils.getColorById(nameTextColor));
        int starColor = isNightMode? R.color.novel_color_a6ffffff : R.color.novel_color_666666;
        briefTv.setTextColor(NovelAdUtils.getColorById(starColor));
        int commentsNumColor = isNightMode? R.color.novel_color_a6ffffff : R.color.novel_color_969696;
        scoreTv.setTextColor(NovelAdUtils.getColorById(commentsNumColor));
        ratingStar.setStarColorDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        ratingStar.setStarGrayDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));
        commentsNumTv.setTextColor(NovelAdUtils.getColorById(commentsNumColor));

        bottomDialogView.setBackground(context.getResources().getDrawable(
                isNightMode? R.drawable.novel_ad_jili_download_view_night : R.drawable.novel_ad_jili_download_view_day));

        String imageUrl = adItem.imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            iconImg.setImageURI(imageUrl);
        }

        // The rating shows only for download ads with a rating in (0, 5]; any other value hides
        // both the score text and the stars.
        float rating = adItem.rating;
        boolean isRatingReady = false;
        // 优先展示评分
        if (rating > 0 && rating <= 5 && "download".equals(adItem.action)) {
            scoreTv.setVisibility(View.VISIBLE);
            // Locale.US keeps '.' as the decimal point so that Float.parseFloat can read the
            // string back; for example, 4.56 formats to "4.6" and the stars get 4.6, so the text
            // and the stars agree.
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            String scoreString = df.format(rating);
            scoreTv.setText(scoreString);
            ratingStar.setVisibility(View.VISIBLE);
            ratingStar.setRate(Float.parseFloat(scoreString));
            isRatingReady = true;
        } else {
            scoreTv.setVisibility(View.GONE);
            ratingStar.setVisibility(View.GONE);
        }

        // The comment count shows only when it is positive, the action is download and the rating
        // is already shown, so it never appears without a rating.
        int commentsNum = adItem.downloadCount;
        boolean isCommentsNumReady = false;
        if (commentsNum > 0 && "download".equals(adItem.action) && isRatingReady) {
            commentsNumTv.setVisibility(View.VISIBLE);
            String commentNumString = formatCommentCount(commentsNum);
            commentsNumTv.setText(commentNumString);
            isCommentsNumReady = true;
        } else {
            commentsNumTv.setVisibility(View.GONE);
        }

        // Starts true, so for "check" ads and for actions other than check or download the brief
        // text shows whenever the title is non-empty.
        boolean isBriefReady = true;
        String title = adItem.description;
        if (!TextUtils.isEmpty(title)) {
            nameTv.setText(title);
        }

        String packageName = adItem.packageName;

        // landingUrl becomes the button's label when present.
        if (!TextUtils.isEmpty(adItem.landingUrl)) {
            downloadButton.setText(adItem.landingUrl);
        }

        // For "check" ads the button opens the ad through handleElementClick; for other actions
        // this code sets no click listener on the button.
        if ("check".equals(adItem.action)) {
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.onClick(v);
                    handleElementClick(AdElementType.BUTTON);
                }
            });
        } else {
            // For download ads the guide is hidden and the download starts only when both
            // packageName and extraInfo are present; bindDownloadListener then connects the
            // button's states to the stats. Once this branch ends, the brief text is kept only
            // when no comment count is shown.
            if ("download".equals(adItem.action)) {
                guideView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(adItem.extraInfo)) {
                    downloadButton.startDownload(packageName, adItem.extraInfo);
                    bindDownloadListener(downloadButton, false);
                }
                // With no comment count, the rating is hidden as well, so a download ad shows
                // rating and count together or neither.
                if (!isCommentsNumReady) {
                    scoreTv.setVisibility(View.GONE);
                    ratingStar.setVisibility(View.GONE);
                    commentsNumTv.setVisibility(View.GONE);
                }
            }
            // the brief text is shown only when no comment count is shown
            isBriefReady = !isCommentsNumReady;
        }

        // The brief text comes from adItem.title, while the name line got adItem.description
        // above.
        String fullName = adItem.title;
        if (isBriefReady && !TextUtils.isEmpty(fullName)) {
            briefTv.setText(fullName);
            briefTv.setVisibility(View.VISIBLE);
            // A tap on the brief reports a hot-area click and then forwards to the action button.
            briefTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.onClick(v);
                    if (adItem != null) {
                        AdStatsReporter.reportClick(AdScene2.NAVIDEO, AdElementType.HOT_AREA, adItem.source);
                    }
                    clickDownloadButton(NovelAdJiliVideoView.this);
                }
            });
        }

        // When the binder reports app info as visible, it overrides the choices made above: brief,
        // rating and count are hidden and the app-info block is shown. That is why this step comes
        // after them.
        NovelInfoBinder binder = new NovelInfoBinder(adItem.appInfo, adItem.source);
        if (binder.isInfoVisible()) {
            briefTv.setVisibility(GONE);
            scoreTv.setVisibility(GONE);
            ratingStar.setVisibility(GONE);
            commentsNumTv.setVisibility(GONE);
            commentsNumTv.setVisibility(GONE);
            findViewById(R.id.rl_app_info).setVisibility(VISIBLE);
            bindAppInfo(binder);
        } else {
            findViewById(R.id.rl_app_info).setVisibility(GONE);
        }

        // Each card element below reports a click with its own element type, then forwards to the
        // action button, so a tap anywhere on the card behaves like a tap on the button.
        iconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                if (adItem != null) {
                    AdStatsReporter.reportClick(AdScene2.NAVIDEO, AdElementType.ICON, adItem.source);
                }
                clickDownloadButton(NovelAdJiliVideoView.this);
            }
        });

        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                if (adItem != null) {
                    AdStatsReporter.reportClick(AdScene2.NAVIDEO, AdElementType.USERNAME, adItem.source);
                }
                clickDownloadButton(NovelAdJiliVideoView.this);
            }
        });

        scoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                if (adItem != null) {
                    AdStatsReporter.reportClick(AdScene2.NAVIDEO, AdElementType.HOT_AREA, adItem.source);
                }
                clickDownloadButton(NovelAdJiliVideoView.this);
            }
        });

        ratingStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                if (adItem != null) {
                    AdStatsReporter.reportClick(AdScene2.NAVIDEO, AdElementType.HOT_AREA, adItem.source);
                }
                clickDownloadButton(NovelAdJiliVideoView.this);
            }
        });

        commentsNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                if (adItem != null) {
                    AdStatsReporter.reportClick(AdScene2.NAVIDEO, AdElementType.HOT_AREA, adItem.source);
                }
                clickDownloadButton(NovelAdJiliVideoView.this);
            }
        });

        // The whole card is clickable too and counts as a hot-area click.
        bottomDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                if (adItem != null) {
                    AdStatsReporter.reportClick(AdScene2.NAVIDEO, AdElementType.HOT_AREA, adItem.source);
                }
                clickDownloadButton(NovelAdJiliVideoView.this);
            }
        });
    }

    /**
     * performClick runs whatever click listener the button has; before bindAdViews has run,
     * downloadButton is null and nothing happens.
     */
    public static void clickDownloadButton(NovelAdJiliVideoView container) {
        if (container.downloadButton != null) {
            container.downloadButton.performClick();
        }
    }

    /**
     * Resumes only a paused player and only when no tips dialog is showing, so the dialog keeps
     * the video paused until the user picks continue. Show stats go out once, while the download
     * restart below runs on every call.
     */
    public void onAdShown() {
        if (rewardPlayer != null && rewardPlayer.isPaused()) {
            if (closeTipsDialog == null || !closeTipsDialog.isShowing()) {
                rewardPlayer.resume();
            }
        }
        if (adItem == null) {
            return;
        }
        if (!statReported) {
            statReported = true;
            // Progress 3000 sends an extra detail-url show stat; the switch sends one stat for
            // 1000 and one for 2000, and nothing for other values.
            if (adItem.progress == 3000) {
                NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", "1313", "addetailurl", null, "encourage", "");
            }

            switch (adItem.progress) {
                case 1000:
                    NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", "913", null, null, "encourage", "");
                    break;
                case 2000:
                    NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", "1086", null, null, "encourage", "");
                    break;
            }

            // The banner show stat is sent only if the card is already visible; its task id is
            // derived from progress.
            if (bottomDialogView != null && bottomDialogView.getVisibility() == View.VISIBLE) {
                NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", NovelShelfUtils.getJiliTaskId(adItem.progress), null, null, "encourage", "");
            }
        }

        if ("download".equals(adItem.action) && downloadButton != null && !TextUtils.isEmpty(adItem.packageName)) {
            downloadButton.startDownload(adItem.packageName, adItem.extraInfo);
        }
    }

    /**
     * Marks the player paused and stops play-when-ready, but only if it is not already paused;
     * pausePlayer below only sets the paused flag.
     */
    public void pausePlayback() {
        if (rewardPlayer != null && !rewardPlayer.isPaused()) {
            rewardPlayer.setPausedState(true);
            rewardPlayer.setPlayWhenReady(false);
        }
    }

    public void pausePlayer() {
        if (rewardPlayer != null) {
            rewardPlayer.setPausedState(true);
        }
    }

    /**
     * A close without success is ignored while remainTimeViewState is false. Otherwise, the first
     * close without success shows the tips dialog, and a successful close (or one made after
     * closeTipsShown is set) releases the player, records reward state and finishes the Activity.
     */
    public void handleClose(boolean success) {
        if (!remainTimeViewState && !success) {
            return;
        }
        // If the player was already released, there is nothing left to clean up, so only the
        // Activity is finished.
        if (rewardPlayer == null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }

        if (!closeTipsShown && !success) {
            showCloseTips();
        } else {

            // The player is released before the dialog is dismissed and the events are posted;
            // after this rewardPlayer is null, so the dialog and time callbacks skip player work.
            releaseRewardPlayer();
            if (closeTipsDialog != null) {
                closeTipsDialog.dismiss();
                closeTipsDialog = null;
            }

            // Progress 2000 posts a RewardCompleteEvent on the bus.
            if (adItem != null && adItem.progress == 2000) {
                NovelShelfUtil.registerBus(new RewardCompleteEvent());
            }

            // Progress 4000 stores an expiry time for the current book's entry: now plus
            // validSeconds in milliseconds. The 1000L makes the multiplication long, so a large
            // second count cannot overflow int; for example, 1800 seconds gives now + 1,800,000.
            // Nothing is stored when no entry is found.
            if (adItem != null && adItem.progress == 4000) {

                TtsAudioEntity entity = ShelfCache.find(NovelUtility.getCurrentBookId());

                if (entity != null) {
                    long currentTime = System.currentTimeMillis();
                    long expireDuration = entity.validSeconds * 1000L;
                    long expiredTime = currentTime + expireDuration;

                    PrefStore ps = PrefStore.getInstance("NOVEL_SP_READER");
                    Logger.saveLong(ps.prefs, "key_legal_tts_reward_play_expire_time", expiredTime);
                }
            }

            // Progress 6000 stores the same expiry, but it looks the entry up by the chapter id
            // from ReaderPlayback instead of by the book id.
            if (adItem != null && adItem.progress == 6000) {

                TtsAudioEntity entity = ShelfCache.find(ReaderPlayback.getInstance().getChapterCid());

                if (entity != null) {
                    long currentTime = System.currentTimeMillis();
                    long expireDuration = entity.validSeconds * 1000L;
                    long expiredTime = currentTime + expireDuration;

                    PrefStore ps = PrefStore.getInstance("NOVEL_SP_READER");
                    Logger.saveLong(ps.prefs, "key_legal_tts_reward_play_expire_time", expiredTime);
                }
            }

            // Progress 5000 copies the entry's totalLeftTime, found in ChapterCache by book id,
            // into the reader preferences.
            if (adItem != null && adItem.progress == 5000) {

                TtsAudioEntity entity = ChapterCache.find(NovelUtility.getCurrentBookId());

                if (entity != null) {

                    PrefStore ps = PrefStore.getInstance("NOVEL_SP_READER");
                    Logger.saveLong(ps.prefs, "key_tts_multi_reward_total_left_time", entity.totalLeftTime);
                }
            }

            // Progress 7000 does the same as 5000, but it looks the entry up by the current
            // playback chapter id.
            if (adItem != null && adItem.progress == 7000) {

                TtsAudioEntity entity = ChapterCache.find(ReaderPlayback.getInstance().getChapterCid());

                if (entity != null) {

                    PrefStore ps = PrefStore.getInstance("NOVEL_SP_READER");
                    Logger.saveLong(ps.prefs, "key_tts_multi_reward_total_left_time", entity.totalLeftTime);
                }
            }

            // Progress 3000 posts a TagEvent carrying callbackTag with success true.
            if (adItem != null && adItem.progress == 3000) {
                NovelShelfUtil.registerBus(new TagEvent(callbackTag, true));
            }

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Acts only for "check" ads: it pauses a playing video, opens iconUrl if set, otherwise
     * launches the app by packageName, and then reports the click with the given element type and
     * every click URL.
     */
    public void handleElementClick(AdElementType type) {
        if (adItem == null || !"check".equals(adItem.action)) {
            return;
        }
        if (rewardPlayer != null && rewardPlayer.isPlaying()) {
            rewardPlayer.setPausedState(true);
        }

        if (!TextUtils.isEmpty(adItem.iconUrl)) {
            NovelUtility.openUrlCompat(context, adItem.iconUrl);
        } else if (!TextUtils.isEmpty(adItem.packageName)) {
            NovelUtility.openApp(context, adItem.packageName);
        }

        // adItem is already known to be non-null here, so this block runs whenever the method gets
        // past the guard at its top.
        if (adItem != null) {
            AdStatsReporter.reportClick(AdScene2.NAVIDEO, type, adItem.source);
            NovelShelfUtil.logAdStat(
                    NovelAdUtils.getNovelSource(true),
                    "click",
                    "afd",
                    NovelShelfUtils.getJiliTaskId(adItem.progress),
                    "addetailurl",
                    null,
                    "encourage",
                    "");
        }
        reportClickUrls();
    }

    /**
     * Returns early when the adItem field is still null, so setNovelAdDataInfo must assign the
     * field before calling this, as it does. The show stat uses the adInfo parameter, while the
     * rest reads the field.
     */
    public final void initAdVideo(final AdItem adInfo) {
        if (adItem == null
                || rewardPlayer == null) {
            return;
        }

        if (videoContainer != null) {
            videoContainer.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_transparent_mask));
            // Attaching the player to the container puts the video on screen, behind a
            // semi-transparent mask color.
            rewardPlayer.attachToGroup(videoContainer);
        }
        NovelShelfUtils.sendNovelClickStatLegacy(context,
                AdStatTracker.AdStatAction.SHOW,
                AdScene2.NAVIDEO, adInfo.source);

        rewardPlayer.setControlListener(new PlayerListener() {
            @Override
            public void onStart() {
                // A loading dialog opens when playback starts; onSourceChanged or onPrepared
                // dismiss it.
                loadingDialog = new BdLoadingDialog(context);
                loadingDialog.show();
            }

            // On buffering, the card and mute button are hidden and the current position and
            // duration are reported. The guide animation plays for any ad with an action other
            // than download.
            @Override
            public void onBuffering(int state) {
                if (bottomDialogView != null) {
                    bottomDialogView.setVisibility(GONE);
                }
                if (rewardPlayer != null  && rewardPlayer.adPlugin != null && rewardPlayer.adPlugin.muteButton != null) {
                    rewardPlayer.adPlugin.muteButton.setVisibility(GONE);
                }

                if (adItem != null && rewardPlayer != null) {
                    AdStatsReporter.reportVideoCompleted(AdScene2.NAVIDEO,
                            String.valueOf(rewardPlayer.getPosition()),
                            String.valueOf(rewardPlayer.getDuration()),
                            adItem.source);
                }
                if (guideView != null && adItem != null) {
                    if ("download".equals(adItem.action)) {
                        guideView.setVisibility(View.GONE);
                    } else {
                        NovelShelfUtils.playLottieAnimation(
                                guideView,
                                "lottie/ad/playing_light.json",
                                "",
                                1.0f,
                                -1,
                                R.drawable.novel_ad_jili_video_lottie_static_light,
                                null );
                        guideView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSourceChanged(int i, int i1, String s) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onTimeUpdate(int currentTime, int duration, int left) {
                //加载封面后第一针，对其进行模糊处理并显示
                if (currentTime == 0 && !coverLoaded) {
                    coverLoaded = true;
                    BlurFrameCallback blurCallback = new BlurFrameCallback(NovelAdJiliVideoView.this);
                    if (rewardPlayer.getPlayerController() != null) {
                        rewardPlayer.getPlayerController().loadAd(blurCallback, 0.5F);
                    }
                }
                //显示link链接样式
                if (currentTime >= marginShowPercent) {
                    int marginDp;
                    if (adItem != null && "check".equals(adItem.action) && shouldShowLinkGuide()) {
                        marginDp = context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_59dp);

                        NovelShelfUtils.playLottieAnimation(
                                guideView,
                                "lottie/ad/playing_light.json",
                                "",
                                1.0f,
                                -1,
                                R.drawable.novel_ad_jili_video_lottie_static_light,
                                null);
                        guideView.setVisibility(View.VISIBLE);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext()).edit();
                        editor.putLong("novel_link_guide_show_time", System.currentTimeMillis());
                        editor.apply();
                    } else {
                        // The card's bottom margin is 59dp when the guide is visible, to leave
                        // room for it, and 26dp when it is gone.
                        marginDp = guideView.getVisibility() == View.GONE ?
                                context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_26dp)
                                : context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_59dp);
                    }
                    ViewGroup.LayoutParams params =
                            bottomDialogView.getLayoutParams();
                    // Margins are only changed when the card sits in a RelativeLayout, since other
                    // LayoutParams types have no setMargins.
                    if (params instanceof RelativeLayout.LayoutParams) {
                        int marginSide = context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_12dp);
                        ((RelativeLayout.LayoutParams) params).setMargins(marginSide, 0, marginSide, marginDp);
                    }
                }

                //显示底部底栏
                if (currentTime >= bottomShowPercent) {
                    if (bottomDialogView != null && bottomDialogView.getVisibility() != View.VISIBLE) {
                        bottomDialogView.setVisibility(VISIBLE);
                        Animation translateAnim =
                                AnimationUtils.loadAnimation(context, R.anim.novel_ad_jili_video_download_anim);
                        if (translateAnim != null) {
                            bottomDialogView.startAnimation(translateAnim);
                        }
                        if (adItem != null) {
                            NovelShelfUtils.sendAdBannerStat(adItem.progress,
                                    getVideoOrientation(adItem),
                                    adItem.buttonText);
                        }
                    }
                }
            }

            @Override
            public void onSizeChanged(int i, int i1) {
            }

            @Override
            public void onSeekTo(int pos, int duration) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onPrepared() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onMuteChanged(boolean isMute) {

            }
        });

        // A cover URL is shown in the background image, and errors from parsing or loading are
        // printed. coverLoaded is set after the try, so it becomes true even when loading fails,
        // and the first-frame blur is then skipped.
        String covertUrl = adItem.imageList;

        if (!TextUtils.isEmpty(covertUrl)) {
            NovelContainerImageView imageView = videoBg;
            try {
                Uri uri = Uri.parse(covertUrl);
                ImageLoader.getInstance().displayImage(imageView, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            coverLoaded = true;
        }

        AdData.VideoInfo videoInfo = adItem.video;
        if (videoInfo != null && rewardPlayer != null) {
            // Vertical videos (type 2) are sought to position 1 before the source is attached.
            if (videoInfo.videoType == 2) {
                rewardPlayer.seekTo(1);
            }
            TrackWrapper shelfItem = NovelAdUtils.buildShelfItem(adItem.video);
            // Without a playable track nothing starts and no show URLs are reported.
            if (shelfItem == null) {
                return;
            }
            // Order matters: the source is attached before start, and the start stat and show URLs
            // follow only once playback has been started.
            rewardPlayer.attachVideoSource(shelfItem);
            rewardPlayer.start();
            if (adItem != null) {
                AdData.VideoInfo adVideo = adItem.video;
                if (adVideo != null) {
                    NovelShelfUtils.sendVideoStartStat(AdScene2.NAVIDEO, adVideo.duration, adItem.source);
                }
            }
            reportShowUrls();
        }
    }

    /**
     * Returns true when the guide was never shown (the key reads 0) or was last shown at least 24
     * hours ago: 24*60*60*1000 = 86,400,000 ms, which fits in an int.
     */
    public final boolean shouldShowLinkGuide() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        long lastShowTime = prefs.getLong("novel_link_guide_show_time", 0);
        if (lastShowTime == 0) {
            return true;
        } else {
            long time = System.currentTimeMillis() - lastShowTime;
            return time >= 24 * 60 * 60 * 1000;
        }
    }

    /**
     * Empty values are ignored; a non-empty value is kept for the stats and also set on the player
     * as its video id.
     */
    public void setUbcValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.ubcValue = value;
            if (rewardPlayer != null) {
                rewardPlayer.setVideoId(value);
            }
        }

    }

    /**
     * Empty values are ignored; a non-empty tag is kept for TagEvent and also set on the player as
     * its video title.
     */
    public void setCallback(String value) {
        if (!TextUtils.isEmpty(value)) {
            this.callbackTag = value;
            if (rewardPlayer != null) {
                rewardPlayer.setVideoTitle(value);
            }
        }
    }

    /**
     * Static setter that stores the flag on the given view and returns the same value.
     */
    public static boolean setCoverLoaded(NovelAdJiliVideoView novelAdJiliVideoView,
            boolean loaded) {
        novelAdJiliVideoView.coverLoaded = loaded;
        return loaded;
    }

    /** Told of each state of the ad's download, as the download buttons get it. */
    public interface DownloadStateCallback extends NovelAdJiliVideoDownloadBtnView.StateChangeListener {
        void onDownloadStateChanged(DownloadListener.State state, int progress);
    }

    /**
     * Posted by handleClose when a progress-2000 ad closes successfully.
     */
    public static class RewardCompleteEvent {

    }

    public static class ExtraEvent {

    }

    /**
     * Posted when the user leaves through the close button of the tips dialog.
     */
    public static class CloseTipsEvent {

    }

    /**
     * Carries callbackTag and whether the ad ended with success: true from handleClose for
     * progress 3000, false from the tips dialog's close button.
     */
    public static class TagEvent {
        public String tag;
        public boolean success;

        public TagEvent(String tag, boolean success) {
            this.tag = tag;
            this.success = success;
        }

        public String getTag() {
            return tag;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Stops and then releases the player, and drops the reference so that later null checks skip
     * player work. It does not check for null itself; handleClose calls it only after checking.
     */
    public void releaseRewardPlayer() {
        // 释放播放器资源
        rewardPlayer.stopPlayer();
        rewardPlayer.releasePlayer();
        rewardPlayer = null;
    }

    /**
     * Gates handleClose: while this is false, a close without success does nothing.
     */
    public void setRemainTimeViewState(boolean state) {
        this.remainTimeViewState = state;
    }

    /**
     * Shows the player's controller and turns the error view into a plain black panel with the
     * failure title, with its buttons and bottom layout hidden.
     */
    @SuppressLint("PrivateResource")
    public void showErrorView() {
        if (rewardPlayer != null) {
            rewardPlayer.showController();
        }
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
            errorView.setTitle(context.getResources().getString(R.string.novel_ad_video_fail));
            errorView.setTitleColor(NovelAdUtils.getColorById(R.color.white));
            errorView.setBackgroundColor(NovelAdUtils.getColorById(R.color.black));
            errorView.setEmptyButtonVisiblity(View.GONE);
            errorView.setNetworkButtonShow(false);
            errorView.getBottomLayout().setVisibility(GONE);
        }
    }

    /**
     * The entry point for ad data. It stores the item, starts the video, binds the card, then
     * copies reward settings onto the ad plugin and gives both plugins a reference to this view.
     */
    public void setNovelAdDataInfo(AdItem adItem) {
        this.adItem = adItem;
        initAdVideo(adItem);
        bindAdViews();
        if (rewardPlayer != null) {
            AdItem novelAdItem = this.adItem;
            if (rewardPlayer.infoPlugin != null) {
                rewardPlayer.infoPlugin.adInfo = novelAdItem;
            }

            if (rewardPlayer.adPlugin != null) {
                rewardPlayer.adPlugin.adInfo =  novelAdItem;
                if (rewardPlayer.adPlugin.adInfo != null && rewardPlayer.adPlugin.adInfo.video != null) {
                    try {
                        // Reward length is capped by the video duration. With a duration of "15":
                        // a maxSeconds of 0 gives min(30, 15) = 15, a maxSeconds of 10 gives 10,
                        // and a duration of 0 gives 0. A non-numeric duration is caught and
                        // logged, and rewardSeconds keeps its old value.
                        int setSeconds = rewardPlayer.adPlugin.adInfo.clickHandler.maxSeconds;
                        String videoSeconds = rewardPlayer.adPlugin.adInfo.video.duration;
                        int duration = Integer.parseInt(videoSeconds);
                        if (duration == 0) {
                            rewardPlayer.adPlugin.rewardSeconds = 0;
                        } else if (setSeconds == 0) {
                            rewardPlayer.adPlugin.rewardSeconds = Math.min(30, duration);
                        } else {
                            rewardPlayer.adPlugin.rewardSeconds = Math.min(setSeconds, duration);
                        }
                    } catch (Exception e) {
                        NovelLog.logError(e.toString());
                    }
                    rewardPlayer.adPlugin.closeSeconds = rewardPlayer.adPlugin.adInfo.clickHandler.closeDelaySeconds;

                    // rewardType 1 marks the reward as pending on the plugin.
                    rewardPlayer.adPlugin.rewardPending = rewardPlayer.adPlugin.adInfo.clickHandler.rewardType == 1;
                    if (rewardPlayer.adPlugin.rewardPending) {
                        boolean muteEnabled = VideoPlayerApi.PlayerHelper.isInitialized;
                        if (muteEnabled &&
                                (!muteEnabled ||
                                        PlayerHelper.getVolume(rewardPlayer.adPlugin.getActivity()) != 0)) {
                            boolean mute = !muteEnabled;
                            rewardPlayer.adPlugin.updateMuteIcon(mute);
                            rewardPlayer.adPlugin.getNovelVideoPlayer().setDebugMode(mute);
                            PlayerHelper.isInitialized = mute;
                        }
                    }
                    // The plugin's title records the orientation with the same type mapping as
                    // getVideoOrientation; other types leave it unchanged.
                    if (rewardPlayer.adPlugin.adInfo.video.videoType == 1) {
                        rewardPlayer.adPlugin.adTitle = "horizontal";
                    } else if (rewardPlayer.adPlugin.adInfo.video.videoType == 2) {
                        rewardPlayer.adPlugin.adTitle = "vertical";
                    }
                }
            }

            // The plugins keep a reference back to this view.
            if (rewardPlayer.infoPlugin != null) {
                rewardPlayer.infoPlugin.videoView = NovelAdJiliVideoView.this;
            }

            if (rewardPlayer.adPlugin != null) {
                rewardPlayer.adPlugin.videoView = NovelAdJiliVideoView.this;
            }

            if (rewardPlayer.infoPlugin != null) {
                rewardPlayer.infoPlugin.videoView = NovelAdJiliVideoView.this;
            }
            if (rewardPlayer.adPlugin != null) {
                rewardPlayer.adPlugin.videoView = NovelAdJiliVideoView.this;
            }
        }

    }

    /**
     * Watches for an upward swipe across this view and treats it as a SLIDE click. The event is
     * always passed on to super, so child views still get their touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        switch (ev.getAction()) {
            // Raw screen coordinates of the press are kept so they can be compared at release.
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // x and y are relative to this view, and isIn compares left + x with right and top
                // + y with bottom. A swipe counts when the finger moved up and vertical travel
                // exceeds horizontal: down at (100, 800) and up at (120, 500) gives detlaY 300 >
                // 20.
                boolean isIn = (getLeft() + x) < getRight() && (getTop() + y) < getBottom();
                int detlaY = downY - rawY;
                if (isIn && rawY < downY && Math.abs(rawX - downX) < detlaY) {
                    // 向上滑动
                    handleElementClick(AdElementType.SLIDE);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Raw X and Y of the last ACTION_DOWN, read at ACTION_UP.
     */
    public int downX;

    public int downY;

    /**
     * Pauses the player and reports the close with the current position, then builds the
     * confirmation dialog. The dialog is not cancelable, so the user must pick close or continue.
     */
    public void showCloseTips() {
        if (rewardPlayer != null) {
            rewardPlayer.setPausedState(true);

            if (adItem != null) {
                NovelShelfUtils.sendNovelCloseStat(context,
                        AdScene2.NAVIDEO, String.valueOf(rewardPlayer.getPosition()), adItem.source);
            }
        }

        closeTipsDialog = new Dialog(context, R.style.AdCloseTipsDialog);

        View view =
                View.inflate(context, R.layout.novel_close_ad_tips_dialog, null);

        TextView closeBtn = view.findViewById(R.id.close_ad);
        TextView tips = view.findViewById(R.id.tips_content);
        TextView continueText = view.findViewById(R.id.continue_ad);
        LinearLayout llDialog = view.findViewById(R.id.ad_tips_dialog);
        View viewDivider = view.findViewById(R.id.divider);
        View buttonDivider = view.findViewById(R.id.buttonDivider1);

        llDialog.setBackground(context.getResources().getDrawable(R.drawable.novel_private_bg_ad_close_tip_dialog));
        continueText.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_EE6420_download));
        tips.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_9B9B9B));
        closeBtn.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_9B9B9B));
        viewDivider.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_DDDDDD_divider));
        buttonDivider.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_DDDDDD_divider));

        // The tip text depends on progress; any value not listed keeps the layout's default text.
        if (adItem != null) {

            if (adItem.progress == 1000) {
                String tip = context.getResources().getString(R.string.novel_ad_close_tips);
                tips.setText(tip);
            } else if (adItem.progress == 2000) {
                tips.setText(exitDialogTitle);
            } else if (adItem.progress == 4000 || adItem.progress == 6000 || adItem.progress == 5000 || adItem.progress == 7000) {
                tips.setText("现在退出无法朗读本章哦");
            } else if (adItem.progress == 3000) {
                tips.setText(exitDialogTitle);
            }
        }
        closeTipsDialog.setContentView(view);


        Window window = closeTipsDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        closeTipsDialog.setCancelable(false);
        // A failure to show the dialog is logged, and the button listeners are still wired
        // afterwards.
        try {
            closeTipsDialog.show();
        }catch (Exception e){
            NovelLog.logStackTrace("#NovelLog");
        }

        // Closing from the dialog finishes the Activity without a reward: it posts CloseTipsEvent
        // and a TagEvent with success false, records the video state and sends the back and video
        // stats.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                closeTipsDialog.dismiss();
                ((Activity) context).finish();

                NovelShelfUtil.registerBus(new CloseTipsEvent());
                NovelShelfUtil.registerBus(new TagEvent(callbackTag, false));

                NovelPrefs.setEvaVideoState("reward_not_complete");

                if (adItem != null) {
                    NovelShelfUtils.sendEncourageBackStat(adItem.progress, getVideoOrientation(adItem), adItem.buttonText, ubcValue);

                    if (rewardPlayer != null) {
                        AdStatsReporter.reportVideoCompleted(AdScene2.NAVIDEO,
                                String.valueOf(rewardPlayer.getPosition()),
                                String.valueOf(rewardPlayer.getDuration()),
                                adItem.source);
                    }
                }
            }
        });

        // Continue dismisses the dialog, resumes the player if it still exists and sends the
        // unback stat.
        continueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.onClick(v);
                closeTipsDialog.dismiss();
                if (rewardPlayer != null) {
                    rewardPlayer.resume();
                }

                if (adItem != null) {
                    NovelShelfUtils.sendUnbackStat(adItem.progress, getVideoOrientation(adItem), adItem.buttonText, ubcValue);
                }
            }
        });
    }

    /**
     * True only when adItem is set and its progress is 3000.
     */
    public boolean isRewardAd() {
        return adItem != null && adItem.progress == 3000;
    }

    /**
     * Same steps as releaseRewardPlayer but guarded by a null check, so calling it again after a
     * release does nothing.
     */
    public void releasePlayerSafely() {
        if (rewardPlayer != null) {
            rewardPlayer.stopPlayer();
            rewardPlayer.releasePlayer();
            rewardPlayer = null;
        }
    }

    /**
     * Examples: 356 becomes 356 plus the unit string; 1500 becomes 1500/1000f, formatted as "1.5"
     * plus the K suffix; 25000 becomes "2.5" plus the W suffix; 120000 becomes the fixed 10W
     * string. bindAdViews only passes positive counts.
     */
    public String formatCommentCount(int count) {
        String result;
        if (count > 0 && count <= 999) {
            result = count + getResources().getString(R.string.novel_ad_jili_comment_num);
        } else {
            // Unlike the rating, this format uses the default locale, so the decimal separator can
            // differ; the result is only displayed, never parsed.
            DecimalFormat df = new DecimalFormat("0.0");
            if (count >= 1000 && count <= 9999) {
                result = df.format(count / 1000f) + getResources().getString(R.string.novel_ad_jili_comment_num_K);
            } else if (count >= 10000 && count <= 99999) {
                result = df.format(count / 10000f) + getResources().getString(R.string.novel_ad_jili_comment_num_W);
            } else {
                result = getResources().getString(R.string.novel_ad_jili_comment_num_10W);
            }
        }
        return result;
    }

    /**
     * Type 1 maps to horizontal and type 2 to vertical; a null item, a missing video or any other
     * type gives null.
     */
    public String getVideoOrientation(AdItem item) {
        String orientation = null;
        if (item != null) {
            AdData.VideoInfo video = item.video;
            if (video != null) {
                if (video.videoType == 1) {
                    orientation = "horizontal";
                } else if (video.videoType == 2) {
                    orientation = "vertical";
                }
            }
        }
        return orientation;
    }

    /**
     * Sends each click-tracking URL of the ad, as called from handleElementClick.
     */
    public void reportClickUrls() {
        if (adItem != null) {
            List<String> clickUrls = adItem.clickUrls;
            if (clickUrls != null && clickUrls.size() > 0) {
                for (String url : adItem.clickUrls) {
                    AdStatTracker.track(url);
                }
            }
        }
    }

    /**
     * Colors the app-info text views and lets the binder fill them; the name goes into the same
     * title view that bindAdViews uses. A missing view only skips its coloring and is still passed
     * to the binder.
     */
    public final void bindAppInfo(NovelInfoBinder binder) {
        TextView tvDesc = findViewById(R.id.ad_title);
        TextView tvVersion = findViewById(R.id.ad_jili_download_tv_version);
        TextView tvPrivacy = findViewById(R.id.ad_jili_download_tv_privacy);
        TextView tvPermission = findViewById(R.id.ad_jili_download_tv_permission);
        TextView tvDeveloper = findViewById(R.id.ad_jili_download_tv_developer_name);
        if (tvVersion != null) {
            tvVersion.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
        if (tvPrivacy != null) {
            tvPrivacy.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
        if (tvPermission != null) {
            tvPermission.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
        if (tvDeveloper != null) {
            tvDeveloper.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }
        binder.bindName(tvDesc);
        binder.bindVersion(tvVersion);
        binder.bindPrivacy(tvPrivacy);
        binder.bindPermission(tvPermission);
        binder.bindDescription(tvDeveloper);
    }

    /**
     * Sends each show-tracking URL, as called from initAdVideo once playback has started.
     */
    public void reportShowUrls() {
        if (adItem != null) {
            List<String> clickUrls = adItem.showUrls;
            if (clickUrls != null && clickUrls.size() > 0) {
                for (String url : adItem.showUrls) {
                    AdStatTracker.track(url);
                }
            }
        }
    }

    /**
     * Empty titles are ignored; the new text only affects tips dialogs built after this call.
     */
    public void setNovelAdExitDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            exitDialogTitle = title;
        }
    }

    /**
     * Connects the card's button to a DownloadButtonListener that holds this view, and to the stat
     * listener below; a null button is skipped.
     */
    public void bindDownloadListener(NovelAdJiliVideoDownloadBtnView adButton, boolean isDownloadView) {
        if (adButton == null) {
            return;
        }

        adButton.setListener(new DownloadButtonListener(this, isDownloadView));
        adButton.setStateChangeListener(getAlsStateChangeListener());
    }

    /**
     * The same wiring for the end-frame button type.
     */
    public void bindEndFrameDownloadListener(NovelAdJiliVideoEndFrameDownloadBtnView adButton, boolean isDownloadView) {
        if (adButton == null) {
            return;
        }

        adButton.setListener(new DownloadButtonListener(this, isDownloadView));
        adButton.setStateChangeListener(getAlsStateChangeListener());
    }

    /**
     * Maps each download state change to a stat action for this ad's source; nothing is sent while
     * adItem is null.
     */
    private NovelAdJiliVideoDownloadBtnView.StateChangeListener getAlsStateChangeListener() {
        return new DownloadStateCallback() {
            @Override
            public void onDownloadStateChanged(DownloadListener.State status, int value) {
                if (adItem == null) {
                    return;
                }
                AdStatTracker.AdStatAction statAction;
                // mapped by the ordinal of the download status
                switch (status.ordinal()) {
                    case 1:
                        statAction = AdStatTracker.AdStatAction.DOWNLOAD_START;
                        break;
                    case 2:
                        statAction = AdStatTracker.AdStatAction.DOWNLOAD_PAUSE;
                        break;
                    case 3:
                        statAction = AdStatTracker.AdStatAction.DOWNLOAD_CONTINUE;
                        break;
                    case 4:
                        statAction = AdStatTracker.AdStatAction.DOWNLOAD_COMPLETE;
                        break;
                    case 5:
                        statAction = AdStatTracker.AdStatAction.DOWNLOAD_INSTALL;
                        break;
                    case 6:
                        statAction = AdStatTracker.AdStatAction.DOWNLOAD_RETRY;
                        break;
                    case 7:
                        statAction = AdStatTracker.AdStatAction.DOWNLOAD_FAILED;
                        break;
                    case 8:
                        statAction = AdStatTracker.AdStatAction.INSTALL_COMPLETE;
                        break;
                    // Ordinal 9 sends an open-button ALS event directly and returns without
                    // sendNaVideoStat; any ordinal not listed, such as 0, sends nothing.
                    case 9:
                        AdStatTracker.trackAls(null,
                                AdScene2.NAVIDEO.value,
                                NovelAlsWrapper.Area.OPEN_BUTTON,
                                null,
                                adItem.source,
                                null, null, null, null);
                        return;
                    default:
                        return;
                }

                NovelShelfUtils.sendNaVideoStat(statAction, adItem.source);
            }
        };
    }
}
