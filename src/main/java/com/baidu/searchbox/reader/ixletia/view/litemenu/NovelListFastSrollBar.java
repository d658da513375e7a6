/*
 * Draws a fast-scroll track and a draggable thumb beside a ListView and keeps the two in step both
 * ways. List scroll callbacks, taken directly or through a ScrollListenerDispatcher set before the
 * list is bound, become a scrollProgress between 0 and 1 that places the thumb. Dragging the thumb
 * turns the finger position back into a row and an offset for setSelectionFromTop. state is 2
 * while dragging, 1 when shown and 0 when touches are ignored; animState follows the shared fade
 * animator: 0 faded out, 1 fading in, 2 fully shown, 3 fading out. init supplies the drawables,
 * sizes and animator listeners.
 */
package com.baidu.searchbox.reader.ixletia.view.litemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.reader.litemenu.listeners.ScrollListenerDispatcher;

public class NovelListFastSrollBar extends View {
    /**
     * Drawable state sets: the thumb gets the pressed one while dragged and the empty one
     * afterwards.
     */
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    /**
     * One animator serves both fades, and each fade starts from its current value, so reversing
     * midway does not jump.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public ListView listView;
    public int rightMargin;
    public static final int[] EMPTY_STATE_SET = new int[0];
    public boolean scrollable = false;
    /**
     * Raw progress measured while the list sits at its very top; later readings are rescaled so
     * that position maps to 0.
     */
    public float minProgress = 0.0f;
    public ScrollListenerDispatcher scrollDelegate;
    /**
     * Last list size seen by drawScrollBar; a change of size drops the bar to state 0.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int animState;
    public float scrollProgress;
    public int state = 0;
    public Drawable verticalThumb;
    public Drawable verticalTrack;
    public int dragState = 0;
    public int thumbHeight;
    public int thumbWidth;
    public int trackWidth;
    /**
     * Rows visible at the first scroll callback; 0 means not captured yet, and both init and
     * changeListView reset it.
     */
    public int visibleItemCount;
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted on the list by setState; fades the bar out over 500 ms.
            NovelListFastSrollBar.this.fadeOut(500);
        }
    };
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalCount) {
            updateScrollProgress(absListView, firstVisibleItem, visibleCount, totalCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }
    };


    public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public AlphaUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Turns the animated fraction into an alpha for both drawables, e.g. 0.5 gives 127.
            int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
            if (NovelListFastSrollBar.this.verticalThumb != null) {
                NovelListFastSrollBar.this.verticalThumb.setAlpha(alpha);
            }
            if (NovelListFastSrollBar.this.verticalTrack != null) {
                NovelListFastSrollBar.this.verticalTrack.setAlpha(alpha);
            }
        }
    }

    public class FadeListener extends AnimatorListenerAdapter {
        public boolean cancelled = false;

        public FadeListener() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Android calls onAnimationCancel and then onAnimationEnd on cancel, so the flag makes
            // a cancelled fade skip the end handling, and it is cleared for the next run.
            if (this.cancelled) {
                this.cancelled = false;
            } else if (NovelListFastSrollBar.this.fadeAnimator != null) {
                // A fade that ended at 0 leaves the bar faded out in state 0; any other end value
                // means fully shown.
                if (((Float) NovelListFastSrollBar.this.fadeAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    NovelListFastSrollBar.this.animState = 0;
                    setState(0);
                } else {
                    NovelListFastSrollBar.this.animState = 2;
                    NovelListFastSrollBar.this.invalidate();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            this.cancelled = true;
        }
    }

    /**
     * Entering 2 from another state presses the thumb and cancels the pending hide, and any
     * nonzero state fades in. Leaving 2 for any state, or setting 1, replaces the pending hide
     * with one 6 seconds later; every other case only stores the state.
     */
    private void setState(int newState) {
        if (newState == 2 && this.state != 2) {
            if (this.verticalThumb != null) {
                this.verticalThumb.setState(PRESSED_STATE_SET);
            }
            cancelHide();
        }
        if (newState != 0) {
            fadeIn();
        }
        invalidate();
        if (this.state == 2 && newState != 2) {
            if (this.verticalThumb != null) {
                this.verticalThumb.setState(EMPTY_STATE_SET);
            }
        } else if (newState != 1) {
            this.state = newState;
            return;
        }
        cancelHide();
        if (this.listView != null) {
            // The hide runs on the list's handler, so without a list none is scheduled.
            this.listView.postDelayed(this.hideRunnable, 6000);
        }
        this.state = newState;
    }

    public void setListView(ListView listView) {
        // Passing the current list again does nothing, so its listener is not registered twice.
        if (this.listView != listView) {
            if (this.listView != null) {
                cancelHide();
            }
            this.listView = listView;
            if (this.listView != null) {
                if (this.scrollDelegate == null) {
                    // Without a dispatcher the bar takes the list's single OnScrollListener slot;
                    // with one, it registers under key 4 instead.
                    this.listView.setOnScrollListener(this.scrollListener);
                    return;
                }
                this.scrollDelegate.registerScrollListener(4, this.scrollListener);
            }
        }
    }

    public final void cancelHide() {
        if (this.listView != null) {
            this.listView.removeCallbacks(this.hideRunnable);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.state != 0 && motionEvent != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                motionEvent.getX();
                float y = motionEvent.getY();
                // Only a down inside the thumb's current span starts a drag and is consumed.
                if (isThumbHit(y)) {
                    this.dragState = 2;
                    setState(2);
                    return true;
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Ending a drag returns to state 1, which schedules the hide.
                if (this.state == 2) {
                    setState(1);
                    this.dragState = 0;
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.state == 2) {
                fadeIn();
                if (this.dragState == 2) {
                    float position = motionEvent.getY();
                    if (this.listView != null) {
                        int count = this.listView.getCount();
                        int height = getHeight();
                        // A view no taller than the thumb leaves it no room to move, so the bar is
                        // marked not scrollable.
                        if (height <= this.thumbHeight) {
                            this.scrollable = false;
                        } else {
                            // Finger y becomes a 0 to 1 fraction with the thumb centred on it:
                            // height 1000, thumb 100 and y 500 give (500 - 50) / 900 = 0.5.
                            position = Math.max(Math.min((position - ((float) (this.thumbHeight / 2))) / ((float) (height - this.thumbHeight)), 1.0f), 0.0f);
                            // Number of possible first rows: 200 items with 10 visible give 191.
                            float positionCount = (float) (count - this.visibleItemCount + 1);
                            if (positionCount != 0.0f) {
                                // With 0.5 and 191 the row is int(95.5) + 1 = 96, and the lines
                                // below turn the leftover into (96/191 - 0.5) / (1/191) = 0.5 of a
                                // row.
                                int row = ((int) (position * positionCount)) + 1;
                                float rowFraction = ((float) row) / positionCount;
                                float rowSpan = 1.0f / positionCount;
                                if (rowSpan != 0.0f) {
                                    position = (rowFraction - position) / rowSpan;
                                    if (!(this.listView == null || this.listView.getChildAt(0) == null)) {
                                        float topOffset = ((float) this.listView.getChildAt(0).getHeight()) * position;
                                        // With a first child 80 high, this puts row 96 at 40
                                        // pixels from the top.
                                        this.listView.setSelectionFromTop(row, (int) topOffset);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a thumb-hit down returns true; that makes later moves and the up come to this view.
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the thumb width plus the right margin; height follows the parent's spec.
        setMeasuredDimension(this.thumbWidth + this.rightMargin, getMeasuredHeight());
    }

    public void fadeIn() {
        if (this.fadeAnimator == null) {
            return;
        }
        // Starts only from faded out or fading out, leaving fading in and fully shown alone;
        // reversing a fade-out cancels it, and FadeListener ignores that cancelled end.
        if (this.animState == 0 || this.animState == 3) {
            if (this.animState == 3) {
                this.fadeAnimator.cancel();
            }
            this.animState = 1;
            this.fadeAnimator.setFloatValues(new float[]{((Float) this.fadeAnimator.getAnimatedValue()).floatValue(), 1.0f});
            this.fadeAnimator.setDuration(500);
            this.fadeAnimator.setStartDelay(0);
            this.fadeAnimator.start();
        }
    }

    public void fadeOut(int durationMs) {
        if (this.fadeAnimator == null) {
            return;
        }
        // Mirror of fadeIn: runs only while fading in or fully shown, using the caller's duration.
        if (this.animState == 1 || this.animState == 2) {
            if (this.animState == 1) {
                this.fadeAnimator.cancel();
            }
            this.animState = 3;
            this.fadeAnimator.setFloatValues(new float[]{((Float) this.fadeAnimator.getAnimatedValue()).floatValue(), 0.0f});
            this.fadeAnimator.setDuration((long) durationMs);
            this.fadeAnimator.start();
        }
    }

    public void setmVerticalThumbDrawable(Drawable drawable) {
        this.verticalThumb = drawable;
        if (this.state == 1) {
            invalidate();
        }
    }

    public void setmVerticalTrackDrawable(Drawable drawable) {
        this.verticalTrack = drawable;
        if (this.state == 1) {
            invalidate();
        }
    }

    public void setRightMargin(int margin) {
        this.rightMargin = margin;
        invalidate();
    }

    /**
     * The thumb spans from progress * (height - thumb) down by the thumb height: progress 0.25,
     * height 1000 and thumb 100 hit from 225 to 325.
     */
    public boolean isThumbHit(float y) {
        int height = getHeight();
        float progress = this.scrollProgress;
        float thumb = (float) this.thumbHeight;
        return y >= progress * (((float) height) - thumb) && y <= (progress * (((float) height) - thumb)) + thumb;
    }

    public void changeListView(ListView listView) {
        // Clears the old list's OnScrollListener slot and lets the visible row count be captured
        // again from the new list.
        this.visibleItemCount = 0;
        if (this.listView != null) {
            this.listView.setOnScrollListener(null);
        }
        setListView(listView);
    }

    public void updateScrollProgress(AbsListView absListView, float firstVisible, float visibleCount, float totalCount) {
        // Lists not laid out yet, and callbacks with no visible rows, are skipped.
        if (absListView != null && absListView.getWidth() != 0 && absListView.getHeight() != 0 && visibleCount != 0.0f) {
            if (this.visibleItemCount == 0) {
                this.visibleItemCount = (int) visibleCount;
            }
            View firstChild = absListView.getChildAt(0);
            View lastChild = absListView.getChildAt((int) (visibleCount - 1.0f));
            if (totalCount != 0.0f) {
                // Rows up to the bottom of the viewport over the total: first 0, 10 visible, 100
                // items, list 1000 high, last row at top 950 and 100 high give 9/100 + 0.5/100 =
                // 0.095.
                float progress = ((firstVisible + visibleCount) - 1.0f) / totalCount;
                if (!(lastChild == null || lastChild.getHeight() == 0)) {
                    progress += (((float) absListView.getHeight()) - ((float) lastChild.getTop())) / ((float) lastChild.getHeight()) / totalCount;
                }
                if (firstVisible == 0.0f && firstChild != null && firstChild.getTop() == 0) {
                    // Only the exact top of the list sets minProgress; in the example 0.095
                    // becomes the floor, so the top maps to 0 and a bottom reading of 1.0 maps to
                    // 1.
                    this.minProgress = progress;
                }
                // minProgress of 1 means every row fits, which would divide by zero below, so the
                // bar is marked not scrollable instead.
                if (this.minProgress != 1.0f) {
                    progress = Math.max(Math.min((progress - this.minProgress) / (1.0f - this.minProgress), 1.0f), 0.0f);
                    // The change is passed on only when the rescaled value differs.
                    if (this.scrollProgress != progress) {
                        this.scrollProgress = progress;
                        setScrollProgress(progress);
                    }
                } else {
                    this.scrollable = false;
                }
            }
        }
    }

    public void setScrollProgress(float progress) {
        if (this.listView != null) {
            int count = this.listView.getCount();
            if (this.visibleItemCount > 0) {
                // Scrollable when the list has more rows than the captured visible count; before
                // that count is captured, the last value stays.
                this.scrollable = count - this.visibleItemCount > 0;
            }
            if (this.scrollable) {
                this.scrollProgress = progress;
            }
            if (!this.scrollable) {
                if (this.state != 0) {
                    setState(0);
                }
                return;
            }
            // Calling setState(1) again while shown pushes the hide back another 6 seconds, so the
            // bar stays up while the list keeps scrolling; while dragging, state 2 is only kept.
            if (this.state == 0 || this.state == 1) {
                setState(1);
            }
            if (this.state == 2) {
                setState(2);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScrollBar(canvas);
    }

    public void drawScrollBar(Canvas canvas) {
        if (this.listView != null) {
            // Draws only when the list keeps the size seen before, and then only while animState
            // is not 0 and the list can scroll.
            if (this.lastWidth == this.listView.getWidth() && this.lastHeight == this.listView.getHeight()) {
                if (this.animState != 0 && this.scrollable) {
                    int height = getHeight();
                    // Progress 0.5, height 1000 and thumb 100 give a thumb top of 450, clamped to
                    // the view.
                    int thumbTop = Math.min(Math.max((int) (this.scrollProgress * ((float) (height - this.thumbHeight))), 0), height);
                    if (this.verticalThumb != null) {
                        // Both drawables get bounds at the origin; the thumb is moved by
                        // translating the canvas, and the shift is undone afterwards.
                        this.verticalThumb.setBounds(0, 0, this.thumbWidth, this.thumbHeight);
                    }
                    if (this.verticalTrack != null) {
                        this.verticalTrack.setBounds(0, 0, this.trackWidth, height);
                    }
                    if (this.verticalTrack != null) {
                        this.verticalTrack.draw(canvas);
                    }
                    if (canvas != null) {
                        canvas.translate(0.0f, (float) thumbTop);
                    }
                    if (this.verticalThumb != null) {
                        this.verticalThumb.draw(canvas);
                    }
                    if (canvas != null) {
                        canvas.translate(0.0f, (float) (-thumbTop));
                    }
                }
                return;
            }
            // The first size capture, from 0 by 0, keeps the state, while a later size change
            // resets it to 0; nothing is drawn on the frame that notices the change.
            boolean hadSize = this.lastWidth != 0 || this.lastHeight != 0;
            this.lastWidth = this.listView.getWidth();
            this.lastHeight = this.listView.getHeight();
            if (hadSize) {
                setState(0);
            }
        }
    }

    /**
     * Thumb and track share the given width and both start fully opaque; each call adds another
     * pair of listeners to the shared animator.
     */
    public void init(ListView listView, Drawable thumbDrawable, Drawable trackDrawable, int width, int height) {
        this.visibleItemCount = 0;
        this.verticalThumb = thumbDrawable;
        this.verticalTrack = trackDrawable;
        this.thumbWidth = width;
        this.trackWidth = width;
        if (this.verticalThumb != null) {
            this.verticalThumb.setAlpha(255);
        }
        if (this.verticalTrack != null) {
            this.verticalTrack.setAlpha(255);
        }
        if (this.fadeAnimator != null) {
            this.fadeAnimator.addListener(new FadeListener());
            this.fadeAnimator.addUpdateListener(new AlphaUpdateListener());
        }
        this.thumbHeight = height;
        setListView(listView);
    }

    public NovelListFastSrollBar(Context context) {
        super(context);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setOnScrollListenerHelper(ScrollListenerDispatcher scrollListenerDispatcher) {
        this.scrollDelegate = scrollListenerDispatcher;
    }

    /**
     * Static access to the private setState.
     */
    public static void setBarState(NovelListFastSrollBar novelListFastSrollBar, int state) {
        novelListFastSrollBar.setState(state);
    }
}
