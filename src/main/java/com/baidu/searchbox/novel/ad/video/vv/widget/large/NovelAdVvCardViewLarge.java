/*
 * The large-mode end card for a video ad: a card with the app icon, name, description, a close
 * icon, and either a download button or a detail button. bindCard fills in the card, picks the
 * button by whether a download task is given, stores the click handler and the close host, and
 * then themes and shows the card. onClick reports element clicks to the stored DetailDownloadAd.
 * The close icon instead hides the card, reports "cardclose", and fades the host's bottom view
 * back in.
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
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import reader.novel.sdk.ad.video.player.widget.large.listener.BaseListener;
import reader.novel.sdk.ad.video.player.widget.large.listener.DefaultCardHost;
import reader.novel.sdk.ad.video.player.widget.large.listener.BottomDownloadListener;
import novel.ad.video.control.detail.DetailDownloadAd;
import app.novel.detail.ui.NovelDownloadTask;
import reader.novel.sdk.theme.night.NightModeHelper;

/**
 * Video ad card view in large mode
 */
public class NovelAdVvCardViewLarge extends BaseNovelCustomView {

    public NovelAdVvCardViewLarge(Context context, AttributeSet attrs) {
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
     * All five targets are assigned only in initViews, which must run first. Each one sends its
     * clicks to onClick.
     */
    @Override
    public void initListeners() {
        this.setOnClickListener(this);
        iconView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        rootCard = (RelativeCardView) findViewById(R.id.root_layout);
        iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        titleText = (NovelNoPaddingTextView) findViewById(R.id.tv_title);
        detailBtnView = (NovelAdVvBottomDetailBtnView) findViewById(R.id.card_detail_btn_view);
        // The buttons get their card style once, here at lookup, so later binds change only their
        // listeners, callbacks and theme.
        if (detailBtnView != null) {
            detailBtnView.applyCardStyle();
        }
        downloadBtnView = (NovelAdVvBottomDownloadBtnView) findViewById(R.id.card_download_btn_view);
        // markPendingReset is called right after lookup, before any bindCard attaches a download
        // task.
        if (downloadBtnView != null) {
            downloadBtnView.markPendingReset();
        }
        closeIcon = (ImageView)findViewById(R.id.iv_close);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_card_large;
    }

    /**
     * Unlike the bottom view, the card reloads the icon only from a non-empty iconUrl, and it also
     * switches the close icon between day and night drawables.
     */
    @Override
    public void refreshTheme() {
        boolean night = NightModeHelper.isNightMode();

        if (iconView != null) {
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setImageURI(iconUrl);
            }
        }
        if (rootCard != null) {
            rootCard.setCardBackgroundColor(night ? 0xFF222222 : 0xFFFFFFFF);
        }
        if (nameText != null) {
            nameText.setTextColor(night ? 0xFF666666 : 0xFF000000);
        }
        if (titleText != null) {
            titleText.setTextColor(night ? 0xFF444444 : 0xFF333333);
        }
        if (closeIcon != null) {
            closeIcon.setImageResource(night ? R.drawable.novel_ic_video_card_close_icon_night : R.drawable.novel_ic_video_card_close_icon_day);
        }
    }

    /**
     * callback21 is the CardHost used later when the close icon is tapped. clickHandler is the
     * target of both the button listener and onClick.
     */
    public void bindCard(String iconUrl,
                         String appName,
                         String appDesc,
                         NovelDownloadTask novelDownloadTask,
                         DetailDownloadAd clickHandler,
                         NovelAdInnerDetailBtnView.Callback callback,
                         NovelAdVvBottomDownloadBtnView.Callback2 callback2,
                         CardHost callback21) {
        this.iconUrl = iconUrl;
        if (iconView != null) {
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setImageURI(iconUrl);
            }
        }
        if (nameText != null) {
            nameText.setText(appName);
        }
        if (titleText != null) {
            titleText.setTextNoPadding(appDesc);
        }

        // With a download task, the download button is bound, themed and shown; otherwise the
        // detail button is. Each button's own refreshTheme is called here, which
        // NovelAdVvBottomViewLarge does not do.
        if (novelDownloadTask != null) {
            if (downloadBtnView != null) {
                downloadBtnView.setDownloadMode(novelDownloadTask);
                novelDownloadTask.refreshState();
                downloadBtnView.setListener(new BottomDownloadListener(this, clickHandler));
                downloadBtnView.setCallback(callback2);
                downloadBtnView.refreshTheme();
                downloadBtnView.setVisibility(VISIBLE);
            }
        } else {
            if (detailBtnView != null) {
                detailBtnView.setOnClickListener(new BaseListener(this, clickHandler));
                detailBtnView.setCallback(callback);
                detailBtnView.refreshTheme();
                detailBtnView.setVisibility(VISIBLE);
            }
        }

        this.clickListener = clickHandler;
        // May be null; in that case closing only hides the card and reports the close.
        this.closeCallback = callback21;

        refreshTheme();

        setVisibility(VISIBLE);
    }

    /**
     * A null view is ignored. Every other tap is reported, and taps on the root or any unmatched
     * source count as HOT_AREA.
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
        } else if (v == closeIcon) {
            // The card hides itself before reporting, so it disappears even when no click handler
            // was bound.
            setVisibility(GONE);
            if (clickListener != null) {
                clickListener.clickUrl("cardclose");
            }
            // The stored CardHost must be a DefaultCardHost for this cast. The owner's bottom view
            // fades from alpha 0 to 1, with 750 passed to startAlphaAnimation as the duration.
            if (closeCallback != null) {
                // Fade the host's content view back in after the card closes
                NovelAdUtils.startAlphaAnimation(((DefaultCardHost) closeCallback).owner.bottomView, 0, 1, 750);
            }
        } else {
            if (clickListener != null) {
                clickListener.clickWithTail("addetailurl", AdElementType.HOT_AREA);
            }
        }
    }

    // Host of the card view, notified when the card is closed.
    public interface CardHost {
    }

    public RelativeCardView rootCard;
    public NovelContainerImageView iconView;
    public TextView nameText;
    public NovelNoPaddingTextView titleText;
    public NovelAdVvBottomDetailBtnView detailBtnView;
    public NovelAdVvBottomDownloadBtnView downloadBtnView;
    public ImageView closeIcon;
    /**
     * Stored so that refreshTheme can reload the icon after a theme change.
     */
    public String iconUrl;
    public DetailDownloadAd clickListener;
    /**
     * Set by bindCard and read only when the close icon is tapped.
     */
    public CardHost closeCallback;
}
