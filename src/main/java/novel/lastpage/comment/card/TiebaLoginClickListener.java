/*
 * Handles taps on a comment row that allows replies. It opens the row's command through the
 * runtime bridge when the version check passes, and shows a short notice otherwise.
 */
package novel.lastpage.comment.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.toast.NoticeMaker;

import com.example.novelaarmerge.R;

import novel.shelf.util.NovelShelfUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import lib.stats.tracker.click.ViewClickTracker;

public class TiebaLoginClickListener implements View.OnClickListener {
    /**
     * The constructor's context is used for the version check and the notice, while the open call
     * uses the holder's context.
     */
    public final Context context;
    public final CommentItemHolder holder;
    public final String target;

    public TiebaLoginClickListener(CommentItemHolder commentItemHolder, String target, Context context) {
        this.holder = commentItemHolder;
        this.target = target;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.trackClick(view);
        // A holder context and a non-empty target are both required; without either, nothing
        // happens beyond tracking.
        if (this.holder.context != null && !TextUtils.isEmpty(this.target)) {
            if (NovelShelfUtils.isVersionSupported(this.context)) {
                NovelRuntime.createBridge().openUrl(this.holder.context, this.target);
            } else {
                NoticeMaker.make(this.context.getApplicationContext(), R.string.novel_tieba_plugin_version_tip).setDuration(3).show(false);
            }
        }
    }
}
