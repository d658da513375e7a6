/*
 * Looks up the views of one comment row and applies their fixed colors and the user-image frame.
 * CommentCardHolder fills in the text, counts, avatar and reply parts afterwards. bindViews must
 * succeed and set bound before isReady can pass for the row.
 */
package novel.lastpage.comment.card;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class CommentItemHolder extends BaseCommentHolder {
    public TextView contentView;
    public TextView replyNumView;
    /**
     * Shown or hidden together with replyNumView, depending on whether the comment allows replies.
     */
    public BdBaseImageView replyIcon;
    public TextView timeView;
    public TextView upNumView;
    /**
     * Loaded from the comment's icon URL only when that URL is non-empty.
     */
    public NovelContainerImageView userImage;
    public TextView userNameView;

    public void bindViews(ViewGroup viewGroup) {
        // A missing group or context leaves bound false, so the card leaves this row unfilled.
        if (viewGroup == null || viewGroup.getContext() == null) {
            this.bound = false;
            return;
        }
        this.container = viewGroup;
        this.userImage = (NovelContainerImageView) viewGroup.findViewById(R.id.comment_user_image);
        // The frame and the divider are only styled here, so they stay local instead of becoming
        // fields.
        BdBaseImageView bdBaseImageView = (BdBaseImageView) viewGroup.findViewById(R.id.comment_user_frame);
        this.userNameView = (TextView) viewGroup.findViewById(R.id.comment_user_name);
        this.contentView = (TextView) viewGroup.findViewById(R.id.comment_content);
        this.timeView = (TextView) viewGroup.findViewById(R.id.comment_time);
        this.upNumView = (TextView) viewGroup.findViewById(R.id.comment_up_num);
        this.replyNumView = (TextView) viewGroup.findViewById(R.id.comment_reply_num);
        this.replyIcon = (BdBaseImageView) viewGroup.findViewById(R.id.novel_comment_reply_icon);
        View findViewById = viewGroup.findViewById(R.id.divider);
        // bound is set once the views are looked up, before the styling below is applied.
        this.bound = true;
        Resources resources = viewGroup.getContext().getResources();
        this.container.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        bdBaseImageView.setImageDrawable(resources.getDrawable(R.drawable.novel_comment_user_image_frame));
        this.userNameView.setTextColor(resources.getColor(R.color.novel_color_405b95));
        this.contentView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.timeView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.upNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        this.replyNumView.setTextColor(resources.getColor(R.color.novel_color_999999_text3));
        findViewById.setBackgroundColor(resources.getColor(R.color.novel_color_eeeeee));
    }
}
