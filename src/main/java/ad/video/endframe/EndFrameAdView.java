/*
 * Shows an end card over a finished ad video and wires up its clicks. When the player sends the
 * complete event, onPlayerEvent inflates a horizontal or vertical layout into a stub inside the
 * root view that buildView creates. bindEndFrame then fills the icon, texts, rating and comment
 * count from adInfo and finds the download button, and bindDownloadButton sets that button up
 * according to the ad's action code. Listener classes such as EndFrameCloseListener hold this view
 * and call its static closeAd and performDownloadClick, which read the public fields. closeAd
 * finishes the activity and, depending on adInfo.progress, posts an event or saves reward timing
 * to preferences.
 */
package ad.video.endframe;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.track.AdScene2;

import app.ad.data.AdItem;
import app.common.util.Logger;
import app.host.runtime.ServiceRegistry;
import app.media.tts.storage.PrefStore;
import app.novel.ad.stats.AdStatsReporter;
import app.audio.entity.TtsAudioEntity;
import app.novel.cache.ChapterCache;
import app.novel.cache.ShelfCache;
import app.novel.detail.ui.NovelInfoBinder;
import app.novel.reader.NovelUtility;
import app.novel.tts.pay.NovelShelfUtil;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.PlaylistAdapter;
import androidx.core.content.ContextCompat;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoEndFrameDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;

import reader.playback.ReaderPlayback;

/**
 * NovelAd 尾帧视频子卡片
 */
public class EndFrameAdView extends BaseVideoLayer {

  /**
   * Set by bindEndFrame from the inflated layout and null until then, so bindDownloadButton and
   * performDownloadClick do nothing before it.
   */
  public NovelAdJiliVideoEndFrameDownloadBtnView downloadBtn;

  /**
   * Must be set before the complete event, because bindEndFrame returns without binding while it
   * is null; the show and close stats also need it.
   */
  public NovelAdJiliVideoView videoView;

  /**
   * Ad data read by every binding step and by closeAd; while it is null the end frame is not
   * inflated and no stats are sent.
   */
  public AdItem adInfo;

  /**
   * Copied from adInfo in bindEndFrame and used by bindDownloadButton to start a download for
   * action codes 11 and 13; an empty value skips the download.
   */
  public String packageName;

  /**
   * Holds adInfo.iconUrl, while the icon view itself shows adInfo.imageUrl.
   */
  public String iconUrl;

  /**
   * Changed only through setSourceId; closeAd sends it in a TagEvent when progress is 3000.
   */
  public String source;

  /**
   * Created in buildView; every findViewById in this class searches it, so buildView must run
   * before the end frame is inflated.
   */
  public ViewGroup rootView;

