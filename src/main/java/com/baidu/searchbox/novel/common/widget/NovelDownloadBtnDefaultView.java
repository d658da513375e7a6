package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelDownloadTask;
import host.api.novel.ad.model.card.download.DownloadListener;

/**
 * The plain download button of the ad end frames and banners. Bound to a download task it shows the
 * task's state and progress, and a click hands the task its next step before telling the listener;
 * unbound it reads "查看详情" and its owner sets the click.
 */
public class NovelDownloadBtnDefaultView extends BaseNovelCustomView implements DownloadListener {

    /** Told after a click on a bound button. */
    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public TextView descView;
    public ImageView iconView;
    public ProgressBar progressBar;
    public OnButtonClickListener listener;

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_download_btn_default;
    }

    @Override
    public void initViews() {
        descView = findViewById(R.id.download_btn_desc);
        iconView = findViewById(R.id.download_btn_icon);
        progressBar = findViewById(R.id.download_btn_progress_bar);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void bindDownloadTask(boolean downloadable, boolean showIcon, final NovelDownloadTask task) {
        if (iconView != null) {
            iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        if (!downloadable) {
            setProgress(0);
            if (descView != null) {
                descView.setText("查看详情");
            }
            return;
        }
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

    private void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /** The label and progress by the task's state (ordinals as NovelDownloadTask sets them). */
    @Override
    public void onStateChanged(DownloadListener.State state, int progress) {
        if (descView == null) {
            return;
        }
        switch ((state == null ? DownloadListener.State.STATE_NONE : state).ordinal()) {
            case 0:
                descView.setText("立即下载");
                setProgress(0);
                break;
            case 1:
            case 10:
                descView.setText(progress + "%");
                setProgress(progress);
                break;
            case 2:
                descView.setText("继续下载");
                setProgress(progress);
                break;
            case 4:
                descView.setText("立即安装");
                setProgress(100);
                break;
            case 7:
                descView.setText("重新下载");
                setProgress(0);
                break;
            case 8:
            case 9:
                descView.setText("立即打开");
                setProgress(100);
                break;
            default:
                break;
        }
    }
}
