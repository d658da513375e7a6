/*
 * Opens a recommended book's page on click by passing its URL to a NovelCoreJavaScriptInterface
 * built with the row holder's context. The context is read at click time, so it may be assigned
 * after the listener is attached.
 */
package novel.lastpage.comment.card;

import android.view.View;

import novel.jsbridge.NovelCoreJavaScriptInterface;

import lib.stats.tracker.click.ClickTracker;

/**
 * 点击打开最后一页推荐小说列表小说的子页面
 */
public class SubPageClickListener implements View.OnClickListener {

    public final RecommendItemHolder holder;
    public final String subPageUrl;

    public SubPageClickListener(RecommendItemHolder holder, String subPageUrl) {
        this.holder = holder;
        this.subPageUrl = subPageUrl;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        // Without a context the click is tracked, but nothing opens.
        if (holder.context != null) {
            new NovelCoreJavaScriptInterface(holder.context, null)
                    .openSubPage(subPageUrl);
        }
    }
}
