/*
 * Runnable that refreshes a ThreeDownloadAdView's download button, reading the button field only
 * when run, so a later-assigned button is used and a null one is skipped.
 */
package app.novel.ad.inner.listener;

import novel.ad.inner.view.ThreeDownloadAdView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class DownloadViewRunner implements Runnable {

    public final ThreeDownloadAdView target;

    public DownloadViewRunner(ThreeDownloadAdView adView) {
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
