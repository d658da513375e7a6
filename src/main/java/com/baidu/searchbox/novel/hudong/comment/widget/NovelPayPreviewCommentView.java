/*
 * Renders a comment entry card on the paid-chapter preview that shows the chapter's comment count
 * and sends taps to a CommentPresenter with the comment id. setCommentWithListener is the main
 * entry point. It stores the presenter and logs a show event, then either displays the given data
 * or, if the data has no path, asks the presenter to load comments into this view. Colors and
 * icons come from fixed resource ids, not from the reader theme.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.math.RoundingMode;
import java.text.NumberFormat;

import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.comment.display.CommentPresenter;
import app.media.model.detail.Reference2;
import lib.stats.tracker.click.ClickTracker;
import app.base.util.log.Logger;

public class NovelPayPreviewCommentView extends BaseNovelCustomView {
    public String commentId;
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView textView;
    public CommentPresenter listener;

    public NovelPayPreviewCommentView(Context context) {
        super(context, null);
    }

    public void setComment(Reference2 data) {
        setCommentData(data);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void registerEvents() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_pay_preview_comment;
    }

    @Override
    public void findViews() {
        cardView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void setListeners() {
        // The listener is set on the whole view rather than on the card, so a tap anywhere inside
        // it counts.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onCommentSubmitted(NovelPayPreviewCommentView.this, commentId);
                }
            }
        });
    }

    @Override
    public void applyTheme() {
        if (cardView != null) {
            cardView.setCardBackgroundColor(NovelAdUtils.getColorById(R.color.NC215));
        }
        if (iconView != null) {
            iconView.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_pay_preview_comment_icon));
        }
        if (textView != null) {
            textView.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
        }
    }

    private void setCommentData(Reference2 data) {
        int count = 0;
        if (data != null) {
            count = data.version;
            commentId = data.path;
        }
        if (textView != null) {
            String desc = "";
            // Non-positive counts, including those from null data, show only the plain label
            // without a number.
            if (count <= 0) {
                desc = "本章评论";
            } else if (count < 9999) {
                desc = Logger.formatCount("本章评论·", count);
            } else {
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                nf.setRoundingMode(RoundingMode.HALF_UP);
                desc = Logger.buildCountPrefix("本章评论·").append(nf.format(count / 10000.0)).append("万").toString();
            }
            textView.setText(desc);
        }
    }

    public void setCommentWithListener(Reference2 data, CommentPresenter listener) {
        this.listener = listener;
        if (listener != null) {
            // The show event is logged only when a presenter is supplied.
            NovelShelfUtil.logEvent753("novel", "show", "readpage", "chapterscomment", null);
        }
        // Data with a null or empty path counts as missing, so the presenter is asked to fetch it
        // instead; with neither data nor presenter, the card keeps its previous text.
        if (data != null && !TextUtils.isEmpty(data.path)) {
            setCommentData(data);
        } else if (listener != null) {
            listener.loadComments(this);
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the presenter is unregistered here, since registerEvents in this view registers
        // nothing.
        if (listener != null) {
            NovelShelfUtil.unregisterBus(listener);
        }
    }
}