  public EndFrameAdView(Activity context) {
    super(context);
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  public void buildView() {
    rootView =
        (ViewGroup) View.inflate(mContext, R.layout.novel_ad_end_frame_layout, null);
  }

  public void validateTag(String tag) {
    TextUtils.isEmpty(tag);
  }

  @Override
  public int[] getEventOrder() {
    return new int[] {
        4
    };
  }

  @Override
  public void onPlayerEvent(PlaylistAdapter event) {
    super.onPlayerEvent(event);
    // Only the completion event brings up the end frame, and the card-show stat is reported only
    // when ad data exists.
    if ("player_event_on_complete".equals(event.getTitle())) {
      inflateEndFrameStub();
      if (adInfo != null) {
        AdStatsReporter.reportCardShow(AdScene2.NAVIDEO_TAIL, adInfo.source);
      }
    }
  }

  @Override
  public void onControlEvent(PlaylistAdapter event) {

  }

  public final void inflateEndFrameStub() {
    if ((rootView != null) && (adInfo != null)
        && (adInfo.video != null)) {
      // Type 1 selects the horizontal layout and type 2 the vertical one; for any other value
      // nothing is inflated, yet binding still runs against rootView.
      int videoType = adInfo.video.videoType;
      if (videoType == 1) {
        ViewStub stub =
            (ViewStub) rootView.findViewById(R.id.novel_ad_end_frame_stub);
        stub.setLayoutResource(R.layout.novel_ad_jili_end_frame_horizonal);
        stub.inflate();
      } else if (videoType == 2) {
        ViewStub stub =
            (ViewStub) rootView.findViewById(R.id.novel_ad_end_frame_stub);
        stub.setLayoutResource(R.layout.novel_ad_jili_end_frame_vertical);
        stub.inflate();
      }
      // bindEndFrame must run first, because it assigns downloadBtn and packageName, which
      // bindDownloadButton reads.
      bindEndFrame();
      bindDownloadButton();
    }
  }

  /**
   * 绑定尾帧
   */
  public final void bindEndFrame() {
    // Both the ad data and the video view are required; without them no view is touched and no
    // listener is set.
    if ((adInfo == null) || (videoView == null)) {
      return;
    }
    final View elementBg = rootView.findViewById(R.id.element_bg);
    final RelativeLayout horizonalLayout =
        (RelativeLayout) rootView.findViewById(R.id.end_frame_horizonal_layout);

    final ViewGroup verticalLayout =
        (ConstraintLayout) rootView.findViewById(R.id.end_frame_vertical_layout);
    final TextView closeAdBtn =
        (TextView) rootView.findViewById(R.id.end_frame_close_ad_btn);
    final View topRightHotArea =
        rootView.findViewById(R.id.v_top_right_hot_area);
    final NovelContainerImageView ivIcon =
        (NovelContainerImageView) rootView.findViewById(R.id.end_frame_icon);
    final TextView tvName =
        (TextView) rootView.findViewById(R.id.end_frame_name);
    final TextView tvRatingNum =
        (TextView) rootView.findViewById(R.id.end_frame_rating_num);
    final NovelRatingStarView llRateStarsNew =
        (NovelRatingStarView) rootView.findViewById(R.id.end_frame_rating_star);
    final TextView tvContent =
        (TextView) rootView.findViewById(R.id.end_frame_content);
    final TextView tvComment =
        (TextView) rootView.findViewById(R.id.end_frame_comment);
    final ImageView closeBtn =
        (ImageView) rootView.findViewById(R.id.jili_end_frame_close_btn);
    closeBtn.setOnClickListener(new EndFrameCloseListener(this));
    // The layout containers and the element background may be absent and are null-checked; the
    // other views found above are used directly and must exist in the inflated layout.
    if (horizonalLayout != null) {
      horizonalLayout.setBackgroundColor(
          NovelAdUtils.getColorById(R.color.novel_color_b3000000));
    }

    if (elementBg != null) {
      elementBg.setBackground(mContext.getResources().getDrawable(
          R.drawable.novel_jili_bg_end_frame_element));
    }

    if (verticalLayout != null) {
      verticalLayout.setBackgroundColor(
          NovelAdUtils.getColorById(R.color.novel_color_b3000000));
    }

    tvName.setTextColor(NovelAdUtils.getColorById(R.color.ffffff));
    tvRatingNum.setTextColor(NovelAdUtils.getColorById(R.color.ffffff));
    llRateStarsNew.setStarColorDrawable(
        mContext.getResources().getDrawable(
            R.drawable.novel_jili_video_rate_star_color_d20));
    llRateStarsNew.setStarGrayDrawable(
        mContext.getResources().getDrawable(
            R.drawable.novel_jili_video_rate_star_gray_d20));
    tvContent.setTextColor(NovelAdUtils.getColorById(R.color.ffffff));
    tvComment.setTextColor(NovelAdUtils.getColorById(R.color.ffffff));

    downloadBtn = (NovelAdJiliVideoEndFrameDownloadBtnView) rootView
        .findViewById(R.id.end_frame_download);
    downloadBtn.setBackground(
        mContext.getResources().getDrawable(
            R.drawable.novel_jili_end_frame_shape_btn_download_normal));

    bindAppInfo();
    if (topRightHotArea != null) {
      topRightHotArea.setOnClickListener(new ClickTrackListener(this));
    }
    // Night mode only changes the color of the close text.
    boolean nightMode = ServiceRegistry.isNightMode();
    closeAdBtn.setTextColor(
        ContextCompat.getColor(mContext,
            nightMode ? R.color.novel_color_ffffffff
                : R.color.novel_color_FFFFFF_progress));
    closeAdBtn.setOnClickListener(new ExitClickListener(this));

    // 加载icon
    String iconUrl = adInfo.imageUrl;
    if (!TextUtils.isEmpty(iconUrl)) {
      ivIcon.setImageURI(iconUrl);
    }

    // 加载name
    String nameStr = adInfo.description;
    if (!TextUtils.isEmpty(nameStr)) {
      tvName.setText(nameStr);
    }

    // 加载content
    String contentStr = adInfo.title;
    // The content row is hidden rather than left blank when the title is empty.
    if (!TextUtils.isEmpty(contentStr)) {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText(contentStr);
    } else {
      tvContent.setVisibility(View.GONE);
    }

    // 加载ratingstyle
    float mRatingStyle = adInfo.rating;
    // Ratings outside (0, 5], including 0 and negative values, hide both the number and the stars,
    // as do link ads with action code 10 or 12.
    if (mRatingStyle > 0 && mRatingStyle <= 5 && isNotLinkAd()) {
      tvRatingNum.setVisibility(View.VISIBLE);
      llRateStarsNew.setVisibility(View.VISIBLE);
      // US symbols give a dot separator, so Float.parseFloat can read the string back, and the
      // stars get the rounded value: 4.26 shows "4.3" and sets a rate of 4.3.
      DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
      String rateStyleStr = df.format(mRatingStyle);
      tvRatingNum.setText(rateStyleStr);
      float mscore = Float.parseFloat(rateStyleStr);
      llRateStarsNew.setRate(mscore);
    } else {
      tvRatingNum.setVisibility(View.GONE);
      llRateStarsNew.setVisibility(View.GONE);
    }

    // 加载comment
    int mComment = adInfo.downloadCount;
    // The count shows only when it is positive and the ad is not a link ad; videoView formats it.
    if (mComment > 0 && isNotLinkAd()) {
      tvComment.setVisibility(View.VISIBLE);
      if (videoView != null) {
        tvComment.setText(videoView.formatCommentCount(mComment));
      }
    } else {
      tvComment.setVisibility(View.GONE);
    }
    // 绑定ad推广点击区域
    packageName = adInfo.packageName;
    this.iconUrl = adInfo.iconUrl;

    // Each info element gets its own listener; EndFrameRatingClickListener and
    // EndFrameCommentClickListener report a tail hot-area click and forward it to the download
    // button.
    ivIcon.setOnClickListener(new TailIconClickListener(this));
    tvName.setOnClickListener(new TailUsernameClickListener(this));
    tvRatingNum.setOnClickListener(new DetailAreaClickListener(this));
    llRateStarsNew.setOnClickListener(new EndFrameRatingClickListener(this));
    tvContent.setOnClickListener(new HotAreaClickListener(this));
    tvComment.setOnClickListener(new EndFrameCommentClickListener(this));
  }

  /**
   * 该广告不是尾帧链接
   */
  public final boolean isNotLinkAd() {
    // Codes 10 and 12 are the ones that bindDownloadButton gives a link icon; adInfo must be
    // non-null here.
    return (adInfo.getActionCode() != 12)
        && (adInfo.getActionCode() != 10);
  }

  /**
   * Does nothing for action code 0, or when bindEndFrame has not set downloadBtn; codes other than
   * 10 to 13 get only the label.
   */
  public final void bindDownloadButton() {
    if ((adInfo != null) && (adInfo.getActionCode() != 0)
        && (downloadBtn != null)) {
      // The landing URL is shown as the button label when it is present.
      if (!TextUtils.isEmpty(adInfo.landingUrl)) {
        downloadBtn.setText(adInfo.landingUrl);
      }
      // Codes 10 and 12 get a link icon and a click listener, while codes 11 and 13 get a start
      // icon, start a download and bind videoView's download listener to the button.
      if (adInfo.getActionCode() == 10) {
        downloadBtn.setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
        downloadBtn.setOnClickListener(new VideoTailClickListener(this));
      } else if (adInfo.getActionCode() == 11) {
        downloadBtn
            .setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
        // The download starts only with a package name taken from adInfo in bindEndFrame.
        if (!TextUtils.isEmpty(packageName)) {
          downloadBtn.startDownload(packageName, adInfo.extraInfo);
        }
        if (videoView != null) {
          videoView.bindEndFrameDownloadListener(downloadBtn, true);
        }
      } else if (adInfo.getActionCode() == 12) {
        downloadBtn.setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
        downloadBtn.setOnClickListener(new AdTailClickListener(this));
        // Code 12 also makes the element background clickable through CloseClickListener; code 13
        // below makes it forward clicks to the download button.
        final View elementBg = rootView.findViewById(R.id.element_bg);
        elementBg.setOnClickListener(new CloseClickListener(this));
      } else if (adInfo.getActionCode() == 13) {
        downloadBtn
            .setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
        if (!TextUtils.isEmpty(packageName)) {
          downloadBtn.startDownload(packageName, adInfo.extraInfo);
        }
        final View elementBg = rootView.findViewById(R.id.element_bg);
        elementBg.setOnClickListener(new EndFrameBackgroundClickListener(this));
        if (videoView != null) {
          videoView.bindEndFrameDownloadListener(downloadBtn, true);
        }
      }
      // The show stat for the end frame is logged once per binding and needs the video view.
      if (videoView != null) {
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show",
            "afd", NovelShelfUtils.getJiliTaskId(adInfo.progress), "lastpage",
            null, "encourage", "");
      }
    }
  }

