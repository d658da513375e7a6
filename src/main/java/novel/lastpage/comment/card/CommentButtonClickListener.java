/*
 * Sends a click on the comment button to either a web comment page or the native write-comment
 * screen, chosen from the comment data's type. The book id comes from the holder. Nothing opens
 * unless the id is nonzero and the holder has a context.
 */
package novel.lastpage.comment.card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

import lib.stats.tracker.click.ClickTracker;

/**
 * 评论按钮点击跳转到原生或h5评论界面
 */
public class CommentButtonClickListener implements View.OnClickListener {

    public final PromptUpdateHolder holder;
    public final CommentListData commentData;

    public CommentButtonClickListener(PromptUpdateHolder holder, CommentListData commentData) {
        this.holder = holder;
        this.commentData = commentData;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        long gid = holder.getGid();
        // A zero id means no book is known, so the click is tracked but opens nothing.
        if ((long) 0 == gid) {
            return;
        }

        if (holder.context != null) {
            // Type "2" opens the web page at infoCommand and returns. Any other type, including an
            // empty one, falls through to the native screen.
            if (!TextUtils.isEmpty(this.commentData.type) && this.commentData.type.equals("2")) {
                Intent intent = new Intent(holder.context,
                        DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", this.commentData.infoCommand);
                holder.context.startActivity(intent);
                return;
            }

            Intent intent = new Intent(holder.context,
                    DiscoveryNovelWriteCommentActivity.class);
            // The native screen gets only the numeric id, not any link from the comment data.
            intent.putExtra("gid", gid);
            holder.context.startActivity(intent);
        }
    }
}
