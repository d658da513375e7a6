/*
 * Builds the end-frame overlay for a landscape video ad: an icon, an app name, a download button
 * and a next-page button over a translucent background. Chained setters fill in the content and a
 * click handler, and each tap is routed to one method of that handler. The next-page button is
 * shown only when the handler reports isLoaded; this is checked both in findViews and in
 * setFrameListener, so the result holds whichever runs first. The icon URL is kept so theme
 * refreshes can reapply it.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import ads.track.AdElementType;
import ads.track.AdScene2;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ad.click.detail.DetailAdClick;
import app.novel.detail.ui.NovelDownloadTask;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * 横版视频广告尾帧浮层
 */
public class NovelAdHvEndFrameLayerView extends BaseNovelCustomView {

    public NovelContainerImageView iconView;
    public NovelNoPaddingTextView nameView;
    public NovelDownloadBtnDefaultView downloadBtn;
    public NovelAdHvNextPageBtnView nextPageBtn;
    public View rootLayout;
    public DetailAdClick frameListener;

    public String iconUrl;

    public NovelAdHvEndFrameLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public boolean shouldUseLayout() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void findViews() {
        rootLayout = this.findViewById(R.id.end_frame_root_layout);
        iconView = this.findViewById(R.id.sdv_icon);
        nameView = this.findViewById(R.id.tv_name);
        downloadBtn = this.findViewById(R.id.novel_btn);
        nextPageBtn = this.findViewById(R.id.novel_next_page_btn);
        // Covers a handler set before the views existed, when setFrameListener had no button to
        // update.
        if (frameListener != null && nextPageBtn != null) {
            nextPageBtn.setVisibility(frameListener.isLoaded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindClickListeners() {
        // The view itself is registered too, so taps outside the named children land in onClick's
        // hot-area branch.
        setOnClickListener(this);
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }

        if (nameView != null) {
            nameView.setOnClickListener(this);
        }

        if (nextPageBtn != null) {
            nextPageBtn.setOnClickListener(this);
        }
    }

    @Override
    public void updateTheme() {
        boolean isNightMode = isNightMode();
        if (rootLayout != null) {
            // Alpha 0xcc gives about 80% black at night and 0x99 about 60% by day.
            rootLayout.setBackgroundColor(isNightMode ? 0xcc000000 : 0x99000000);
        }
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(iconUrl);
        }
        if (nameView != null) {
            // 0x7fffffff is white at roughly half opacity.
            nameView.setTextColor(isNightMode ? 0x7fffffff : Color.WHITE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.novel_view_ad_hv_end_frame_layer;
    }

    public NovelAdHvEndFrameLayerView setFrameListener(final DetailAdClick listener) {
        // A null listener leaves the button's visibility as it was but still replaces the stored
        // handler.
        if (listener != null && nextPageBtn != null) {
            nextPageBtn.setVisibility(listener.isLoaded ? VISIBLE : GONE);
        }
        this.frameListener = listener;
        return this;
    }

    public NovelAdHvEndFrameLayerView setAppName(final String appName) {
        if (nameView != null) {
            nameView.setTextNoPadding(appName);
        }
        return this;
    }

    /**
     * Stored even if the image view is missing, so updateTheme can apply it later; an empty URL is
     * stored but not shown.
     */
    public NovelAdHvEndFrameLayerView setIconUrl(final String imageUrl) {
        iconUrl = imageUrl;
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(iconUrl);
        }
        return this;
    }

    public NovelAdHvEndFrameLayerView setDownloadInfo(final NovelDownloadTask buriedDownloadTask) {
        // With a task, the button is bound to it and its state is refreshed. A button tap then
        // logs "addetailurl" before handing the click over with the tail scene and tail-button
        // element.
        if (buriedDownloadTask != null && downloadBtn != null) {
            downloadBtn.bindDownloadTask(true, false, buriedDownloadTask);
            buriedDownloadTask.refreshState();
            downloadBtn.setListener(new NovelDownloadBtnDefaultView.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    if (frameListener != null) {
                        frameListener.sendClickLog("addetailurl");
                        frameListener.handleClick(AdScene2.FEEDPAGE_TAIL, AdElementType.TAIL_BUTTON);
                    }
                }
            });
        }

        // Without a task, the binding flag is always false, and a plain click listener records the
        // tap with the click tracker and calls clickButton.
        if (buriedDownloadTask == null && downloadBtn != null) {
            downloadBtn.bindDownloadTask(buriedDownloadTask != null, false, buriedDownloadTask);
            downloadBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.ClickTracker.trackClick(v);
                    if (frameListener != null) {
                        frameListener.clickButton();
                    }
                }
            });
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Views are matched by identity; anything else, such as this view itself, counts as a
        // hot-area click, and each branch does nothing while no handler is set.
        if (v == iconView) {
            if (frameListener != null) {
                frameListener.clickIcon();
            }
        } else if (v == nameView) {
            if (frameListener != null) {
                frameListener.clickUserName();
            }
        } else if (v == nextPageBtn) {
            if (frameListener != null) {
                frameListener.clickNextPage();
            }
        } else {
            if (frameListener != null) {
                frameListener.clickHotArea();
            }
        }
    }
}
