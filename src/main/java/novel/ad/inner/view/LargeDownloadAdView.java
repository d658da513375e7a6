/*
 * Adds a download button to the one-image card. It reuses the parent's views, data and click
 * wiring, then looks up the button and gives it a callback. Show and hide are replaced so that the
 * button is notified and a DownloadBtnViewRunner is scheduled instead of the detail-button runner.
 * bindDownloadMode links a download task and maps button and subtitle taps to tracker calls.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelDownloadTask;
import app.novel.ad.inner.listener.AppInfoBinder;
import app.novel.ad.inner.listener.DownloadBtnViewRunner;
import app.novel.discovery.ui.NovelLog;
import ads.track.AdElementType;

@SuppressLint("ViewConstructor")
public class LargeDownloadAdView extends LargeAdView {

    public NovelAdInnerDownloadBtnView downloadButton;

    /**
     * Unlike the parent, the download button's onShow runs on every call, before the isShown
     * guard.
     */
    @Override
    public void onAdShow() {
        if (downloadButton != null) {
            downloadButton.onShow();
        }
        if (!isShown) {
            isShown = true;
            try {
                if (handler != null && hideTask != null) {
                    handler.removeCallbacks(hideTask);
                }
                // Scheduling matches the parent but uses a DownloadBtnViewRunner: 3000 ms by
                // default, or the tracker's getDelay() when one is set.
                hideTask = new DownloadBtnViewRunner(this);
                handler = new Handler();
                int startAfterTime = 3000;
                if (mAdTrackerHelper != null) {
                    startAfterTime = mAdTrackerHelper.getDelay();
                }
                handler.postDelayed(hideTask, startAfterTime);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }

        if (mAdTrackerHelper != null) {
            mAdTrackerHelper.show();
        }
    }

    /**
     * This replaces the parent's hide completely, so only the download button gets onHide here and
     * the detail button is not notified.
     */
    @Override
    public void onAdHide() {
        isShown = false;
        if (mAdTrackerHelper != null) {
            mAdTrackerHelper.trackTitleExposure();
        }
        if (handler != null && hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        handler = null;

        if (downloadButton != null) {
            downloadButton.onHide();
        }
    }

    public LargeDownloadAdView(boolean needLike) {
        super(needLike);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large_download;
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
        // Runs after super.findViews so the title, image, detail-button and sign fields are filled
        // first; any of those ids missing from the download layout leaves its field null.
        downloadButton = findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public void setClickListeners() {
        super.setClickListeners();
    }

    /**
     * 绑定下载信息
     */
    public LargeDownloadAdView bindDownloadMode(NovelDownloadTask novelDownloadTask) {
        // With a null button or task nothing is linked, but the card is still returned for
        // chaining.
        if (downloadButton != null && novelDownloadTask != null) {
            downloadButton.setDownloadMode(novelDownloadTask);
            novelDownloadTask.refreshState();
            downloadButton.setListener(new NovelAdInnerDownloadBtnView.ActionListener() {
                @Override
                public void onButtonClick() {
                    if (mAdTrackerHelper != null) {
                        // A button tap reports a BUTTON click with false as the second argument,
                        // while a subtitle tap goes through handleClick instead.
                        mAdTrackerHelper.trackClick(AdElementType.BUTTON, false);
                    }

                }

                @Override
                public void onSubTitleClick() {
                    if (mAdTrackerHelper != null) {
                        mAdTrackerHelper.handleClick(AdElementType.SUB_TITLE);
                    }
                }
            });
        }
        return this;
    }
}