  /**
   * NovelInfoBinder decides from appInfo and source whether the app info row shows; if it shows,
   * each found text gets color NC198 before its value is bound.
   */
  public final void bindAppInfo() {
    if (adInfo != null) {
      NovelInfoBinder infoBinder =
          new NovelInfoBinder(adInfo.appInfo, adInfo.source);
      if (infoBinder.isInfoVisible()) {
        final LinearLayout appInfoLl =
            (LinearLayout) rootView.findViewById(R.id.ad_jili_download_ll_app_info);
        appInfoLl.setVisibility(View.VISIBLE);
        final TextView versionTv =
            (TextView) rootView.findViewById(R.id.ad_jili_download_tv_version);
        final TextView developerTv =
            (TextView) rootView.findViewById(R.id.ad_jili_download_tv_developer_name);
        final TextView privacyTv =
            (TextView) rootView.findViewById(R.id.ad_jili_download_tv_privacy);
        final TextView permissionTv =
            (TextView) rootView.findViewById(R.id.ad_jili_download_tv_permission);
        if (versionTv != null) {
          versionTv.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        }
        if (privacyTv != null) {
          privacyTv.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        }
        if (permissionTv != null) {
          permissionTv.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        }

        if (developerTv != null) {
          developerTv.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        }
        infoBinder.bindVersion(versionTv);
        infoBinder.bindDescription(developerTv);
        infoBinder.bindPrivacy(privacyTv);
        infoBinder.bindPermission(permissionTv);
      } else {
        final LinearLayout appInfoLl =
            (LinearLayout) rootView.findViewById(R.id.ad_jili_download_ll_app_info);
        appInfoLl.setVisibility(View.GONE);
      }
    }
  }

