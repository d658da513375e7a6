/*
 * Shows preview text of up to seven lines, with a comment view placed just after the end of the
 * last visible line. setText skips repeated text and resets the line limit. After the next global
 * layout it trims the limit from the measured height, then either positions the comment at the end
 * of the last line or ellipsizes the text and runs the same pass again. The comment view stays
 * INVISIBLE until it fits. maxLines, lastText and commentParams carry state across these passes.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.media.model.detail.Reference2;
import app.media.ui.ScreenUtils;
import app.novel.comment.display.CommentPresenter;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class NovelPayPreviewTextView extends FrameLayout {
    public TextView textView;
    public NovelPayPreviewCommentView commentView;
    public FrameLayout.LayoutParams commentParams;

    /**
     * Upper line limit; the value 7 also marks that no height estimate has been applied yet.
     */
    public int maxLines = 7;
    public int commentMarginStart;
    public int commentMarginEnd;

    /**
     * Last text passed through setText, kept so identical text can be skipped.
     */
    public CharSequence lastText;

    public NovelPayPreviewTextView(Context context) {
        super(context);
        init();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        NovelRuntime.getAppContext();
        commentMarginStart = ScreenUtils.dpToPx(14.0F);
        NovelRuntime.getAppContext();
        commentMarginEnd = ScreenUtils.dpToPx(14.0F);
        textView = new TextView(getContext());
        // Adds 1 px of extra spacing and scales line height by 1.2.
        textView.setLineSpacing(1, 1.2f);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(maxLines);

        commentView = new NovelPayPreviewCommentView(NovelRuntime.getAppContext());
        commentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        commentView.setLayoutParams(commentParams);
        // INVISIBLE rather than GONE keeps the comment in measure and layout, so getWidth and
        // getHeight report its size before it is shown.
        commentView.setVisibility(View.INVISIBLE);
        addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(commentView);
    }

    public void setTextSizeValue(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }

    public final void setTextInternal(final CharSequence text, final boolean isEmergency) {
        // Ellipsized re-entries pass isEmergency true, which bypasses the repeat check and keeps
        // the current maxLines.
        if (!isEmergency) {
            // Identical non-empty text returns early, so the layout pass and comment placement are
            // not redone.
            if (!TextUtils.isEmpty(lastText) && lastText.equals(text)) {
                return;
            }
            lastText = text;
            maxLines = 7;
            textView.setMaxLines(maxLines);
        }
        textView.setText(text);
        // The listener removes itself before it can return, so each call runs one layout pass.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredHeight = textView.getMeasuredHeight();
                if (measuredHeight != 0) {
                    int lineHeight = textView.getLineHeight();
                    if (lineHeight > 0) {
                        // Example: a measured height of 300 px with a line height of 60 px gives
                        // 5, so maxLines becomes 5; an estimate above 10 keeps 7.
                        int estimatedLines = measuredHeight / lineHeight;
                        if (estimatedLines > 0 && maxLines == 7) {
                            maxLines = estimatedLines > 10 ? 7 : estimatedLines;
                        }
                    }
                }
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int commentWidth = 0;
                int commentHeight = 0;
                if (null != commentView) {
                    // These are zero while commentView has not been laid out yet.
                    commentWidth = commentView.getWidth();
                    commentHeight = commentView.getHeight();
                }
                Layout layout = textView.getLayout();
                if (null == layout) {
                    return;
                }
                final int lines = layout.getLineCount();
                // With 9 laid-out lines and maxLines 7, acturalLines is 7; with 3 lines it stays
                // 3.
                int acturalLines = (lines >= maxLines) ? maxLines : lines;
                // This local lastText is the pixel width of the last shown line, and it hides the
                // field of the same name.
                float lastText = layout.getLineWidth(acturalLines - 1);
                textView.setMaxLines(acturalLines);
                float textSize = textView.getTextSize();
                int end = layout.getLineEnd(acturalLines - 1);
                // The comment view does not fit after the last line: shorten the text instead
                if (lastText + commentWidth + commentMarginStart - (getWidth() - getPaddingRight() - getPaddingLeft()) > 0) {
                    TextPaint paint = textView.getPaint();

                    int textMaxWidth = 0;
                    // Sums the widths of all shown lines, treating the wrapped text as one long
                    // line.
                    for (int i = 0; i < acturalLines && i < layout.getLineCount(); ++i) {
                        textMaxWidth = (int) (layout.getLineWidth(i) + textMaxWidth);
                    }

                    // Example: shown line widths 600, 600 and 500 sum to 1700; with a 100 px
                    // comment and 42 px margins, the text is cut to fit 1700 - 142 - 42 = 1516 px,
                    // with an ellipsis at the end.
                    CharSequence ellipsize = TextUtils.ellipsize(text, paint, textMaxWidth-(commentWidth + commentMarginStart) - commentMarginEnd, TextUtils.TruncateAt.END);
                    // Recurses with the shortened text; the next layout pass then tries to place
                    // the comment again.
                    setTextInternal(ellipsize, true);
                } else {
                    final int lineHeight = layout.getLineBottom(acturalLines-1) - layout.getLineTop(acturalLines-1);
                    // The comment starts commentMarginStart pixels to the right of the last line's
                    // text.
                    commentParams.leftMargin = (int)lastText + commentMarginStart;
                    // Centers the comment on the last line: with line top 120, bottom 180 and
                    // comment height 40, topMargin is 180 - 30 - 20 = 130.
                    commentParams.topMargin = layout.getLineBottom(acturalLines-1) - lineHeight /2 - commentHeight /2;
                    if (commentView != null) {
                        commentView.setLayoutParams(commentParams);
                        commentView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void bindComment(String bookId, Reference2 comment) {
        if (null != commentView) {
            // Each call creates a new CommentPresenter for the given book id.
            commentView.setCommentWithListener(comment, new CommentPresenter(bookId));
        }
    }

    public void setText(CharSequence text) {
        setTextInternal(text, false);
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
}
