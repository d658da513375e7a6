/*
 * Small-style end frame layer for a detail ad that switches between two sets of buttons according
 * to the ad's isVideo flag. A video ad shows the inherited download and next-page buttons, and any
 * other ad shows the extra downloadButton instead. setListener and initViews both apply this
 * switch, so the visibility comes from whichever of them runs last. bindDownloadButton then wires
 * downloadButton either to a download task or to a plain click handler, and each handler reads the
 * current listener when it is clicked.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ads.track.AdElementType;
import ads.track.AdScene2;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelDownloadTask;
import novel.ad.video.control.detail.DetailAdBase;
import novel.ad.video.control.detail.DetailAdCard;
import lib.stats.tracker.click.ViewClickTracker;

public class NovelAdVvEndFrameLayerViewSmall extends NovelAdVvEndFrameLayerViewLarge {

    /**
     * A null listener changes no visibility but still clears the stored one, and returning this
     * allows chained calls.
     */
    @Override
    public NovelAdVvEndFrameLayerViewLarge setListener(DetailAdCard listener) {
        if (listener != null) {
            boolean isVideo = listener.isVideo;
            if (this.downloadBtn != null) {
                this.downloadBtn.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
            if (this.nextPageBtn != null) {
                this.nextPageBtn.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
            if (this.downloadButton != null) {
                this.downloadButton.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            }
        }
        this.listener = listener;
        return this;
    }

    public NovelDownloadBtnDefaultView downloadButton;

    /**
     * Repeats the visibility switch because this class only looks up downloadButton here, so a
     * listener set earlier found the field null and left that button unchanged.
     */
    @Override
    public void initViews() {
        super.initViews();
        this.downloadButton = findViewById(R.id.novel_btn_4_illegal);
        DetailAdBase info = this.listener;
        if (info != null) {
            boolean isVideo = info.isVideo;
            if (this.downloadBtn != null) {
                this.downloadBtn.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
            if (this.nextPageBtn != null) {
                this.nextPageBtn.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
            if (this.downloadButton != null) {
                this.downloadButton.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            }
        }
    }

    public NovelAdVvEndFrameLayerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both accessors return the stored listener without checking small for null, and the click
     * handlers use them to see whether an ad is still attached.
     */
    public static DetailAdCard getAdInfo(NovelAdVvEndFrameLayerViewSmall small) {
        return small.listener;
    }

    public static DetailAdCard getAdInfoForButton(NovelAdVvEndFrameLayerViewSmall small) {
        return small.listener;
    }

    /**
     * With an empty body, no XML attributes are read for this style.
     */
    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId()  {
        return R.layout.novel_view_ad_vv_end_frame_layer_small;
    }

    public boolean isSmallStyle() {
        return true;
    }

    @Override
    public NovelAdVvEndFrameLayerViewSmall bindDownloadButton(NovelDownloadTask task) {
        super.bindDownloadButton(task);
        if (task != null) {
            if (this.downloadButton != null) {
                this.downloadButton.bindDownloadTask(true, false, task);
                task.refreshState();
                this.downloadButton.setListener(new NovelDownloadBtnDefaultView.OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        // The listener is read at click time, so if setListener replaces or clears
                        // it after binding, this check sees the new value.
                        if (getAdInfo(NovelAdVvEndFrameLayerViewSmall.this) != null) {
                            DetailAdBase info = NovelAdVvEndFrameLayerViewSmall.this.listener;
                            info.clickUrl("addetailurl");
                            info.reportClick(AdScene2.FEEDPAGE_TAIL, AdElementType.TAIL_BUTTON);
                        }
                    }
                });
            }
        } else {
            if (this.downloadButton != null) {
                this.downloadButton.bindDownloadTask(false, false, null);

                this.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickTracker.ClickTracker.trackClick(v);
                        if (getAdInfoForButton(NovelAdVvEndFrameLayerViewSmall.this) != null) {
                            NovelAdVvEndFrameLayerViewSmall.this.listener.clickButton();
                        }
                    }
                });
            }
        }
        return this;
    }
}