  /**
   * A null or empty id is ignored, so the earlier source is kept.
   */
  public void setSourceId(String sourceId) {
    if (!TextUtils.isEmpty(sourceId)) {
      source = sourceId;
    }
  }

  /**
   * Called by EndFrameCloseListener. It finishes the activity first, then sends close stats and
   * acts on adInfo.progress; the progress values checked below all differ, so at most one branch
   * runs.
   */
  public static void closeAd(EndFrameAdView view) {
    if (view.mContext instanceof Activity) {
      ((Activity) view.mContext).finish();
    }
    // The close-button stat needs the video view as well as ad data.
    if ((view.videoView != null) && (view.adInfo != null)) {
      NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "click",
          "afd", NovelShelfUtils.getJiliTaskId(view.adInfo.progress), "lastpage",
          null, "encourage", "bfclose");
    }

    // 关闭广告统计
    if (view.adInfo != null) {
      NovelShelfUtils.sendNovelCloseStat(view.mContext, AdScene2.NAVIDEO_TAIL,
          String.valueOf(view.getNovelVideoPlayer().getPosition()),
          view.adInfo.source);
    }

    // Progress 2000 posts a reward-complete event.
    if (view.adInfo != null
        && view.adInfo.progress == 2000) {
      NovelShelfUtil.registerBus(new NovelAdJiliVideoView.RewardCompleteEvent());
    }

