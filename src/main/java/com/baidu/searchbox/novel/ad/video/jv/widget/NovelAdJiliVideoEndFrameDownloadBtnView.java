/*
 * Renders a video ad end-frame download button made of a card background, a pie progress
 * indicator, an icon, a label and a flat shadow progress bar. setDownloadMode, called directly or
 * through startDownload, stores the NovelDownloadTask and registers this view as its
 * DownloadListener. It also makes a click dispatch the task status and then notify the
 * ClickListener. Each state passed to onStateChanged sets the label, pie, shadow bar and icon
 * together through setProgressState and setIconState. resetColors and onThemeChanged reapply the
 * fixed card and text colors and ask the stored task to refresh.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import host.api.novel.ad.model.card.download.DownloadListener;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;

import novel.ad.util.NovelAdUtils;
import ad.video.endframe.DownloadButtonListener;
import app.novel.detail.ui.NovelDownloadTask;
import app.novel.discovery.ui.NovelLog;

public class NovelAdJiliVideoEndFrameDownloadBtnView extends BaseNovelCustomView implements DownloadListener {

    public interface Callback2 {
    }

    /**
     * These reuse the other download button's listener types; on use they are cast to
     * DownloadButtonListener and NovelAdJiliVideoView.DownloadStateCallback, so only objects of
     * those types may be set.
     */
    public NovelAdJiliVideoDownloadBtnView.ClickListener listener;
    public NovelAdJiliVideoDownloadBtnView.StateChangeListener stateChangeListener;
    public RelativeCardView cardRoot;
    public PieProgressBar pieProgressBar;
    public ImageView iconView;
    public TextView descView;
    public ProgressBar progressBar;
    /**
     * Stays null until setDownloadMode runs; while null, the color resets skip the state refresh.
     */
    public NovelDownloadTask downloadMode;

    public NovelAdJiliVideoEndFrameDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public boolean isAutoInit() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void afterInit() {
        resetColors();
    }

    @Override
    public void initViews() {
        cardRoot = (RelativeCardView) findViewById(R.id.download_btn_root_layout);
        pieProgressBar = (PieProgressBar) findViewById(R.id.download_btn_progress_bar);
        iconView = (ImageView) findViewById(R.id.download_btn_icon);
        descView = (TextView) findViewById(R.id.download_btn_desc);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
        // The shadow bar is made visible as soon as it is bound.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jili_end_frame_download_btn;
    }

    @Override
    public boolean isThemeObserved() {
        return false;
    }

    @Override
    public void onThemeChanged() {
        // Unlike resetColors, this does not retint the shadow bar's background layer.
        progressBar.setVisibility(View.VISIBLE);
        if (cardRoot != null) {
            cardRoot.setCardBackgroundColor(-32182);
        }
        if (downloadMode != null) {
            downloadMode.refreshState();
        }
        if (descView != null) {
            descView.setTextColor(Color.WHITE);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onStateChanged(DownloadListener.State state, int progress) {
        // A null state is handled as STATE_NONE, so neither the callback nor the switch ever sees
        // null.
        if (state == null) {
            state = DownloadListener.State.STATE_NONE;
        }
        if (stateChangeListener != null) {
            ((NovelAdJiliVideoView.DownloadStateCallback) stateChangeListener).onDownloadStateChanged(state, progress);
        }

        // States are matched by their declaration order.
        switch (state.ordinal()) {
            case 0:
                if (descView != null) {
                    descView.setText("\u7acb\u5373\u4e0b\u8f7d");
                }
                setProgressState(false, 0);
                setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
            case 1:
            // Ordinals 1 and 10 share one branch. With progress 45, the label is formatted with 45
            // and a literal percent sign (%% escapes it), the pie and shadow bar both show 45, and
            // the icon is hidden.
            case 10:
                if (descView != null) {
                    descView.setText(String.format("已下载%d%%", progress));
                }
                setProgressState(true, progress);
                setIconState(false, 0);
                break;
            case 2:
                if (descView != null) {
                    descView.setText("\u7ee7\u7eed\u4e0b\u8f7d");
                }
                // The pie is hidden, but the shadow bar still shows the progress reached so far.
                setProgressState(false, progress);
                setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_pause);
                break;
            case 4:
                if (descView != null) {
                    descView.setText("\u7acb\u5373\u5b89\u88c5");
                }
                // Passing 100 hides the pie and leaves the shadow bar empty, because
                // setDownloadShadowProgress maps 100 to 0.
                setProgressState(false, 100);
                setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_finish);
                break;
            case 7:
                if (descView != null) {
                    descView.setText("\u91cd\u65b0\u4e0b\u8f7d");
                }
                setProgressState(false, 0);
                setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
            case 8:
            case 9:
                if (descView != null) {
                    descView.setText("\u7acb\u5373\u6253\u5f00");
                }
                setProgressState(false, 100);
                setIconState(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
                break;
            // Any other ordinal leaves the label, progress and icon unchanged.
            default:
                break;
        }
    }

    public void resetColors() {
        if (cardRoot != null) {
            cardRoot.setCardBackgroundColor(-32182);
        }
        if (descView != null) {
            descView.setTextColor(Color.WHITE);
        }
        // The stored task is refreshed after the card and text colors are set, and before the
        // shadow bar is tinted.
        if (downloadMode != null) {
            downloadMode.refreshState();
        }
        GradientDrawable background = getGradientDrawable();
        if (background != null) {
            background.setColor(-32182);
        }
    }

    public GradientDrawable getGradientDrawable() {
        GradientDrawable background = null;
        try {
            LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            background = (GradientDrawable) progressDrawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        return background;
    }

    public void setCallback(Callback2 callback) {

    }

    public void setIconState(boolean isShow, int source) {
        if (iconView != null) {
            if (isShow) {
                // A source of 0 keeps the current image; when hiding the icon, a nonzero source
                // still replaces the image.
                if (source != 0) {
                    iconView.setImageResource(source);
                }
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
                if (source != 0) {
                    iconView.setImageResource(source);
                }
            }
        }
    }

    public void setListener(NovelAdJiliVideoDownloadBtnView.ClickListener listener) {
        this.listener = listener;
    }

    public void setProgressState(boolean showPie, int progress) {
        if (pieProgressBar != null) {
            // The pie's value is updated only while it is shown, so a hidden pie keeps its last
            // value.
            if (showPie) {
                pieProgressBar.updateProgress(progress, 0, -1);
                pieProgressBar.setVisibility(View.VISIBLE);
            } else {
                pieProgressBar.setVisibility(View.GONE);
            }
        }
        // The shadow bar always receives the progress, whether or not the pie is shown.
        setDownloadShadowProgress(progress);
    }

    public void setStateChangeListener(NovelAdJiliVideoDownloadBtnView.StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setText(String text) {
        if (descView != null) {
            descView.setText(text);
        }
    }

    public void startDownload(String url, String title) {
        // The title fills the first and third task fields, the url fills the fifth, and the rest
        // stay empty.
        final NovelDownloadTask mode = NovelAdUtils.createDownloadTask(title, "", title, "", url, "", "");
        setDownloadMode(mode);
        mode.refreshState();
    }

    public void setDownloadMode(final NovelDownloadTask mode) {
        // The field is stored even when null; a null task registers nothing and leaves any earlier
        // click handler in place.
        this.downloadMode = mode;
        if (mode != null) {
            mode.addListener(this);
            // Replaces any earlier click listener on this view; the task status is dispatched
            // before the ClickListener runs.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    mode.dispatchStatus();
                    if (listener != null) {
                        ((DownloadButtonListener) listener).onDownloadClick();
                    }
                }
            });
        }
    }

    public void setDownloadShadowProgress(int progress) {
        // Full progress resets the bar to empty.
        if (progress == 100) {
            // For example, 60 is shown as 60, but 100 is shown as an empty bar.
            progress = 0;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
