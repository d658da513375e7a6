/*
 * Finishes a comment's praise animation. When the animation ends, the praise text is recolored,
 * the click is forwarded to the adapter's praise listener, and the adapter's default click
 * listener is put back on the praise view.
 */
package app.novel.discovery.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelCommentAdapter;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class CommentPraiseAnimationListener implements Animation.AnimationListener {

    public final TextView praiseText;
    public final View praiseView;
    public final NovelCommentAdapter.CommentViewHolder holder;

    public CommentPraiseAnimationListener(NovelCommentAdapter.CommentViewHolder holder, TextView praiseText,
            View praiseView) {
        this.holder = holder;
        this.praiseText = praiseText;
        this.praiseView = praiseView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Recolored on every end, even when the adapter has no praise listener.
        praiseText.setTextColor(NovelAdUtils.getColorById(R.color.novel_comment_forbid_praise_anim));
        if (holder.adapter.praiseClickListener != null) {
            holder.adapter.praiseClickListener.onClick(praiseView);
            // Reattached only when a praise listener exists; otherwise the view keeps whatever
            // click listener it already had.
            praiseView.setOnClickListener(holder.adapter.defaultClickListener);
        }
    }

    /**
     * Repeat and start events need no handling; only the end triggers work.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        // nothing to do
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // nothing to do
    }
}
