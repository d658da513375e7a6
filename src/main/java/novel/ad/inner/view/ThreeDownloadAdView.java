/*
 * Adds a download button to the three-image card. It keeps the parent's image and title wiring and
 * looks up the button after the parent's views. Show and hide are taken over so the button is
 * notified and a DownloadViewRunner is posted after the tracker's delay. bindDownloadMode links a
 * download task and routes its button and subtitle taps to the tracker.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelDownloadTask;
import app.novel.ad.inner.listener.AppInfoBinder;
import app.novel.ad.inner.listener.DownloadViewRunner;
import app.novel.discovery.ui.NovelLog;
import ads.track.AdElementType;

@SuppressLint("ViewConstructor")
public class ThreeDownloadAdView extends ThreeAdView {

    public NovelAdInnerDownloadBtnView downloadButton;

    @Override
    public void onAdShow() {
        // Runs on every show, before the isShown guard that limits scheduling to once per
        // show-hide cycle.
        if (downloadButton != null) {
            downloadButton.onShow();
        }

        if (!isShown) {
            isShown = true;
            try {
                if (handler != null && hideTask != null) {
                    handler.removeCallbacks(hideTask);
                }
                // Unlike ThreeAdView, this card schedules a runner: 3000 ms by default, or
                // listener.getDelay() when a tracker is set; a failing Handler construction is
                // only logged.
                hideTask = new DownloadViewRunner(this);
                handler = new Handler();
                int startAfterTime = 3000;
                if (listener != null) {
                    startAfterTime = listener.getDelay();
                }
                handler.postDelayed(hideTask, startAfterTime);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }

        if (listener != null) {
            listener.show();
        }
    }

    @Override
    public void onAdHide() {
        isShown = false;
        if (listener != null) {
            listener.trackTitleExposure();
        }
        if (handler != null && hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        // Cleared so that the next first show after this hide builds a new handler.
        handler = null;
        if (downloadButton != null) {
            downloadButton.onHide();
        }
    }


    public ThreeDownloadAdView(boolean needLike) {
        super(needLike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three_download;
    }

    @Override
    public void bindData() {
        super.bindData();
    }

    public void setNovelAdInnerDownloadHelper(AppInfoBinder helper) {
        if (downloadButton != null) {
            downloadButton.setNovelAdInnerDownloadHelper(helper);
        }
    }

    @Override
    public void bindCallbacks() {
        super.bindCallbacks();
        if (downloadButton != null) {
            // The callback installed here overrides no methods.
            downloadButton.setCallback(new NovelAdInnerDownloadBtnView.DownloadCallback() {});
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        // Runs after the parent's lookup, so the title, image and sign fields are already set when
        // the button is found.
        downloadButton = findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public void setClickListeners() {
        super.setClickListeners();
    }

    /**
     * 绑定下载信息
     */
    public ThreeDownloadAdView bindDownloadMode(NovelDownloadTask novelDownloadTask) {
        // With a null button or task nothing is linked, but the card is still returned for
        // chaining.
        if (downloadButton != null && novelDownloadTask != null) {
            downloadButton.setDownloadMode(novelDownloadTask);
            novelDownloadTask.refreshState();
            downloadButton.setListener(new NovelAdInnerDownloadBtnView.ActionListener() {
                @Override
                public void onButtonClick() {
                    if (listener != null) {
                        // Button taps are recorded through trackClick with BUTTON and false, while
                        // subtitle taps go to handleClick with SUB_TITLE.
                        listener.trackClick(AdElementType.BUTTON, false);
                    }

                }

                @Override
                public void onSubTitleClick() {
                    if (listener != null) {
                        listener.handleClick(AdElementType.SUB_TITLE);
                    }
                }
            });
        }
        return this;
    }

}
