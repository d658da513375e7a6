/*
 * A banner that slides a full view width into place and back out, optionally hiding itself after a
 * delay. The show methods either start the slide at once through showWithHideDelay or post a
 * delayed message that AutoHideHandler later turns into show() or showWithHideDelay. A Scroller
 * animates scrollX between viewWidth and 0, and computeScroll drives it frame by frame, making the
 * view GONE once a hide slide ends. viewWidth is captured on the first measure with a nonzero
 * width. The public setVisibility does nothing, so visibility changes only through
 * super.setVisibility inside the class. Taps on the close view hide the banner, and other taps go
 * to the listener given to setOnClickListener.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

import lib.stats.tracker.click.ClickTracker;

/**
 * 全局听书时返回当前阅读位置的view,带关闭按钮
 */
public class GlobalTtsReadCurrentPositionView extends BaseNovelCustomView implements View.OnClickListener {

    /**
     * Handles delayed show and hide messages
     */
    public static final class AutoHideHandler extends Handler {

        /**
         * Back reference to the banner; handleMessage does nothing while it is null.
         */
        public GlobalTtsReadCurrentPositionView view;

        public AutoHideHandler(GlobalTtsReadCurrentPositionView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case OP_SHOW_WITHOUT_HIDE:
                    view.show();
                    break;

                // msg.obj carries the auto-hide duration as an Integer. A missing, non-Integer or
                // non-positive value falls back to DEFAULT_DURATION; for example, showDelayed
                // passes 0, which becomes 5000 ms.
                case OP_SHOW_WITH_HIDE: {
                    int duration = 0;
                    Object object = msg.obj;
                    if (object instanceof Integer) {
                        duration = (Integer) object;
                    }
                    if (duration <= 0) {
                        duration = GlobalTtsReadCurrentPositionView.DEFAULT_DURATION;
                    }
                    view.showWithHideDelay(true, duration);
                }
                break;
                case OP_HIDE_DELAY:
                    view.hide();
                    break;
                default:
                    break;
            }
        }
    }


    public boolean awaitingFirstMeasure = true; // true until the first measure with a known width

    public TextView titleView;
    public TextView subTextView;
    public ImageView rightIcon;
    public ImageView closeIcon;
    /**
     * Slide distance in pixels, set in onMeasure. It stays 0 until the first measure with a known
     * width, so a slide started earlier covers no distance.
     */
    public int viewWidth;
    public Scroller scroller;
    public AutoHideHandler handler;
    public View rootView;
    public View closeView;
    public View.OnClickListener userClickListener;

    // show without auto hide
    private static final int OP_SHOW_WITHOUT_HIDE = 1;

    //show with auto hide
    private static final int OP_SHOW_WITH_HIDE = 2;

    // delayed hide
    private static final int OP_HIDE_DELAY = 3;

    //default time delay
    private static final int DEFAULT_DURATION = 5000;


    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows without queuing an auto-hide.
     */
    public void show() {
        showWithDefaultDelay(false);
    }

    /**
     *  延时显示,自动隐藏时使用默认时长
     */
    public void showDelayed(int delay, boolean autoHide) {
        showDelayedFor(delay, autoHide, 0);
    }
    /**
     * When delay is non-positive, the duration argument is ignored and the default duration is
     * used. Otherwise the boxed duration rides in the message, and AutoHideHandler applies it
     * after the delay.
     */
    public void showDelayedFor(int delay, boolean withHide, int duration) {
        if (delay <= 0) {
            // show without delay
            showWithDefaultDelay(withHide);
            return;
        }

        int msgCode = withHide ? OP_SHOW_WITH_HIDE : OP_SHOW_WITHOUT_HIDE;
        Message message = handler.obtainMessage(msgCode);
        message.obj = duration;
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    /**
     * 滑入显示,withHide为true时在duration后自动隐藏
     */
    public void showWithHideDelay(boolean withHide, long duration) {
        // The hide timer is queued before the slide begins. Only hide() removes pending
        // OP_HIDE_DELAY messages.
        if (withHide) {
            handler.sendEmptyMessageDelayed(OP_HIDE_DELAY, duration);
        }

        // super is called because this class's own setVisibility override ignores every call.
        if (super.getVisibility() != VISIBLE) {
            super.setVisibility(VISIBLE);
        }

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Starts the content a full width outside the view bounds and scrolls it back to 0 over
        // 500 ms; with a 1080 px width, scrollX runs from 1080 down to 0.
        scroller.startScroll(viewWidth, 0, -viewWidth, 0, 500);
        invalidate();
    }

    public void showWithDefaultDelay(boolean withHide) {
        showWithHideDelay(withHide, DEFAULT_DURATION);
    }

    @Override
    public void initData() {

    }

    @Override
    public void computeScroll() {
        // The system calls this while drawing. Each call applies the current Scroller offset and
        // invalidates to request the next frame until the animation finishes.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate();
            }
        } else if (getScrollX() == viewWidth){
            super.setVisibility(GONE);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // super is used because the override below only stores the caller's listener. This routes
        // taps on the whole banner to onClick.
        super.setOnClickListener(this);

        rootView = findViewById(R.id.root_view);
        scroller = new Scroller(getContext());

        closeView = findViewById(R.id.close_view);
        closeView.setOnClickListener(this);

        // The handler and scroller created here are used by every show and hide method, so those
        // methods rely on initViews having run.
        handler = new AutoHideHandler(this);

        titleView = findViewById(R.id.title);
        subTextView = findViewById(R.id.sub_text);
        rightIcon = findViewById(R.id.right_icon);
        closeIcon = findViewById(R.id.close_view_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_tts_reader_current_position_view;
    }

    @Override
    public void onThemeChanged() {
        // A GradientDrawable background is recolored in place to keep its shape; any other
        // background is replaced with a plain color.
        Drawable rootDrawable = rootView.getBackground();
        int nc = NovelAdUtils.getColorById(R.color.NC223);
        if (rootDrawable instanceof GradientDrawable) {
            ((GradientDrawable) rootDrawable).setColor(nc);
        } else {
            rootView.setBackgroundColor(nc);
        }
        if (rightIcon != null) {
            rightIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_global_tts_read_current_position_icon));
        }

        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_global_tts_read_current_position_close));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.NC70));
        }
        if (subTextView != null) {
            subTextView.setTextColor(NovelAdUtils.getColorById(R.color.NC70));
        }
    }

    public void hide() {
        // Cancels a pending auto-hide so it cannot start a second slide-out.
        handler.removeMessages(OP_HIDE_DELAY);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Slides scrollX from 0 to viewWidth, and computeScroll sets GONE when the offset reaches
        // viewWidth.
        scroller.startScroll(0, 0, viewWidth, 0, 500);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The close view only hides the banner. Any other source, which is the banner itself, is
        // forwarded to the stored listener if one is set.
        if (v == closeView) {
            hide();
        } else if (userClickListener != null) {
            userClickListener.onClick(v);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Records the width only once, so later size changes do not update viewWidth. The banner
        // is made GONE right after this first measure, so it starts hidden until a show call
        // slides it in.
        if (awaitingFirstMeasure && newWidth > 0) {
            awaitingFirstMeasure = false;
            viewWidth = newWidth;
            super.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the listener, because the real click handler is this view's onClick, which
     * forwards non-close taps.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        userClickListener = listener;
    }


    public void setSubText(String subText) {
        if (subTextView != null) {
            subTextView.setText(subText);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Outside calls are ignored; visibility is changed only through super.setVisibility in
     * showWithHideDelay, computeScroll and onMeasure.
     */
    @Override
    public void setVisibility(int visibility) {
    }
}
