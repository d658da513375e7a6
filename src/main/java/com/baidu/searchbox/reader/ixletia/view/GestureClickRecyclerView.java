/*
 * RecyclerView that measures how far each touch travelled between down and up or cancel, and
 * reports it to handleGesture on the ReaderManager launcher, which it fetches on first use. A
 * mostly sideways swipe is handed off from dispatchTouchEvent without reaching the list. Other
 * gestures scroll normally, and onTouchEvent reports the stored travel as well.
 */
package com.baidu.searchbox.reader.ixletia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import reader.manager.AdCache;
import reader.manager.ReaderManager;

public class GestureClickRecyclerView extends RecyclerView {
    public float deltaX;
    public float deltaY;
    public float downX;
    public float downY;
    public AdCache clickListener;
    public int touchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.deltaX = 0.0f;
            this.deltaY = 0.0f;
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Travel is absolute and truncated to whole pixels, so direction is lost: a down
                // at x 100 and an up at x 37.6 give 62.
                this.deltaX = (float) ((int) Math.abs(motionEvent.getX() - this.downX));
                this.deltaY = (float) ((int) Math.abs(motionEvent.getY() - this.downY));
                // Vertical travel must be strictly under the slop and horizontal travel strictly
                // over it; with a slop of 8, travel of 40 by 3 is handed off but 40 by 8 is not.
                if (this.deltaY < ((float) this.touchSlop) && this.deltaX > ((float) this.touchSlop)) {
                    if (this.clickListener == null) {
                        this.clickListener = ReaderManager.getInstance(getContext()).launcher;
                    }
                    // Its result becomes the dispatch result and super is skipped, so neither the
                    // children nor onTouchEvent see this event.
                    return this.clickListener.handleGesture(this.deltaX, this.deltaY);
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.clickListener == null) {
                this.clickListener = ReaderManager.getInstance(getContext()).launcher;
            }
            // Uses the deltas that dispatchTouchEvent stored for the same event, since dispatch
            // runs first; the return value is ignored.
            this.clickListener.handleGesture(this.deltaX, this.deltaY);
        }
        return super.onTouchEvent(motionEvent);
    }

    public GestureClickRecyclerView(Context context) {
        super(context);
        this.deltaX = 0.0f;
        this.deltaY = 0.0f;
        initTouchSlop();
    }

    public GestureClickRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.deltaX = 0.0f;
        this.deltaY = 0.0f;
        initTouchSlop();
    }

    public GestureClickRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.deltaX = 0.0f;
        this.deltaY = 0.0f;
        initTouchSlop();
    }

    public final void initTouchSlop() {
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
}
