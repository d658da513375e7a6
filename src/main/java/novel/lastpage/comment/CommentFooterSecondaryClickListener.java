/*
 * Tracks the click, then asks the owning auth tips view's trigger to refresh the tips; when the
 * view has no trigger set, the click is only tracked.
 */
package novel.lastpage.comment;

import android.view.View;

import app.ad.view.AuthTipsView;
import app.novel.ad.AuthTipsTrigger;
import lib.stats.tracker.click.ViewClickTracker;

public class CommentFooterSecondaryClickListener implements View.OnClickListener {
    public final AuthTipsView owner;

    public CommentFooterSecondaryClickListener(AuthTipsView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.trackClick(view);
        AuthTipsTrigger authTipsTrigger = this.owner.listener;
        if (authTipsTrigger != null) {
            authTipsTrigger.refreshAuthTips();
        }
    }
}
