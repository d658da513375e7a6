/*
 * Renders the start-read button used in the exit-top bar, driven by the home entry of a
 * NavigationConfig. bindData sets the label and tag-icon visibility, posts a
 * StartReadExitTopHolder that installs a StartReadExitTopClickListener, and on the first bind
 * reports the display to a StartReadExitTopAction. It differs from the large start-read view only
 * in its layout, click listener and action types.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.novel.bookdetail.listener.StartReadExitTopClickListener;
import app.novel.bookdetail.action.StartReadExitTopAction;
import app.media.model.NavigationConfig;

public class NovelBookDetailStartReadViewLargeExitTop extends BaseNovelCustomView {

    public interface StartReadExitTopListener {

    }

    public TextView textView;
    public View shuquanTagView;
    public StartReadExitTopListener listener;

    public NovelBookDetailStartReadViewLargeExitTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Becomes true on the first bind with a home entry and is never reset, so handleShow fires at
     * most once. A listener must be set before that bind to receive it.
     */
    public boolean bound = false;

    public void bindData(final NavigationConfig config) {
        if (config != null && config.home != null) {
            if (textView != null) {
                textView.setText(config.home.value);
            }

            if (shuquanTagView != null) {
                shuquanTagView.setVisibility(config.home.enabled ? VISIBLE : GONE);
            }

            // The holder keeps this view and config for the click listener, which is installed
            // later on the message loop. Each bind queues a new holder.
            this.post(new StartReadExitTopHolder(this, config));

            if (!bound) {
                bound = true;
                // The cast requires a StartReadExitTopAction, so any other
                // StartReadExitTopListener type fails here.
                if (listener != null) {
                    ((StartReadExitTopAction) listener).handleShow(config);
                }
            }
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void findViews() {
        this.textView = (TextView) this.findViewById(R.id.tv_text);
        this.shuquanTagView = this.findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large_exit_top;
    }

    /**
     * Uses the same background drawable and text color as the large start-read view.
     */
    @Override
    @SuppressLint("PrivateResource")
    public void applyTheme() {
        if (textView != null) {
            textView.setBackground(NovelAdUtils
                    .getDrawableById(R.drawable.novel_shape_book_detail_start_read_bg));
            textView.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
        }
    }

    public void setListener(StartReadExitTopListener listener) {
        this.listener = listener;
    }

    /** The posted task that sets the click listener, which reads the view and its config here. */
    public static class StartReadExitTopHolder implements Runnable {
        public final NovelBookDetailStartReadViewLargeExitTop owner;
        public final NavigationConfig config;

        public StartReadExitTopHolder(NovelBookDetailStartReadViewLargeExitTop owner, NavigationConfig config) {
            this.owner = owner;
            this.config = config;
        }

        @Override
        public void run() {
            owner.setOnClickListener(new StartReadExitTopClickListener(this));
        }
    }
}
