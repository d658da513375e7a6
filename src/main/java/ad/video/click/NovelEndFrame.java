/*
 * End-frame layer shown when a reward video ad finishes. On the player's completion event it
 * inflates a horizontal or vertical layout into a stub, fills it from adInfo, wires click
 * listeners and then reports the tail card show. Callers set adInfo, videoView and sourceTag
 * beforehand: without adInfo nothing is inflated, and without videoView the layout is inflated but
 * not bound. bindEndFrame stores url and deepLink from the ad and finds downloadButton, which
 * bindDownloadButton then sets up by action code. The listener objects receive this frame and read
 * its public fields when a click happens.
 */
package ad.video.click;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.discovery.novel.video.view.NovelArcImageView;
import com.baidu.searchbox.discovery.novel.video.view.NovelDownloadButton;
import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import novel.ad.util.NovelAdUtils;
import app.novel.image.ImageLoader;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.PlaylistAdapter;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.ad.stats.AdStatsReporter;
import novel.shelf.util.NovelShelfUtils;
import app.ad.data.AdData;
import app.ad.data.AdItem;
import ads.track.AdScene2;

/**
 * 小说激励广告尾帧。
 */
public class NovelEndFrame extends BaseVideoLayer {
    /**
     * Root inflated by buildView; the end-frame content goes into its ViewStub only when playback
     * completes.
     */
    public ViewGroup endFrameRoot;
    // 尾帧下载按钮
    public NovelDownloadButton downloadButton;
    public AdItem adInfo;
    public NovelAdJiliVideoView videoView;
    /**
     * Filled from adInfo.packageName in bindEndFrame; EndFrameAdClickListener opens it when
     * deepLink is empty, and download actions pass it to startDownload.
     */
    public String url;
    /**
     * Filled from adInfo.landingUrl in bindEndFrame; EndFrameAdClickListener prefers it over url.
     */
    public String deepLink;
    /**
     * Set through setSourceTag, which ignores empty values; the last-page stat uses it as its
     * channel unless the progress case overrides it.
     */
    public String sourceTag;
    public String title;
    /**
     * Found during bindEndFrame and read by BlurredBackgroundCallback when the background bitmap
     * arrives, so it stays null if the inflated layout lacks the view.
     */
    public NovelArcImageView arcImage;

    public NovelEndFrame(Activity activity) {
        super(activity);
    }

    @Override
    public int[] getEventOrder() {
        return new int[]{4};
    }

    @Override
    public View getView() {
        return endFrameRoot;
    }

    @Override
    public void buildView() {
        // Only the outer layout is inflated here; the stub content waits for completion.
        endFrameRoot = (ViewGroup) View.inflate(mContext, R.layout.novel_ad_end_frame_layout, null);
    }

    /**
     * Control events are ignored; only player completion matters to this layer.
     */
    @Override
    public void onControlEvent(PlaylistAdapter event) {

    }

    @Override
    public void onPlayerEvent(PlaylistAdapter event) {
        super.onPlayerEvent(event);
        if ("player_event_on_complete".equals(event.getTitle())) {
            inflateEndFrame();
            if (adInfo != null) {
                AdStatsReporter.reportCardShow(AdScene2.NAVIDEO_TAIL,
                        adInfo.source);
            }
        }
    }

    public final void inflateEndFrame() {
        // The root and the ad data are both needed, and adInfo.video decides which layout is used.
        if (endFrameRoot == null || adInfo == null) {
            return;
        }

        AdData.VideoInfo at = adInfo.video;
        if (at == null) {
            return;
        }

        ViewStub endFrameStub =
                (ViewStub) endFrameRoot.findViewById(R.id.novel_ad_end_frame_stub);
        // videoType 1 picks the horizontal layout and 2 the vertical one; any other value inflates
        // nothing, and binding still follows.
        if (at.videoType == 1) {
            // 横版视频
            endFrameStub.setLayoutResource(R.layout.novel_ad_end_frame_horizonal);
            endFrameStub.inflate();
        } else if (at.videoType == 2) {
            // 竖版视频
            endFrameStub.setLayoutResource(R.layout.novel_ad_end_frame_vertical);
            endFrameStub.inflate();
        }
        // Order matters: bindDownloadButton needs the downloadButton and url that bindEndFrame
        // sets.
        bindEndFrame();
        bindDownloadButton();
    }

