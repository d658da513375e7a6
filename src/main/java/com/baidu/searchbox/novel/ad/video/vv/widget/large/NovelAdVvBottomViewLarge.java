/*
 * The bottom strip of a large-mode video ad, showing the app icon, name and description plus
 * either a download button or a detail button. bindData stores the icon settings, fills in the
 * texts, shows one button depending on whether a download task is given, and then themes and shows
 * the view. A click on the icon, name, title or anywhere else in the view is reported to the
 * stored DetailDownloadAd with a matching element type. resumeButtons and pauseButtons start and
 * reset the effects of whichever button is visible.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ads.track.AdElementType;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelDownloadTask;
import novel.ad.video.control.detail.DetailDownloadAd;
import novel.ad.video.control.detail.DetailEmptyAd;
import reader.novel.sdk.ad.video.player.widget.large.listener.AppContext;
import reader.novel.sdk.ad.video.player.widget.large.listener.BottomDownloadListener;
import novel.reader.ad.view.AdImageLoader;
import reader.novel.sdk.theme.night.NightModeHelper;

/**
 * Video ad bottom view in large mode
 */
public class NovelAdVvBottomViewLarge extends BaseNovelCustomView {

    public NovelAdVvBottomViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean enableNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    /**
     * Sends clicks from the root and three children to onClick. These fields are assigned only in
     * initViews, so initViews must run first.
     */
    @Override
    public void initListeners() {
        this.setOnClickListener(this);
        iconView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        iconImage = (ImageView) findViewById(R.id.iv_icon_bitmap);
        iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        titleText = (NovelNoPaddingTextView) findViewById(R.id.tv_title);
        detailBtnView = (NovelAdVvBottomDetailBtnView) findViewById(R.id.bottom_detail_btn_view);
        downloadBtnView = (NovelAdVvBottomDownloadBtnView) findViewById(R.id.bottom_download_btn_view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_large;
    }

    /**
     * Reloads the icon as well as the colours, using the useBitmapIcon and iconUrl values stored
     * by bindData. Before any bindData, useBitmapIcon is false and iconUrl is null, so no icon is
     * loaded.
     */
    @Override
    public void refreshTheme() {
        boolean night = NightModeHelper.isNightMode();

        // Bitmap mode loads through AdImageLoader even when the URL is empty. The other path skips
        // an empty URL and leaves iconView as it was.
        if (useBitmapIcon) {
            if (iconImage != null) {
                AdImageLoader.loadImageView(iconImage, iconUrl);
                iconImage.setVisibility(VISIBLE);
            }
        } else if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(iconUrl);
            iconView.setVisibility(VISIBLE);
        }
        if (nameText != null) {
            // At night the name is grey and the title is half-transparent white. By day both are
            // opaque white.
            nameText.setTextColor(night ? 0xFF999999 : 0xFFFFFFFF);
        }
        if (titleText != null) {
            titleText.setTextColor(night ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    /**
     * Binds one ad. A non-null mode selects the download button and a null mode selects the detail
     * button. clickHandler becomes the target for onClick, while adData goes only to the button
     * listeners.
     */
    public void bindData(boolean useBitmapIcon,
                  String iconUrl,
                  String appName,
                  String appDesc,
                  NovelDownloadTask mode,
                  DetailEmptyAd adData,
                  DetailDownloadAd clickHandler,
                  NovelAdInnerDetailBtnView.Callback callback,
                  NovelAdVvBottomDownloadBtnView.Callback2 callback2) {
        // Stored so that refreshTheme can reload the same icon after a theme change.
        this.useBitmapIcon = useBitmapIcon;
        this.iconUrl = iconUrl;

        if (useBitmapIcon) {
            if (iconImage != null) {
                AdImageLoader.loadImageView(iconImage, iconUrl);
                iconImage.setVisibility(VISIBLE);
            }
        } else if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(iconUrl);
            iconView.setVisibility(VISIBLE);
        }

        if (nameText != null) {
            nameText.setText(appName);
        }
        if (titleText != null) {
            titleText.setTextNoPadding(appDesc);
        }

        if (mode != null) {
            if (downloadBtnView != null) {
                // setDownloadMode runs before mode.refreshState(), so the button is already
                // attached to the task when the task's state is refreshed.
                downloadBtnView.setDownloadMode(mode);
                mode.refreshState();
                downloadBtnView.setListener(new BottomDownloadListener(this, adData));
                downloadBtnView.setCallback(callback2);
                downloadBtnView.setVisibility(VISIBLE);
            }
        } else {
            // Without a download task, the detail button is shown with its own click listener,
            // built from this view and adData.
            if (detailBtnView != null) {
                detailBtnView.setOnClickListener(new AppContext(this, adData));
                detailBtnView.setCallback(callback);
                detailBtnView.setVisibility(VISIBLE);
            }
        }

        // Until the first bindData this is null, and every branch of onClick then does nothing.
        this.clickListener = clickHandler;

        // The theme is applied after binding, so the icon and texts use the current mode's colours
        // before the view becomes visible.
        refreshTheme();

        setVisibility(VISIBLE);
    }

    /**
     * Restores full opacity, then restarts the effect of whichever button is visible. A button
     * that bindData left hidden is not touched.
     */
    public void resumeButtons() {
        this.setAlpha(1.0F);
        if (detailBtnView != null && detailBtnView.getVisibility() == VISIBLE) {
            detailBtnView.playHighlightAnimation();
        }
        if (downloadBtnView != null && downloadBtnView.getVisibility() == VISIBLE) {
            downloadBtnView.startAnimation();
        }
    }

    /**
     * The counterpart of resumeButtons: it resets the visible button's style but leaves the view's
     * alpha unchanged.
     */
    public void pauseButtons() {
        if (detailBtnView != null && detailBtnView.getVisibility() == VISIBLE) {
            detailBtnView.resetStyle();
        }
        if (downloadBtnView != null && downloadBtnView.getVisibility() == VISIBLE) {
            downloadBtnView.resetAppearance();
        }
    }

    /**
     * Each element reports a click on "addetailurl" tagged with its own AdElementType. A tap on
     * the root or on any other source counts as HOT_AREA, and a null view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v == iconView) {
            if (clickListener != null) {
                clickListener.clickWithTail("addetailurl", AdElementType.ICON);
            }
        } else if (v == nameText) {
            if (clickListener != null) {
                clickListener.clickWithTail("addetailurl", AdElementType.USERNAME);
            }
        } else if (v == titleText) {
            if (clickListener != null) {
                clickListener.clickWithTail("addetailurl", AdElementType.TITLE);
            }
        } else {
            if (clickListener != null) {
                clickListener.clickWithTail("addetailurl", AdElementType.HOT_AREA);
            }
        }
    }

    public ImageView iconImage;
    public NovelContainerImageView iconView;
    public TextView nameText;
    public NovelNoPaddingTextView titleText;
    public NovelAdVvBottomDetailBtnView detailBtnView;
    public NovelAdVvBottomDownloadBtnView downloadBtnView;
    /**
     * Chooses between iconImage, loaded by AdImageLoader, and iconView, loaded by URI.
     */
    public boolean useBitmapIcon;
    public String iconUrl;
    public DetailDownloadAd clickListener;
}
