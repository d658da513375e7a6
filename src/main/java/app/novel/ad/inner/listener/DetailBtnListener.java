/*
 * Detail-button callback for a LargeAdView; the constructor ignores its argument and nothing is
 * stored.
 */
package app.novel.ad.inner.listener;

import novel.ad.inner.view.LargeAdView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

public class DetailBtnListener implements NovelAdInnerDetailBtnView.Callback {

    public DetailBtnListener(LargeAdView largeAdView) {

    }
}
