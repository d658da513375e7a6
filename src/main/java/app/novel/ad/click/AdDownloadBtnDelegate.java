/*
 * Supplies the download button view's DownloadCallback for the video controller. The class
 * declares no fields or overrides of its own.
 */
package app.novel.ad.click;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class AdDownloadBtnDelegate implements NovelAdInnerDownloadBtnView.DownloadCallback {
    public AdDownloadBtnDelegate(NovelAdVideoController controller) {}
}
