/*
 * Click listener bound to one link URL: each click is first reported to the click tracker, then
 * passed to the reader view's static link handler along with the link task's outer and captured
 * values.
 */
package app.reader.view.callback;

import android.view.View;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import lib.stats.tracker.click.ViewClickTracker;

public class ReaderLinkClickListener implements View.OnClickListener {

    public final IxleTiaView.LinkTask linkAction;
    public final String url;

    public ReaderLinkClickListener(IxleTiaView.LinkTask linkAction, String url) {
        this.linkAction = linkAction;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before forwarding, so the click is recorded even if the link handler
        // throws.
        ViewClickTracker.trackClick(v);
        // 调用处理点击事件的方法
        IxleTiaView.LinkTask linkAction = this.linkAction;
        IxleTiaView.onLinkClicked(linkAction.outer, url, linkAction.captured);
    }
}
