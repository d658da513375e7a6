/*
 * Opens the full comment list activity for the card's book when the all-comments button is tapped,
 * passing the gid and a "readover" fromaction.
 */
package novel.lastpage.comment.card;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import lib.stats.tracker.click.ViewClickTracker;

public class CommentOpenClickListener implements View.OnClickListener {
    public final CommentCardHolder card;

    public CommentOpenClickListener(CommentCardHolder commentCardHolder) {
        this.card = commentCardHolder;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.trackClick(view);
        // Nothing opens when the card has no context or the gid is 0, e.g. an empty or
        // non-positive id.
        if (this.card.context != null) {
            long gid = this.card.getGid();
            if (0 != gid) {
                Intent intent = new Intent(this.card.context, DiscoveryNovelCommentActivity.class);
                intent.putExtra("gid", gid);
                intent.putExtra("fromaction", "readover");
                this.card.context.startActivity(intent);
            }
        }
    }
}
