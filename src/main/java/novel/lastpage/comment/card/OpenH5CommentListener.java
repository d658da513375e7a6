/*
 * Opens the full comment list in the web comment screen on click, passing the list link from the
 * comment data as the start URL. It reads the card holder's context at click time; without a
 * context the click is only tracked.
 */
package novel.lastpage.comment.card;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import lib.stats.tracker.click.ClickTracker;

/**
 * 跳转到H5评论列表
 */
public class OpenH5CommentListener implements View.OnClickListener {

    public final CommentCardHolder host;
    public final CommentListData commentData;

    public OpenH5CommentListener(CommentCardHolder host, CommentListData commentData) {
        this.host = host;
        this.commentData = commentData;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        if (host.context != null) {
            Intent intent = new Intent(host.context,
                    DiscoveryNovelWebCommentActivity.class);
            // listCommand is passed through unchanged and is empty if the JSON had no
            // "listcommand".
            intent.putExtra("bdsb_light_start_url", commentData.listCommand);

            // The target URL is logged only when the runtime debug flag is on.
            if (NovelRuntime.debugEnabled) {
                Log.d("commentsLayoutManager", "lastpage jump h5 comment url: " + commentData.listCommand);
            }

            host.context.startActivity(intent);
        }
    }
}
