/*
 * Base for reader top notices: subclasses supply the layout and views, and a TopNoticeListener
 * receives taps. onTouchEvent consumes every touch and records the raw down point. On release it
 * tells a short upward swipe apart from a tap: the swipe cancels the toast through ShelfTtsHelper,
 * and anything else notifies the listener.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import lib.stats.tracker.click.ClickTracker;

import novel.sdk.core.ui.widget.toast.ShelfTtsHelper;

public class NovelReaderTopNoticeBaseView extends BaseNovelCustomView {

    public TopNoticeListener listener;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against the release point.
     */
    public int downX;
    public int downY;

    public NovelReaderTopNoticeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public boolean isThemeEnabled() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                if (listener != null) {
                    listener.onNoticeClick();
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        // No layout of its own; subclasses return theirs.
        return 0;
    }

    @Override
    public void updateUI() {

    }

    public interface TopNoticeListener {
        void onNoticeClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x and y are relative to this view; rawX and rawY are relative to the screen.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // An upward swipe inside the view is not handled as a click
                if (getLeft() + x < getRight() && getTop() + y < getBottom() && rawY < downY && Math.abs(rawX - downX) < downY - rawY) {
                    ShelfTtsHelper.cancelToast();
                } else if (listener != null) {
                    listener.onNoticeClick();
                }
                break;
            default:
                break;
        }
        // Returning true consumes the whole gesture, including moves, so this view receives
        // ACTION_UP.
        return true;
    }
}