    // Progress 4000 stores a play expiry taken from ShelfCache for the current book id.
    if (view.adInfo != null
        && view.adInfo.progress == 4000) {
      TtsAudioEntity ttsAudioEntity =
          ShelfCache.find(NovelUtility.getCurrentBookId());
      if (ttsAudioEntity != null) {
        final long curTimeStamp = System.currentTimeMillis();
        // 1000L keeps the product in long. For example, validSeconds 600 gives an expiry of now +
        // 600000 ms.
        final long playExpireTimeStamp =
            curTimeStamp + ttsAudioEntity.validSeconds * 1000L;
        Logger.putLong(PrefStore.getInstance("NOVEL_SP_READER").prefs,
            "key_legal_tts_reward_play_expire_time", playExpireTimeStamp);
      }
    }
    if (view.adInfo != null
        && view.adInfo.progress == 6000) {
      // Progress 6000 uses the same expiry rule and preference key as 4000, but looks up the
      // chapter id from ReaderPlayback.
      TtsAudioEntity ttsAudioEntity = ShelfCache.find(
          ReaderPlayback.getInstance().getChapterCid());
      if (ttsAudioEntity != null) {
        final long curTimeStamp = System.currentTimeMillis();
        final long playExpireTimeStamp =
            curTimeStamp + ttsAudioEntity.validSeconds * 1000L;
        Logger.putLong(PrefStore.getInstance("NOVEL_SP_READER").prefs,
            "key_legal_tts_reward_play_expire_time", playExpireTimeStamp);
      }
    }
    // Progress 5000 saves the remaining time from ChapterCache for the current book; progress 7000
    // below does the same keyed by the playback chapter id.
    if (view.adInfo != null && view.adInfo.progress == 5000) {
      TtsAudioEntity audioEntity =
          ChapterCache
              .find(NovelUtility.getCurrentBookId());
      if (audioEntity != null) {
        Logger.putLong(PrefStore.getInstance("NOVEL_SP_READER").prefs,
            "key_tts_multi_reward_total_left_time", audioEntity.totalLeftTime);
      }
    }
    if (view.adInfo != null && view.adInfo.progress == 7000) {
      TtsAudioEntity audioEntity =
          ChapterCache
              .find(ReaderPlayback
                  .getInstance().getChapterCid());
      if (audioEntity != null) {
        Logger.putLong(PrefStore.getInstance("NOVEL_SP_READER").prefs,
            "key_tts_multi_reward_total_left_time", audioEntity.totalLeftTime);
      }
    }
    // Progress 3000 posts a TagEvent carrying source and true.
    if (view.adInfo != null
        && view.adInfo.progress == 3000) {
      NovelShelfUtil.registerBus(new NovelAdJiliVideoView.TagEvent(view.source,
          true));
    }
  }

  /**
   * Lets other click targets reuse the download button's own listener; does nothing until
   * bindEndFrame has set the button.
   */
  public static void performDownloadClick(EndFrameAdView view) {
    if (view.downloadBtn != null) {
      view.downloadBtn.performClick();
    }
  }
}