    public final void bindEndFrame() {
        if (adInfo == null || videoView == null) {
            return;
        }
        // Views are looked up in the root after the stub was inflated; the layout-specific
        // containers, the arc image and the top-right hot area are null-checked, while the other
        // views are used directly.
        View element_bg = endFrameRoot.findViewById(R.id.element_bg);
        RelativeLayout endFrameHorizonalLayout = (RelativeLayout) endFrameRoot.findViewById(R.id.end_frame_horizonal_layout);
        ViewGroup endFrameVerticalLayout = (ConstraintLayout) endFrameRoot.findViewById(R.id.end_frame_vertical_layout);
        TextView closeAdButton = (TextView) endFrameRoot.findViewById(R.id.end_frame_close_ad_btn);
        View topRightHotArea = endFrameRoot.findViewById(R.id.v_top_right_hot_area);
        NovelContainerImageView suffixIcon = (NovelContainerImageView) endFrameRoot.findViewById(R.id.end_frame_icon);
        TextView nameTxt = (TextView) endFrameRoot.findViewById(R.id.end_frame_name);
        TextView ratingStarNumber = (TextView) endFrameRoot.findViewById(R.id.end_frame_rating_num);
        NovelRatingStarView ratingStarView = (NovelRatingStarView) endFrameRoot.findViewById(R.id.end_frame_rating_star);
        TextView descTxt = (TextView) endFrameRoot.findViewById(R.id.end_frame_content);
        TextView downloadCountTxt = (TextView) endFrameRoot.findViewById(R.id.end_frame_comment);

        arcImage = (NovelArcImageView) endFrameRoot.findViewById(R.id.novel_arc_image_view);
        // The background comes from adInfo.imageList, and the callback copies the bitmap into
        // arcImage when the loader delivers it.
        ImageLoader.getInstance().loadBitmap(NovelRuntime.getAppContext(), adInfo.imageList,
                new BlurredBackgroundCallback(this));
        if (arcImage != null) {
            arcImage.setOnClickListener(new TailImageClickListener(this));
        }

        // Each container is colored only if the inflated layout has it: white for the horizontal
        // container and a transparent mask for the vertical one.
        if (endFrameHorizonalLayout != null) {
            endFrameHorizonalLayout.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_ffffff));
        }

        if (element_bg != null) {
            element_bg.setBackground(mContext.getResources().getDrawable(R.drawable.novel_bg_end_frame_element));
        }

        if (endFrameVerticalLayout != null) {
            endFrameVerticalLayout.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_transparent_mask));
        }

        nameTxt.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333_title));
        nameTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.novel_ad_decoration_line), null, mContext.getResources().getDrawable(R.drawable.novel_ad_decoration_line), null);

        ratingStarNumber.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666_line));
        ratingStarView.setStarColorDrawable(mContext.getResources().getDrawable(R.drawable.novel_video_rate_star_color));
        ratingStarView.setStarGrayDrawable(mContext.getResources().getDrawable(R.drawable.novel_video_rate_star_gray));

        descTxt.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333_title));
        descTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.novel_ad_quotation_front), null, mContext.getResources().getDrawable(R.drawable.novel_ad_quotation_back), null);

        downloadCountTxt.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_666666_line));
        downloadCountTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.novel_ad_comment_icon), null, null, null);

        downloadButton = (NovelDownloadButton) endFrameRoot.findViewById(R.id.end_frame_download_btn);
        downloadButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_FFFFFF_progress));
        downloadButton.setBackground(mContext.getResources().getDrawable(R.drawable.novel_video_selector_btn_download));

        if (topRightHotArea != null) {
            topRightHotArea.setOnClickListener(new TrackingClickListener(this));
        }

        closeAdButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_FFFFFF_progress));
        closeAdButton.setOnClickListener(new CloseAdClickListener(this));
        // bind data to view.
        String iconUrl = adInfo.imageUrl;

        // An empty icon url or name leaves the layout's own content in place.
        if ( !TextUtils.isEmpty(iconUrl) ) {
            suffixIcon.setImageURI(iconUrl);
        }

        String name = adInfo.title;
        if( !TextUtils.isEmpty(name) ) {
            nameTxt.setText(name);
        }

        String desc = adInfo.description;
        // An empty description hides the text but keeps its space, since INVISIBLE still takes
        // part in layout.
        if( !TextUtils.isEmpty(desc) ) {
            descTxt.setVisibility(View.VISIBLE);
            descTxt.setText(desc);
        } else {
            descTxt.setVisibility(View.INVISIBLE);
        }

        float ratingStar = adInfo.rating;
        // Ratings outside (0, 5] hide both rating views. Example: 4.26 formats as "4.3" with US
        // symbols, so Float.parseFloat reads it back and the star view shows 4.3, matching the
        // text.
        if (0 < ratingStar && ratingStar <= 5) {
            ratingStarNumber.setVisibility(View.VISIBLE);
            ratingStarView.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            String ratingStarStr = df.format(ratingStar);
            ratingStarNumber.setText(ratingStarStr);
            ratingStarView.setRate(Float.parseFloat(ratingStarStr));
        } else {
            ratingStarNumber.setVisibility(View.INVISIBLE);
            ratingStarView.setVisibility(View.INVISIBLE);
        }

        int downloadCount = adInfo.downloadCount;
        // Counts of 0 or less hide the row. The text itself comes from videoView.formatCommentCount.
        if (downloadCount > 0) {
            downloadCountTxt.setVisibility(View.VISIBLE);
            if (videoView != null) {
                downloadCountTxt.setText(videoView.formatCommentCount(downloadCount));
            }
        } else {
            downloadCountTxt.setVisibility(View.INVISIBLE);
        }

        // These fields must be set before bindDownloadButton, which reads url for the download
        // start.
        url = adInfo.packageName;
        deepLink = adInfo.landingUrl;
        suffixIcon.setOnClickListener(new TailIconClickListener(this));
        nameTxt.setOnClickListener(new UsernameClickListener(this));
        // The rating number uses HotAreaClickListener, which reports a hot-area click and then
        // clicks the download button.
        ratingStarNumber.setOnClickListener(new HotAreaClickListener(this));
        ratingStarView.setOnClickListener(new HotareaBackClickListener(this));
        descTxt.setOnClickListener(new HotareaClickListener(this));
        downloadCountTxt.setOnClickListener(new TailHotareaClickListener(this));
    }

    public final void bindDownloadButton() {
        if (adInfo == null) {
            return;
        }
        // Action code 0 leaves the button unconfigured and sends no stat; codes other than 10 to
        // 13 only set the text and then go on to the stat.
        if (adInfo.getActionCode() == 0) {
            return;
        }

        if (downloadButton == null) {
            return;
        }

        if (!TextUtils.isEmpty(adInfo.actionText)) {
            downloadButton.setText(adInfo.actionText);
        }
        // Code 10 hands button clicks to AdActionClickListener without starting a download.
        if (adInfo.getActionCode() == 10) {
            downloadButton.setOnClickListener(new AdActionClickListener(this));
        } else if (adInfo.getActionCode() == 11) {
            // An empty url skips downloadButton.startDownload, but the button is still handed to
            // videoView.
            if (!TextUtils.isEmpty(url)) {
                downloadButton.startDownload(url, adInfo.extraInfo);
            }
            if (videoView != null) {
                videoView.bindEndFrameDownloadListener(downloadButton, true);
            }
        } else if (adInfo.getActionCode() == 12) {
            // Code 12 sends button clicks to EndFrameAdClickListener, which opens the deep link or
            // url, and sends element background clicks to SimpleClickListener.
            downloadButton.setOnClickListener(new EndFrameAdClickListener(this));
            endFrameRoot.findViewById(R.id.element_bg)
                    .setOnClickListener(new SimpleClickListener(this));
        } else if (adInfo.getActionCode() == 13) {
            // Code 13 does the download start and videoView binding of code 11 and also gives the
            // element background its own listener.
            if (!TextUtils.isEmpty(url)) {
                downloadButton.startDownload(url, adInfo.extraInfo);
            }
            endFrameRoot.findViewById(R.id.element_bg)
                    .setOnClickListener(new ActionClickListener(this));
            if (videoView != null) {
                videoView.bindEndFrameDownloadListener(downloadButton, true);
            }
        }

        // The last-page stat is sent only with a videoView and only for progress 1000, 2000 or
        // 3000; any other progress returns without a stat.
        if (videoView != null) {
            int currentProgress = adInfo.progress;
            String jisTaskType = NovelShelfUtils.getJiliTaskId(adInfo.progress);
            String errorCode = adInfo.buttonText;
            String channel = sourceTag;
            int jiliProgress;
            String jiliType;
            String jiliAction;
            // Example: progress 2000 sends channel "ad", type "adjili", progress 0 and action
            // "encouragead" with buttonText as the error code, while 3000 keeps sourceTag as the
            // channel and sends -1 with an empty error code.
            switch (currentProgress) {
                case 1000:
                    jiliProgress = 0;
                    channel = "pay";
                    jiliType = "payjili";
                    jiliAction = "encouragead";
                    break;
                case 2000:
                    jiliProgress = 0;
                    channel = "ad";
                    jiliType = "adjili";
                    jiliAction = "encouragead";
                    break;
                case 3000:
                    jiliProgress = -1;
                    jiliType = "adjili";
                    errorCode = "";
                    jiliAction = "qiandao";
                    break;
                default:
                    return;

            }
            NovelShelfUtils.sendJiliStat("lastpage",
                    "show",
                    jisTaskType,
                    channel,
                    jiliType,
                    jiliProgress,
                    errorCode,
                    jiliAction);
        }
    }

    public void setSourceTag(String sourceTag) {
        // Empty tags are ignored, so the previous tag stays in use.
        if (!TextUtils.isEmpty(sourceTag)) {
            this.sourceTag = sourceTag;
        }
    }

    public void setTitle(String title) {
        // Empty titles are ignored, so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public static void clickDownloadButton(NovelEndFrame endFrame) {
        // Does nothing until bindEndFrame has found the button; otherwise performClick runs
        // whatever listener bindDownloadButton gave it.
        if (endFrame.downloadButton != null) {
            endFrame.downloadButton.performClick();
        }
    }
}
