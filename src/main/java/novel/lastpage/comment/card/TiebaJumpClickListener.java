/*
 * When tapped, opens the target command string through the novel runtime bridge, provided the card
 * has a context and the target is non-empty. Otherwise only the click is tracked.
 */
package novel.lastpage.comment.card;

import android.text.TextUtils;
import android.view.View;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import lib.stats.tracker.click.ViewClickTracker;

public class TiebaJumpClickListener implements View.OnClickListener {
   public final CommentCardHolder card;
   public final String target;

   public TiebaJumpClickListener(CommentCardHolder cardHolder, String target) {
      this.card = cardHolder;
      this.target = target;
   }

   @Override
   public void onClick(View view) {
      ViewClickTracker.ClickTracker.trackClick(view);
      if(this.card.context != null && !TextUtils.isEmpty(this.target)) {
         NovelRuntime.createBridge().openUrl(this.card.context, this.target);
      }

   }
}
