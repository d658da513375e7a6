/*
 * Download button callback whose constructor ignores the controller given to it; it declares no
 * members of its own.
 */
package app.novel.ad.click;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class DownloadStateListener implements NovelAdInnerDownloadBtnView.DownloadCallback {

	public DownloadStateListener(NovelAdHvController novelAdHvController) {
	}

}
