/*
 * Download button for the ad video bottom bar that mirrors a download task's state.
 * setDownloadMode registers the view as the task's DownloadListener and routes clicks to the task,
 * and onStateChanged turns each state into a label, a pie progress bar and an icon. Colours follow
 * day/night mode, with an optional 1000 ms fade to an accent colour. Two flags decide what a theme
 * change restores: resetPending means the accent look is current and must be reapplied, and
 * resetSuppressed means a fade is running and the idle look must not be drawn over it.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import host.api.novel.ad.model.card.download.DownloadListener;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.media.ui.AnimationCallback;
import app.novel.detail.ui.NovelDownloadTask;
import app.novel.discovery.ui.NovelLog;
import novel.ad.util.NovelAdUtils;
import lib.stats.tracker.click.ClickTracker;

public class NovelAdVvBottomDownloadBtnView extends BaseNovelCustomView implements DownloadListener {

    /**
     * Set in the fade's onBegin. While it is set and resetPending is false, updateTheme leaves the
     * colours alone.
     */
    public boolean resetSuppressed = false;
    /**
     * Set by the fade's onEnd or by markPendingReset, and takes priority over resetSuppressed;
     * resetAppearance clears both flags.
     */
    public boolean resetPending = false;

    public DownloadClickListener clickListener;
    public NovelDownloadTask downloadController;
    public RelativeCardView cardRoot;
    public PieProgressBar progressBar;
    public ImageView iconView;
    public TextView descView;

    public NovelAdVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_download_btn;
    }

    @Override
    public boolean isAutoInflate() {
        return true;
    }

    @Override
    public void initViews() {
        cardRoot = findViewById(R.id.download_btn_root_layout);
        progressBar = findViewById(R.id.download_btn_progress_bar);
        iconView = findViewById(R.id.download_btn_icon);
        descView = findViewById(R.id.download_btn_desc);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // Do nothing.
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initState() {
        resetAppearance();
    }

    /**
     * Restores idle colours and clears both flags before asking any attached task to refresh.
     */
    public void resetAppearance() {
        boolean isNightMode = isNightMode();
        if (cardRoot != null) {
            cardRoot.setCardBackgroundColor(isNightMode ? 0x19FFFFFF : 0x33FFFFFF);
        }
        if (descView != null) {
            descView.setTextColor(isNightMode ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
        resetPending = false;
        resetSuppressed = false;

        if (downloadController != null) {
            downloadController.refreshState();
        }
    }

    /**
     * Applies the accent card colour but keeps the idle text colour. It leaves both flags
     * untouched, so later theme changes keep reapplying it.
     */
    public final void showPressedState() {
        boolean isNightMode = isNightMode();
        if (cardRoot != null) {
            cardRoot.setCardBackgroundColor(isNightMode ? 0xFF773214 : 0xFFFF5519);
        }
        if (downloadController != null) {
            downloadController.refreshState();
        }
        if (descView != null) {
            descView.setTextColor(isNightMode ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    @Override
    public boolean isTouchFeedbackEnabled() {
        return false;
    }

    /**
     * resetPending wins and reapplies the accent look; otherwise idle colours are restored unless
     * a fade is running. For example, mid-fade resetSuppressed is true and resetPending is false,
     * so a theme switch changes nothing.
     */
    @Override
    public void updateTheme() {
        if (resetPending) {
            showPressedState();
        } else {
            if (!resetSuppressed) {
                resetAppearance();
            }
        }
    }

    private int getDownloadOpenIconResId() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_open_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_open_day;
    }

    private int getDownloadInstallIconResId() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_install_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_install_day;
    }

    private int getDownloadNoneIconResId() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_none_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_none_day;
    }

    /**
     * Clears resetSuppressed, then fades the card from the idle colour to the accent colour over
     * 1000 ms. onEnd sets resetPending and posts showPressedState 50 ms later on a Handler tied to
     * the looper of the thread running onEnd. A failure to start is logged and leaves resetPending
     * as it was.
     */
    public void startAnimation() {
        boolean isNightMode = isNightMode();
        resetSuppressed = false;
        try {
            NovelAdUtils.startBackgroundColorAnimation(
                    cardRoot,
                    isNightMode ? 0x19FFFFFF : 0x33FFFFFF, //开始色值
                    isNightMode ? 0xFF773214 : 0xFFFF5519, //结束色值
                    1000,
                    new AnimationCallback() {
                        @Override
                        public void onEnd() {
                            resetPending = true;
                            resetSuppressed = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPressedState();
                                }
                            }, 50L);
                        }

                        @Override
                        public void onBegin() {
                            resetSuppressed = true;
                        }
                    }
            );
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * A null state is treated as STATE_NONE. Ordinals not listed fall to default and leave the
     * label, bar and icon unchanged, and reordering the enum changes which branch a state takes.
     */
    @Override
    public void onStateChanged(DownloadListener.State state, int param) {
        // States are told apart by their position in DownloadState.
        switch ((state == null ? DownloadListener.State.STATE_NONE : state).ordinal()) {
            case 0:
                if (descView != null) {
                    descView.setText("立即下载");
                }
                updateProgress(false, 0);
                updateIcon(true, getDownloadNoneIconResId());
                break;
            // Both ordinals show the bar with param as its progress and hide the icon; both
            // branches do this whether or not the label view exists.
            case 1:
            case 10:
                if (descView != null) {
                    descView.setText("正在下载");
                    updateProgress(true, param);
                    updateIcon(false, 0);
                } else {
                    updateProgress(true, param);
                    updateIcon(false, 0);
                }
                break;
            // Resume label with the bar hidden; the param passed here is discarded because the bar
            // is hidden.
            case 2:
                if (descView != null) {
                    descView.setText("继续下载");
                }
                updateProgress(false, param);
                updateIcon(true, getDownloadNoneIconResId());
                break;
            case 8:
                if (descView != null) {
                    descView.setText("立即打开");
                }
                updateProgress(false, 100);
                updateIcon(true, getDownloadOpenIconResId());
                break;
            case 9:
                if (descView != null) {
                    descView.setText("立即打开");
                }
                updateProgress(false, 100);
                updateIcon(true, getDownloadOpenIconResId());
                break;
            case 4:
                if (descView != null) {
                    descView.setText("立即安装");
                }
                updateProgress(false, 100);
                updateIcon(true, getDownloadInstallIconResId());
                break;
            case 7:
                if (descView != null) {
                    descView.setText("重新下载");
                }
                updateProgress(false, 0);
                updateIcon(true, getDownloadNoneIconResId());
                break;
            default:
                break;
        }
    }

    /**
     * Only the visible case pushes a value, with the bar colour picked by night mode. When hidden,
     * the bar is set GONE and the progress is discarded, so calls with visible false change only
     * visibility.
     */
    public void updateProgress(boolean visible, int progress) {
        boolean isNightMode = isNightMode();
        if (progressBar != null) {
            if (visible) {
                progressBar.updateProgress(
                        progress,
                        0,
                        isNightMode ? 0x7FFFFFFF : 0xFFFFFFFF
                );
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * A resId of 0 keeps the current image; hiding callers pass 0, so a hidden icon keeps whatever
     * image it had.
     */
    public final void updateIcon(boolean visible, int resId) {
        if (iconView != null) {
            if (visible) {
                if (resId != 0) {
                    iconView.setImageResource(resId);
                }
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
                if (resId != 0) {
                    iconView.setImageResource(resId);
                }
            }
        }
    }

    public void setListener(DownloadClickListener listener) {
        this.clickListener = listener;
    }

    public void setCallback(Callback2 callback) {
    }

    /**
     * Makes the next updateTheme show the accent look without running the fade.
     */
    public void markPendingReset() {
        this.resetPending = true;
    }

    /**
     * Registers this view with the task and installs a click handler bound to that task: it
     * records the click, asks the task to dispatch its status, then notifies clickListener if one
     * is set. With null, only the field is cleared.
     */
    public void setDownloadMode(final NovelDownloadTask task) {
        this.downloadController = task;
        if (task != null) {
            task.addListener(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    task.dispatchStatus();
                    if (NovelAdVvBottomDownloadBtnView.this.clickListener != null) {
                        NovelAdVvBottomDownloadBtnView.this.clickListener.onDownloadClick();
                    }
                }
            });
        }
    }

    public interface Callback2 {
        void onClicked();
    }

    public interface DownloadClickListener {
        void onDownloadClick();
    }
}
