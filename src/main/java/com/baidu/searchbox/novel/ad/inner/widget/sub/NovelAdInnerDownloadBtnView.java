package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.ad.inner.listener.AppInfoBinder;
import app.novel.detail.ui.NovelDownloadTask;
import host.api.novel.ad.model.card.download.DownloadListener;

/**
 * The download button of an in-reader ad card: its label follows the state of the download task
 * (setDownloadMode); a click hands the task its next step, then tells the ActionListener. Some time
 * after the card shows, updateView turns it orange; resetState and onHide bring the plain look back.
 */
public class NovelAdInnerDownloadBtnView extends BaseNovelCustomView implements DownloadListener {

    /** Told of clicks on the button and on its sub title. */
    public interface ActionListener {
        void onButtonClick();

        void onSubTitleClick();
    }

    /** Kept for the card's owner; the button has nothing to tell it yet. */
    public interface DownloadCallback {
    }

    public RelativeCardView btnCardView;
    public TextView descView;
    public TextView subTitleView;

    public NovelDownloadTask downloadTask;
    public AppInfoBinder downloadHelper;
    public ActionListener listener;
    public DownloadCallback callback;
    public boolean highlighted;

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_inner_download_btn;
    }

    @Override
    public boolean enableNightMode() {
        return true;
    }

    @Override
    public void initViews() {
        btnCardView = findViewById(R.id.download_btn_root_layout);
        descView = findViewById(R.id.download_btn_desc);
        subTitleView = findViewById(R.id.inner_download_btn_sub_title);
    }

    @Override
    public void initListeners() {
        if (subTitleView != null) {
            subTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubTitleClick();
                    }
                }
            });
        }
    }

    @Override
    public void updateTheme() {
        boolean nightMode = isNightMode();
        if (btnCardView != null) {
            if (highlighted) {
                btnCardView.setCardBackgroundColor(nightMode ? 0xFF773214 : 0xFFFF5519);
            } else {
                btnCardView.setCardBackgroundColor(nightMode ? 0xFF2A2A2A : 0xFFF2F2F2);
            }
        }
        if (descView != null) {
            if (highlighted) {
                descView.setTextColor(nightMode ? 0x7FFFFFFF : 0xFFFFFFFF);
            } else {
                descView.setTextColor(nightMode ? 0xFF999999 : 0xFF333333);
            }
        }
        if (downloadHelper != null) {
            downloadHelper.applyTheme();
        }
    }

    /** Follows the task's state; a click dispatches the task's next step, then tells the listener. */
    public void setDownloadMode(final NovelDownloadTask task) {
        if (this.downloadTask != null) {
            this.downloadTask.listeners.remove(this);
        }
        this.downloadTask = task;
        if (task != null) {
            task.addListener(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    task.dispatchStatus();
                    if (listener != null) {
                        listener.onButtonClick();
                    }
                }
            });
        }
    }

    /** Fills the app info block (name, version, developer ...) under the button. */
    public void setNovelAdInnerDownloadHelper(AppInfoBinder helper) {
        this.downloadHelper = helper;
        if (helper != null) {
            helper.bind(this);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /** The card shows: the label is brought up to the task's state. */
    public void onShow() {
        if (downloadTask != null) {
            downloadTask.refreshState();
        }
    }

    public void onHide() {
        resetState();
    }

    /** Holds the button whose label a DownloadBtnOuterRunner brings up to date on the main thread. */
    public static class StatusCallback {
        public final NovelAdInnerDownloadBtnView outer;

        public StatusCallback(NovelAdInnerDownloadBtnView outer) {
            this.outer = outer;
        }
    }

    /** The button's label brought up to its download task's state. */
    public static void updateStatus(NovelAdInnerDownloadBtnView view) {
        view.onShow();
    }

    /** Turns the button orange. */
    public void updateView() {
        highlighted = true;
        updateTheme();
    }

    public void resetState() {
        highlighted = false;
        updateTheme();
    }

    /** The label by the task's state (ordinals as NovelDownloadTask sets them). */
    @Override
    public void onStateChanged(DownloadListener.State state, int progress) {
        if (descView == null) {
            return;
        }
        switch ((state == null ? DownloadListener.State.STATE_NONE : state).ordinal()) {
            case 0:
                descView.setText("立即下载");
                break;
            case 1:
            case 10:
                descView.setText(progress + "%");
                break;
            case 2:
                descView.setText("继续下载");
                break;
            case 4:
                descView.setText("立即安装");
                break;
            case 7:
                descView.setText("重新下载");
                break;
            case 8:
            case 9:
                descView.setText("立即打开");
                break;
            default:
                break;
        }
    }
}
