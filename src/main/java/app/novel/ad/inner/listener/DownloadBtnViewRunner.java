/*
 * Runnable that refreshes a LargeDownloadAdView's download button, reading the button field only
 * when run, so a later-assigned button is used and a null one is skipped.
 */
package app.novel.ad.inner.listener;

import novel.ad.inner.view.LargeDownloadAdView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class DownloadBtnViewRunner implements Runnable {

    public final LargeDownloadAdView target;

    public DownloadBtnViewRunner(LargeDownloadAdView adView) {
        target = adView;
    }

    @Override
    public void run() {
        NovelAdInnerDownloadBtnView view = target.downloadButton;
        if (view != null) {
            view.updateView();
        }
    }
}
