/*
 * Shows a themed card at the end of a chapter that reports the chapter's comment count and
 * forwards taps to a CommentPresenter along with the comment id. Data arrives through setComment,
 * which fills commentId and both labels. The background color follows the reader theme, fetched by
 * a script call, while icons and text colors come from resource ids. The view registers itself on
 * a bus with an EndCommentBinder, both in registerEvents and on every attach. On detach it drops
 * that registration and the presenter's.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import reader.manager.ReaderManager;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.math.RoundingMode;
import java.text.NumberFormat;

import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.comment.display.CommentPresenter;
import app.novel.comment.endview.EndCommentBinder;
import app.media.model.detail.Reference2;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.NovelAppHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import lib.stats.tracker.click.ClickTracker;
import app.base.util.log.Logger;

public class NovelChapterEndCommentView extends BaseNovelCustomView {
    /**
     * Taken from the data's path and passed unchanged to the presenter on click; it keeps its last
     * value when null data is set.
     */
    public String commentId;
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView midTextView;
    public TextView rightTextView;
    public ImageView rightArrowView;
    /**
     * Assigned from outside; while null, taps are tracked but trigger nothing else.
     */
    public CommentPresenter listener;

    public NovelChapterEndCommentView(Context context) {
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
        return false;
    }

    @Override
    public void registerEvents() {
        NovelShelfUtil.requestBus(this, NovelAppHolder.class, new EndCommentBinder(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment;
    }

    @Override
    public void findViews() {
        cardView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        midTextView = (TextView) findViewById(R.id.tv_mid_text);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        rightArrowView = (ImageView) findViewById(R.id.iv_right_arrow);
    }

    @Override
    public void setListeners() {
        if (cardView != null) {
            // Only the card root is clickable; if the layout lacks it, no click handler is
            // installed.
            cardView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    if (listener != null) {
                        listener.onCommentSubmitted(NovelChapterEndCommentView.this, commentId);
                    }
                }
            });
        }
    }

    @Override
    public void applyTheme() {
        if (cardView != null) {
            cardView.setCardBackgroundColor(getBgColorByCurrentTheme());
        }
        if (iconView != null) {
            iconView.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_chapter_end_comment_icon));
        }
        if (midTextView != null) {
            midTextView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        }
        if (rightTextView != null) {
            rightTextView.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
        if (rightArrowView != null) {
            rightArrowView.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_chapter_end_comment_arrow_right));
        }
    }

    // maps the reader's current theme name to the card background color
    private int getBgColorByCurrentTheme() {
        try {
            // A non-String result from the reader script throws ClassCastException, which the
            // catch below turns into the default color.
            String theme = (String) ReaderManager.getInstance(NovelRuntime.getAppContext()).invokeScript("getReaderTheme", new Object[0]);
            if (TextUtils.isEmpty(theme)) {
                // An empty theme, unknown names, "simple" and any exception all map to the same
                // 0xFFEAEAEA.
                return 0xFFEAEAEA;
            }
            switch (theme) {
                case "darkyellow":
                    return 0xFFDFBA8C;
                case "defaultDark":
                    return 0xFF141414;
                case "eye_friendly":
                    return 0xFFC1DBBF;
                case "gray":
                    return 0xFFC3C3C3;
                case "memory":
                    return 0xFFE3CFD0;
                case "parchment":
                    return 0xFFEDE0C6;
                case "simple":
                    return 0xFFEAEAEA;
                default:
                    return 0xFFEAEAEA;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0xFFEAEAEA;
        }
    }

    private void setCommentData(Reference2 data) {
        int count = 0;
        String desc = "";
        // Null data leaves count at 0 and desc empty, so the fixed prompt and the zero-count right
        // label are shown.
        if (data != null) {
            count = data.version;
            desc = data.name;
            commentId = data.path;
        }
        if (midTextView != null) {
            if (count <= 0) {
                // Non-positive counts show the name supplied with the data if present, otherwise a
                // fixed prompt string.
                desc = TextUtils.isEmpty(desc) ? "快来占领本章首评" : desc;
                midTextView.setText(desc);
            } else if (count <= 9999) {
                midTextView.setText(Logger.formatCount("本章评论·", count));
            } else {
                // Counts above 9999 are shown in units of ten thousand with at most one decimal,
                // rounded half up; for example, 12345 becomes 1.2345 and is shown as 1.2 followed
                // by the unit suffix.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                nf.setRoundingMode(RoundingMode.HALF_UP);
                midTextView.setText(Logger.buildCountPrefix("本章评论·").append(nf.format(count / 10000.0)).append("万").toString());
            }
        }
        if (rightTextView != null) {
            // This tests for exactly zero while the middle text tests count <= 0, so a negative
            // count pairs the description with the non-zero label.
            rightTextView.setText(count == 0 ? "抢沙发" : "全部评论");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Unregistration is attempted before registering again; any exception it throws is
            // only logged, so the new registration still happens.
            NovelShelfUtil.unregisterBus(this);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        NovelShelfUtil.requestBus(this, NovelAppHolder.class, new EndCommentBinder(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            // The presenter is unregistered when present, and the view's own registration is
            // dropped in every case.
            NovelShelfUtil.unregisterBus(listener);
        }
        NovelShelfUtil.unregisterBus(this);
    }
}
