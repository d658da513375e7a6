/*
 * Renders a video ad download button made of a label, an optional icon and a progress bar whose
 * background layer is tinted. setDownloadState, called directly or through startDownload, binds a
 * NovelDownloadTask and registers this view as its DownloadListener. It also installs a click
 * handler that dispatches the task status and then notifies the ClickListener. The task reports
 * back through onStateChanged, which forwards each state to the StateChangeListener and then sets
 * the label and bar for that state.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import host.api.novel.ad.model.card.download.DownloadListener;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;

import novel.ad.util.NovelAdUtils;
import ad.video.endframe.DownloadButtonListener;
import app.novel.detail.ui.NovelDownloadTask;
import app.novel.discovery.ui.NovelLog;

public class NovelAdJiliVideoDownloadBtnView extends BaseNovelCustomView implements DownloadListener {

    public interface ClickListener {
        void onDownloadClick();
    }

    /**
     * Declares no methods; any object passed to setStateChangeListener must be a
     * NovelAdJiliVideoView.DownloadStateCallback, or onStateChanged throws ClassCastException.
     */
    public interface StateChangeListener {
    }

    public TextView descView;
    public ImageView iconView;
    public ClickListener listener;
    public ProgressBar progressBar;
    public StateChangeListener stateChangeListener;

    public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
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
        // Tints the progress bar background once the views are bound.
        resetProgressColor();
    }

    @Override
    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
        descView = (TextView) findViewById(R.id.tv_desc);
        iconView = (ImageView) findViewById(R.id.iv_desc_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_jili_video_download_btn;
    }

    @Override
    public void onThemeChanged() {
        // Only re-shows the progress bar; the tint and label colors are not reapplied here.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateChanged(DownloadListener.State state, int progress) {
        // A null state is handled as STATE_NONE, so neither the callback nor the switch ever sees
        // null.
        if (state == null) {
            state = DownloadListener.State.STATE_NONE;
        }
        // The callback receives the state before this view updates its own label and bar.
        if (stateChangeListener != null) {
            ((NovelAdJiliVideoView.DownloadStateCallback) stateChangeListener).onDownloadStateChanged(state, progress);
        }

        // States are matched by their declaration order.
        switch (state.ordinal()) {
            case 0:
                descView.setText("\u7acb\u5373\u4e0b\u8f7d");
                setDownloadProgress(0);
                break;
            case 1:
                // The label is the raw progress followed by a percent sign, for example 37 becomes
                // "37%".
                descView.setText(String.valueOf(progress + "%"));
                setDownloadProgress(progress);
                break;
            case 2:
                descView.setText("\u7ee7\u7eed\u4e0b\u8f7d");
                setDownloadProgress(progress);
                break;
            // States that pass 100 end with an empty bar, because setDownloadProgress maps 100 to
            // 0.
            case 4:
                descView.setText("\u7acb\u5373\u5b89\u88c5");
                setDownloadProgress(100);
                break;
            case 7:
                descView.setText("\u91cd\u65b0\u4e0b\u8f7d");
                setDownloadProgress(0);
                break;
            case 8:
            case 9:
                descView.setText("\u7acb\u5373\u6253\u5f00");
                setDownloadProgress(100);
                break;
            case 10:
                descView.setText(String.valueOf(progress + "%"));
                setDownloadProgress(progress);
                break;
            // Ordinals 3, 5, 6 and any above 10 leave the label and bar unchanged.
            default:
                break;
        }
    }

    public void resetProgressColor() {
        GradientDrawable background = getGradientDrawable();
        if (background != null) {
            // Only the background layer is tinted; the progress layer keeps its drawable color.
            background.setColor(-32182);
        }
    }

    public GradientDrawable getGradientDrawable() {
        GradientDrawable background = null;
        // A null progress bar, a progress drawable that is not a LayerDrawable, or a background
        // layer that is not a GradientDrawable is logged and yields null. A missing background
        // layer also yields null, so callers must check for it.
        try {
            LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            background = (GradientDrawable) progressDrawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        return background;
    }

    public void setDesc(String desc) {
        if (descView != null) {
            descView.setText(desc);
        }
    }

    public void setDownloadProgress(int progress) {
        // Full progress resets the bar to empty.
        if (progress == 100) {
            progress = 0;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setText(String text) {
        if (descView != null) {
            descView.setText(text);
        }
    }

    public void startDownload(String type, String callerSource) {
        // The caller source fills the first and third task fields, the type fills the fifth, and
        // the rest stay empty.
        final NovelDownloadTask mode = NovelAdUtils.createDownloadTask(callerSource, "", callerSource, "", type, "", "");
        // The button is marked downloadable with the icon hidden; refreshState runs only after
        // setDownloadState has registered this view as the task's listener.
        setDownloadState(true, false, mode);
        mode.refreshState();
    }

    public void setDownloadState(boolean downloadable, boolean showIcon, final NovelDownloadTask mode) {
        // The icon image is chosen only when the icon is shown, but its visibility is updated on
        // every call below.
        if (showIcon) {
            if (iconView != null) {
                if (downloadable) {
                    iconView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                } else {
                    iconView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
                }
            }
        }
        // A non-downloadable button gets a fixed label and no new click handler, so any handler
        // set by an earlier call stays active.
        if (!downloadable) {
            setDesc("\u67e5\u770b\u8be6\u60c5");
        }
        if (iconView != null) {
            iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        if (downloadable && mode != null) {
            mode.addListener(this);
            // Replaces any earlier click listener on this view. The task status is dispatched
            // before the ClickListener runs, and that listener must be a DownloadButtonListener or
            // the cast throws.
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
}
