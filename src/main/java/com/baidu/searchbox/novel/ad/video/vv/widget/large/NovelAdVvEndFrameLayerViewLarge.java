/*
 * Builds the end-frame overlay for an ad video from values the caller passes in: icon, name,
 * description, count text and a star grade. Each setter returns this so calls can be chained.
 * Setters change a view only if initViews found it, but setImageUrl still keeps the URL so
 * onThemeChanged can load it again. One onClick sends taps to the DetailAdCard listener, and the
 * replay button also restarts the video player. The download button gets a different click handler
 * depending on whether a download task is passed.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ads.track.AdElementType;
import ads.track.AdScene2;
import reader.manager.ReaderManager;
import lib.novel.sdk.common.ad.track.AdTracker;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvNextPageBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvReplayBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import novel.ad.video.control.detail.DetailAdBase;
import novel.ad.video.control.detail.DetailAdCard;
import app.novel.detail.ui.NovelDownloadTask;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelReaderAdHelper;
import lib.stats.tracker.click.ClickTracker;

public class NovelAdVvEndFrameLayerViewLarge extends BaseNovelCustomView implements View.OnClickListener {

    /**
     * View references are filled by initViews from the layout and stay null when the layout lacks
     * an id, so every use below null-checks them.
     */
    public View rootLayout;
    public NovelContainerImageView iconImage;
    public NovelNoPaddingTextView nameText;
    public NovelNoPaddingTextView descText;
    public LinearLayout gradeLayout;
    public NovelNoPaddingTextView gradeText;
    public NovelRatingStarView ratingStar;
    public NovelNoPaddingTextView numDesText;
    public NovelDownloadBtnDefaultView downloadBtn;
    public NovelAdVvNextPageBtnView nextPageBtn;
    public NovelAdVvReplayBtnView replayBtn;

    /**
     * Kept so onThemeChanged can reload the icon after a theme switch.
     */
    public String imageUrl;

    /**
     * May be null; every click path checks it before calling, so taps with no listener do nothing
     * beyond local effects.
     */
    public DetailAdCard listener;
    public NovelBaseVideoPlayer videoPlayer;

    public NovelAdVvEndFrameLayerViewLarge(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    /**
     * The URL is stored even when iconImage is missing; an empty or null URL leaves whatever image
     * was already shown.
     */
    public NovelAdVvEndFrameLayerViewLarge setImageUrl(String url) {
        this.imageUrl = url;
        if (iconImage != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                iconImage.setImageURI(imageUrl);
            }
        }
        return this;
    }

    /**
     * Unlike setDesc and setNumDes, an empty name does not hide the view.
     */
    public NovelAdVvEndFrameLayerViewLarge setName(String name) {
        if (nameText != null) {
            nameText.setTextNoPadding(name);
        }
        return this;
    }

    /**
     * Null or empty text hides the description entirely (GONE, not INVISIBLE), so the layout
     * closes the gap.
     */
    public NovelAdVvEndFrameLayerViewLarge setDesc(String desc) {
        if (descText != null) {
            if (TextUtils.isEmpty(desc)) {
                descText.setVisibility(GONE);
            } else {
                descText.setVisibility(VISIBLE);
                descText.setTextNoPadding(desc);
            }
        }
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setNumDes(String numDes) {
        if (numDesText != null) {
            if (TextUtils.isEmpty(numDes)) {
                numDesText.setVisibility(GONE);
            } else {
                numDesText.setVisibility(VISIBLE);
                numDesText.setTextNoPadding(numDes);
            }
        }
        return this;
    }

    /**
     * Only a grade above zero shows the row; zero, negative or NaN hides it. Example: 3.6 rounds
     * to 4, which is cast to float and shown as "4.0", while the stars get the unrounded 3.6.
     */
    public NovelAdVvEndFrameLayerViewLarge showGrade(float grade) {
        if (gradeLayout != null && gradeText != null && ratingStar != null) {
            if (grade > 0) {
                gradeLayout.setVisibility(VISIBLE);
                String mark = String.valueOf((float) Math.round(grade));
                gradeText.setTextNoPadding(mark);
                ratingStar.setRate(grade);
            } else {
                gradeLayout.setVisibility(GONE);
            }
        }
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setVideoPlayer(NovelBaseVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        return this;
    }

    public NovelAdVvEndFrameLayerViewLarge setListener(DetailAdCard listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With a task the button is bound in download mode and its own click callback reports through
     * the listener; with null it is unbound and a plain click listener calls trackClick and then
     * clickAd.
     */
    public NovelAdVvEndFrameLayerViewLarge bindDownloadButton(NovelDownloadTask task) {
        if (task != null) {
            if (downloadBtn != null) {
                downloadBtn.bindDownloadTask(true, false, task);
                task.refreshState();

                downloadBtn.setListener(new NovelDownloadBtnDefaultView.OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        if (listener != null) {
                            listener.clickUrl("addetailurl");
                            listener.reportClick(AdScene2.FEEDPAGE_TAIL, AdElementType.TAIL_BUTTON);
                        }
                    }
                });
            }
        } else {
            if (downloadBtn != null) {
                downloadBtn.bindDownloadTask(false, false, null);
                downloadBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        if (listener != null) {
                            listener.clickAd("addetailurl", AdElementType.TAIL_BUTTON);
                        }
                    }
                });
            }
        }
        return this;
    }

    @Override
    public void initViews() {
        // The casts assume the ids in the layout from getLayoutResId have these view types; a
        // mismatch throws ClassCastException.
        rootLayout = findViewById(R.id.end_frame_root_layout);
        iconImage = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameText = (NovelNoPaddingTextView) findViewById(R.id.tv_name);
        downloadBtn = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        nextPageBtn = (NovelAdVvNextPageBtnView) findViewById(R.id.novel_next_page_btn);
        replayBtn = (NovelAdVvReplayBtnView) findViewById(R.id.novel_replay_btn);

        descText = (NovelNoPaddingTextView) findViewById(R.id.tv_desc);
        gradeLayout = (LinearLayout) findViewById(R.id.ll_grade);
        gradeText = (NovelNoPaddingTextView) findViewById(R.id.tv_grade_text);
        ratingStar = (NovelRatingStarView) findViewById(R.id.nrs_grade_star);
        numDesText = (NovelNoPaddingTextView) findViewById(R.id.tv_num_des);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_large;
    }

    @Override
    public boolean needsThemeUpdate() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The whole layer is a click target; any tap routed here that is not one of the four
        // listed children reaches the hot-area branch of onClick.
        setOnClickListener(this);
        if (iconImage != null) {
            iconImage.setOnClickListener(this);
        }
        if (nameText != null) {
            nameText.setOnClickListener(this);
        }
        if (nextPageBtn != null) {
            nextPageBtn.setOnClickListener(this);
        }
        if (replayBtn != null) {
            replayBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onThemeChanged() {
        // The day/night flag picks the root background and the text colour of all four labels.
        boolean isDay = !isNightMode();
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(
                    isDay ? 0x99000000 : 0xCC000000
            );
        }

        if (iconImage != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                iconImage.setImageURI(imageUrl);
            }
        }

        if (nameText != null) {
            nameText.setTextColor(isDay ? 0xFFFFFFFF : 0X7fffffff);
        }
        if (descText != null) {
            descText.setTextColor(isDay ? 0xFFFFFFFF : 0X7fffffff);
        }
        if (gradeText != null) {
            gradeText.setTextColor(isDay ? 0xFFFFFFFF : 0X7fffffff);
        }
        if (numDesText != null) {
            numDesText.setTextColor(isDay ? 0XFFFFFFFF: 0X7fffffff);
        }

        if (ratingStar != null) {
            // Both star drawables are fetched again on each theme change and set on the rating
            // view.
            Drawable startDrawable = NovelAdUtils.getDrawableById(R.drawable.novel_video_end_frame_color);
            Drawable startGrayDrawable = NovelAdUtils.getDrawableById(R.drawable.novel_video_end_frame_gray);
            ratingStar.setStarColorDrawable(startDrawable);
            ratingStar.setStarGrayDrawable(startGrayDrawable);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares view identity against the stored fields, so a view that was null in
        // initViews can never match.
        if (view == null) {
            return;
        }
        if (view == iconImage) {
            if (listener != null) {
                listener.clickIcon();
            }
        } else if (view == nameText) {
            if (listener != null) {
                listener.clickUserName();
            }
        } else if (view == nextPageBtn) {
            if (listener != null) {
                listener.onNextPage();
            }
        } else if (view == replayBtn) {
            // Playback restarts before the replay click is reported, and it restarts even with no
            // listener.
            if (videoPlayer != null) {
                videoPlayer.play();
            }

            // DetailAdCard is assigned to a DetailAdBase variable, so pageTag and clickUrl come
            // from that base type.
            DetailAdBase detailAdInfo = this.listener;
            if (detailAdInfo != null) {
                detailAdInfo.clickUrl("replay");
                // The orientation argument is "0" when the reader's orientationMode equals 2 and
                // "1" otherwise.
                NovelReaderAdHelper.reportAdEventLegacy(AdTracker.EventKind.CLICK,
                        AdScene2.FEEDPAGE_TAIL, AdElementType.TAIL_REPLAY_BUTTON, detailAdInfo.pageTag, ReaderManager.getInstance(NovelRuntime.getAppContext()).orientationMode == 2 ? "0" : "1", null, null, "0");
            }
        } else {
            // Covers the root view and any other registered view not matched above.
            if (listener != null) {
                listener.clickHotArea();
            }
        }
    }
}
