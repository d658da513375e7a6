/*
 * Opens the native write-comment screen on click, passing the card holder's gid as the "gid"
 * extra.
 */
package novel.lastpage.comment.card;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

import lib.stats.tracker.click.ClickTracker;

/**
 * 原生写评论按钮点击监听类
 */
public class WriteCommentClickListener implements View.OnClickListener {

    public final CommentCardHolder host;

    public WriteCommentClickListener(CommentCardHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        // The gid is not checked here, so a zero gid is passed on as it is; only a missing context
        // stops the launch.
        if (host.context != null) {
            Intent intent = new Intent(host.context,
                    DiscoveryNovelWriteCommentActivity.class);
            intent.putExtra("gid", host.gid);
            host.context.startActivity(intent);
        }
    }
}
