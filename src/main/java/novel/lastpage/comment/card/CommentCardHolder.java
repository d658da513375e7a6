/*
 * Fills the comment card on a novel's last page from a CommentListData. bindViews must run first,
 * because it stores the container, finds the header and button views and applies colors, and
 * render relies on those references and on isReady. render inserts up to three comment rows, each
 * filled through its own CommentItemHolder, or a write-comment prompt when there are none. It then
 * sets the header and buttons by the list's type: "1", "2" or anything else, with an empty type
 * treated as "0".
 */
package novel.lastpage.comment.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;

public class CommentCardHolder extends BaseCommentHolder {
    /**
     * Holds the holders for the rows built by the latest render; the list is cleared at the start
     * of each render.
     */
    public List<CommentItemHolder> commentHolders = new ArrayList<>();
    public TextView allCommentsButton;
    public TextView headerSubtitle;
    public TextView headerTitle;
    public TextView writeCommentButton;

    /**
     * Does nothing unless isReady passes and the data is a CommentListData.
     */
    public void render(BaseResponseData baseResponseData) {
        if (isReady(baseResponseData)) {
            Context context = this.container.getContext();
            if (context != null && (baseResponseData instanceof CommentListData)) {
                if (this.commentHolders == null) {
                    this.commentHolders = new ArrayList<>();
                }
                CommentListData commentListData = (CommentListData) baseResponseData;
                // A null or empty type falls back to "0", which takes the default branch at the
                // end.
                String type = TextUtils.isEmpty(commentListData.type) ? "0" : commentListData.type;
                // at most three comments are shown
                int count = 3 > commentListData.items.size() ? commentListData.items.size() : 3;
                this.commentHolders.clear();
                // For example, five items give count 3, two items give 2, and none gives 0, which
                // adds the write-comment prompt instead of rows.
                if (count > 0) {
                    LayoutInflater from = LayoutInflater.from(context);
                    for (int index = 0; index < count; index++) {
                        // The index check guards the get, and null items are skipped, so fewer
                        // than count rows may be added.
                        CommentItem commentItem = index < commentListData.items.size() ? commentListData.items.get(index) : null;
                        if (commentItem != null) {
                            ViewGroup viewGroup = (ViewGroup) from.inflate(R.layout.novel_lastpage_single_comment_layout, this.container, false);
                            // Each row is inserted at index 1, so a later row lands above an
                            // earlier one: items 0, 1, 2 end up in the order 2, 1, 0 after the
                            // container's first child.
                            this.container.addView(viewGroup, 1);
                            CommentItemHolder commentItemHolder = new CommentItemHolder();
                            // If the row view has no context, bindViews leaves the holder unbound
                            // and isReady fails. isReady also needs the item to be parsed. In
                            // either case the row is added but keeps its layout defaults.
                            commentItemHolder.bindViews(viewGroup);
                            if (commentItemHolder.isReady(commentItem)) {
                                // Only the exact string "1" turns on the reply count and row tap;
                                // CommentItem defaults this field to "0".
                                boolean showReply = "1".equals(commentItem.showReply);
                                Context itemContext = commentItemHolder.container.getContext();
                                if (itemContext != null) {
                                    commentItemHolder.userNameView.setText(commentItem.userName);
                                    commentItemHolder.contentView.setText(commentItem.content);
                                    commentItemHolder.upNumView.setText(NovelShelfUtils.formatCount(itemContext, commentItem.upNum));
                                    String formatUpdateTime = NovelShelfUtils.formatUpdateTime(commentItemHolder.container.getContext(), commentItem.createTime);
                                    // An empty formatted time leaves the time view's existing text
                                    // in place.
                                    if (!TextUtils.isEmpty(formatUpdateTime)) {
                                        commentItemHolder.timeView.setText(formatUpdateTime);
                                    }
                                    // Without an icon URL the avatar view is not touched.
                                    if (!TextUtils.isEmpty(commentItem.userIcon)) {
                                        commentItemHolder.userImage.setImageURI(commentItem.userIcon);
                                    }
                                    String command = commentItem.command;
                                    // With replies shown, tapping the whole row opens the item's
                                    // command. Otherwise the row's listener is set to null, so
                                    // taps run no action.
                                    if (showReply) {
                                        commentItemHolder.replyNumView.setVisibility(View.VISIBLE);
                                        commentItemHolder.replyIcon.setVisibility(View.VISIBLE);
                                        commentItemHolder.replyNumView.setText(NovelShelfUtils.formatCount(itemContext, commentItem.replyNum));
                                        commentItemHolder.container.setOnClickListener(new TiebaLoginClickListener(commentItemHolder, command, itemContext));
                                    } else {
                                        commentItemHolder.replyNumView.setVisibility(View.GONE);
                                        commentItemHolder.replyIcon.setVisibility(View.GONE);
                                        commentItemHolder.container.setOnClickListener(null);
                                    }
                                }
                            }
                            // The row gets the card's context, which its click listener checks
                            // before opening anything; this is set even when the row was left
                            // unfilled.
                            commentItemHolder.context = this.context;
                            this.commentHolders.add(commentItemHolder);
                        }
                    }
                } else {
                    // With no comments, a write-comment prompt is inflated in place of rows and
                    // added at the same index 1.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.discovery_novel_write_comment_card, this.container, false);
                    if (inflate != null) {
                        // A failure while coloring, such as a view missing from the inflated
                        // layout, is caught and printed, and the prompt is still added.
                        try {
                            inflate.findViewById(R.id.comment).setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_ffffff));
                            ((TextView) inflate.findViewById(R.id.tips)).setTextColor(NovelAdUtils.getColorById(R.color.novel_color_999999));
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                    this.container.addView(inflate, 1);
                }
                // The list's own name is set first, but every branch below replaces it with a
                // string resource.
                this.headerTitle.setText(commentListData.name);
                // For type "1", the subtitle joins both counts as formatted follow count plus its
                // suffix, "/", then formatted total count plus its suffix. The all-comments button
                // opens listCommand and the write button uses infoCommand.
                if (type.equals("1")) {
                    this.headerTitle.setText(context.getResources().getString(R.string.novel_comment_title_tieba));
                    String string = context.getResources().getString(R.string.novel_comment_follow_num_suffix);
                    String string2 = context.getResources().getString(R.string.novel_comment_total_num_suffix);
                    this.headerSubtitle.setText((NovelShelfUtils.formatCount(context, commentListData.followNum) + string) + "/" + NovelShelfUtils.formatCount(context, commentListData.totalNum) + string2);
                    this.allCommentsButton.setText(context.getResources().getString(R.string.novel_comment_goto_tieba));
                    this.allCommentsButton.setOnClickListener(new TiebaJumpClickListener(this, commentListData.listCommand));
                    this.writeCommentButton.setOnClickListener(new TiebaPluginClickListener(this, commentListData.infoCommand, context));
                    return;
                } else if (type.equals("2")) {
                    this.headerTitle.setText(context.getResources().getString(R.string.novel_comment_title_searchbox));
                    this.headerSubtitle.setVisibility(View.GONE);
                    this.allCommentsButton.setVisibility(View.GONE);
                    this.writeCommentButton.setText(context.getResources().getString(R.string.novel_comment_web_more));
                    this.writeCommentButton.setOnClickListener(new OpenH5CommentListener(this, commentListData));
                    return;
                } else {
                    this.headerTitle.setText(context.getResources().getString(R.string.novel_comment_title_searchbox));
                    this.headerSubtitle.setVisibility(View.GONE);
                    this.allCommentsButton.setText(context.getResources().getString(R.string.novel_comment_more));
                    this.allCommentsButton.setOnClickListener(new CommentOpenClickListener(this));
                    this.writeCommentButton.setOnClickListener(new WriteCommentClickListener(this));
                    return;
                }
            }
        }
    }

