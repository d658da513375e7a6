/*
 * Renders the large start-read button from the home entry of a NavigationConfig. The entry's value
 * becomes the label, its enabled flag shows or hides the tag icon, and a posted StartReadHolder
 * installs the click listener. The first bind with a home entry calls handleShow on the listener,
 * which must be a StartReadLargeAction. applyTheme paints the label with the start-read background
 * and its own text color.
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
import app.novel.bookdetail.listener.StartReadLargeClickListener;
import app.novel.bookdetail.action.StartReadLargeAction;
import app.media.model.NavigationConfig;

public class NovelBookDetailStartReadViewLarge extends BaseNovelCustomView {

    public interface StartReadListener {

    }

    public TextView textView;
    public View shuquanTagView;
    public StartReadListener listener;

    public NovelBookDetailStartReadViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Flips to true on the first bind that has a home entry and never resets, whether or not a
     * listener was set, so later binds skip handleShow.
     */
    public boolean bound = false;

    public void bindData(final NavigationConfig config) {
        if (config != null && config.home != null) {
            if (textView != null) {
                textView.setText(config.home.value);
            }

            if (shuquanTagView != null) {
                // GONE rather than INVISIBLE, so a disabled entry frees the icon's space in the
                // layout.
                shuquanTagView.setVisibility(config.home.enabled ? VISIBLE : GONE);
            }

            // Posting defers setOnClickListener to a later pass of the message loop. Repeated
            // binds each queue a holder, and the last one to run sets the listener.
            this.post(new StartReadHolder(this, config));

            if (!bound) {
                bound = true;
                if (listener != null) {
                    ((StartReadLargeAction) listener).handleShow(config);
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
        // Either lookup may return null, and every later use of these fields checks for that.
        this.textView = (TextView) this.findViewById(R.id.tv_text);
        this.shuquanTagView = this.findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large;
    }

    @Override
    @SuppressLint("PrivateResource")
    public void applyTheme() {
        if (textView != null) {
            textView.setBackground(NovelAdUtils
                    .getDrawableById(R.drawable.novel_shape_book_detail_start_read_bg));
            textView.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
        }
    }

    public void setListener(StartReadListener listener) {
        this.listener = listener;
    }

    /** The posted task that sets the click listener, which reads the view and its config here. */
    public static class StartReadHolder implements Runnable {
        public final NovelBookDetailStartReadViewLarge owner;
        public final NavigationConfig config;

        public StartReadHolder(NovelBookDetailStartReadViewLarge owner, NavigationConfig config) {
            this.owner = owner;
            this.config = config;
        }

        @Override
        public void run() {
            owner.setOnClickListener(new StartReadLargeClickListener(this));
        }
    }
}
