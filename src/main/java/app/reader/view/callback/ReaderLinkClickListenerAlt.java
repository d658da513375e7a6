/*
 * Follows the same click flow as the other link listener: the tapped view goes to the click
 * tracker, then the URL and the link task's outer and captured fields go to
 * IxleTiaView.onLinkClicked.
 */
package app.reader.view.callback;

import android.view.View;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import lib.stats.tracker.click.ViewClickTracker;

// 定义一个实现了 OnClickListener 接口的类，用于处理点击事件
public class ReaderLinkClickListenerAlt implements View.OnClickListener {

    /**
     * Both fields are fixed at construction, so one instance always forwards the same task and
     * URL.
     */
    public final IxleTiaView.LinkTask linkAction;
    public final String url;

    public ReaderLinkClickListenerAlt(IxleTiaView.LinkTask linkAction, String url) {
        this.linkAction = linkAction;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        // 调用处理点击事件的方法
        IxleTiaView.LinkTask linkAction = this.linkAction;
        IxleTiaView.onLinkClicked(linkAction.outer, url, linkAction.captured);
    }
}