    public void bindViews(ViewGroup viewGroup) {
        // A missing group or context sets bound false, which makes isReady, and so render, do
        // nothing.
        if (viewGroup == null || viewGroup.getContext() == null) {
            this.bound = false;
            return;
        }
        this.container = viewGroup;
        this.headerTitle = (TextView) viewGroup.findViewById(R.id.comment_header_title);
        this.headerSubtitle = (TextView) viewGroup.findViewById(R.id.comment_header_subtitle);
        this.allCommentsButton = (TextView) viewGroup.findViewById(R.id.comment_button_all_comments);
        this.writeCommentButton = (TextView) viewGroup.findViewById(R.id.comment_button_write_comment);
        this.bound = true;
        Resources resources = this.container.getContext().getResources();
        viewGroup.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        this.headerTitle.setTextColor(resources.getColor(R.color.novel_color_333333));
        this.headerSubtitle.setTextColor(resources.getColor(R.color.novel_color_999999));
        this.allCommentsButton.setTextColor(resources.getColor(R.color.novel_color_999999));
        Drawable drawable = resources.getDrawable(R.drawable.novel_last_page_triangle);
        // Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing for a drawable without bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.allCommentsButton.setCompoundDrawablePadding(resources.getDimensionPixelOffset(R.dimen.novel_dimens_5dp));
        // The slots are left, top, right, bottom, so the triangle sits to the right of the button
        // text.
        this.allCommentsButton.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
        this.writeCommentButton.setTextColor(resources.getColor(R.color.novel_color_333333));
        this.writeCommentButton.setBackground(resources.getDrawable(R.drawable.novel_private_prompt_update_bg));
    }
}
