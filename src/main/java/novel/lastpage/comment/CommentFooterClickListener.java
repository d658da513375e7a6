/*
 * Tracks the click, then asks the owning auth tips view's trigger to dismiss the tips; when the
 * view has no trigger set, only the tracking happens.
 */
package novel.lastpage.comment;

import android.view.View;

import app.ad.view.AuthTipsView;
import app.novel.ad.AuthTipsTrigger;
import lib.stats.tracker.click.ViewClickTracker;

public class CommentFooterClickListener implements View.OnClickListener {
    public final AuthTipsView owner;

    public CommentFooterClickListener(AuthTipsView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.trackClick(view);
        AuthTipsTrigger authTipsTrigger = this.owner.listener;
        if (authTipsTrigger != null) {
            authTipsTrigger.dismissAuthTips();
        }
    }
}
