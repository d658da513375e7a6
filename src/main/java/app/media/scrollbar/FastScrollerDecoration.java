/*
 * Draws a draggable vertical scrollbar over a RecyclerView and lets the user drag its thumb to
 * scroll. ScrollStateListener updates the overflow flag and the offset ratio on each scroll, then
 * calls setState. setState fades the bar in and schedules HideScrollbarTask to fade it out after
 * 5500 ms. The shared fadeAnimator drives alpha through ThumbAlphaUpdater and settles
 * animationState through ScrollbarFadeListener. Touch handling claims a press on the thumb,
 * switches to the dragging state and turns finger position into scrollBy calls. The helper classes
 * read and write this object's public fields directly.
 */
package app.media.scrollbar;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollerDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Applied to the vertical thumb while dragging so a state-aware drawable can show its pressed
     * look. EMPTY_STATE_SET clears it again.
     */
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = {};
    public RecyclerView recyclerView;
    public final ValueAnimator fadeAnimator;
    public final Runnable hideRunnable;
    public Drawable verticalThumb;
    public Drawable horizontalThumb;
    /**
     * Both widths are set from the same constructor argument.
     */
    public final int verticalThumbWidth;
    public final int horizontalThumbWidth;
    public int verticalThumbHeight;
    public int recyclerWidth = 0;
    public int recyclerHeight = 0;
    /**
     * Scroll position as a fraction of the scrollable distance, normally 0 at the top and 1 at the
     * bottom. ScrollStateListener sets it. The thumb top is this value times (recyclerHeight -
     * verticalThumbHeight).
     */
    public float verticalOffsetRatio;
    /**
     * True when the content is taller than the view. Drawing requires it.
     */
    public boolean scrollbarVisible = false;
    // 0：隐藏，1：可见，2：拖动中
    public int state = 0;
    /**
     * Set to 2 when a drag starts on the thumb and back to 0 on release. Only 2 lets MOVE events
     * scroll.
     */
    public int dragState = 0;
    /**
     * Reused buffer for the clamp bounds of the finger's y, filled with 0 and recyclerHeight on
     * each move.
     */
    public final int[] dragRange;
    // 0：隐藏，1：淡入中，2：显示，3：淡出中
    public int animationState = 0;
    public final RecyclerView.OnScrollListener scrollListener;
    /**
     * Inset of the thumb from the right edge, used by both drawing and hit testing.
     */
    public int horizontalPadding;

    /**
     * Creates the animator and the helper objects before attaching, so the listeners exist before
     * the view can call back. Because recyclerView starts out null, the detach branch does not run
     * here. The decoration, touch listener and scroll listener are simply added to the given view.
     * A null view leaves the decoration unattached.
     */
    public FastScrollerDecoration(RecyclerView recyclerView, Drawable verticalThumb, Drawable horizontalThumb, int verticalThumbWidth, int verticalThumbHeight) {
        dragRange = new int[2];
        fadeAnimator = ValueAnimator.ofFloat(0, 1.0f);
        hideRunnable = new HideScrollbarTask(this);
        scrollListener = new ScrollStateListener(this);
        this.verticalThumb = verticalThumb;
        this.horizontalThumb = horizontalThumb;
        this.horizontalThumbWidth = verticalThumbWidth;
        this.verticalThumbWidth = verticalThumbWidth;
        // Both drawables start fully opaque until the animator sets their alpha.
        this.verticalThumb.setAlpha(255);
        this.horizontalThumb.setAlpha(255);
        this.fadeAnimator.addListener(new ScrollbarFadeListener(this));
        this.fadeAnimator.addUpdateListener(new ThumbAlphaUpdater(this));
        this.verticalThumbHeight = verticalThumbHeight;
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeItemDecoration(this);
                this.recyclerView.removeOnItemTouchListener(this);
                this.recyclerView.removeOnScrollListener(this.scrollListener);
                cancelHide();
            }
            this.recyclerView = recyclerView;
            if (this.recyclerView != null) {
                this.recyclerView.addItemDecoration(this);
                this.recyclerView.addOnItemTouchListener(this);
                this.recyclerView.addOnScrollListener(scrollListener);
            }
        }

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        // On the first frame, or after a resize, the cached size is refreshed and nothing is drawn
        // that frame. A resize from a known nonzero size also resets the state to hidden. For
        // example, the first draw at 1080x1920 only records the size, because both cached values
        // were 0.
        boolean sizeChanged = recyclerWidth != recyclerView.getWidth() || recyclerHeight != recyclerView.getHeight();
        if (sizeChanged) {
            boolean scrollableDetected = recyclerWidth != 0 || recyclerHeight != 0;
            recyclerWidth = recyclerView.getWidth();
            recyclerHeight = recyclerView.getHeight();
            if (scrollableDetected) {
                setState(0);
            }
            return;
        }
        // Draws only while a fade is running or the bar is shown, and only when the content
        // overflows.
        if (animationState != 0 && scrollbarVisible) {
            int verticalThumbLeft = recyclerWidth - verticalThumbWidth - horizontalPadding;
            // The thumb top is the offset ratio times the free track height, clamped to the range
            // 0 to recyclerHeight. For example, ratio 0.5 with height 1000 and thumb height 100
            // gives 450.
            int verticalThumbTop = Math.max(Math.min((int) (verticalOffsetRatio * (recyclerHeight - verticalThumbHeight)), recyclerHeight), 0);
            verticalThumb.setBounds(0, 0, verticalThumbWidth, verticalThumbHeight);
            // The horizontal drawable is stretched to the full view height and serves as the track
            // behind the thumb.
            horizontalThumb.setBounds(0, 0, horizontalThumbWidth, recyclerHeight);
            // The canvas moves to the track's left edge, then down to the thumb top, and both
            // moves are then undone so later drawing keeps its origin.
            canvas.translate(verticalThumbLeft, 0);
            horizontalThumb.draw(canvas);
            canvas.translate(0, verticalThumbTop);
            verticalThumb.draw(canvas);
            canvas.translate(-verticalThumbLeft, -verticalThumbTop);
        }
    }


    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Events reach this method only after onInterceptTouchEvent claimed the gesture. A hidden
        // bar ignores them.
        if (state == 0) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (isPointOnThumb(e.getX(), e.getY())) {
                dragState = 2;
                setState(2);
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP && state == 2) {
            // Releasing a drag returns to the visible state. setState then clears the pressed look
            // and reposts the hide.
            setState(1);
            dragState = 0;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && state == 2) {
            // Each move keeps the bar faded in for the length of the drag.
            fadeIn();
            if (dragState == 2) {
                float drag = e.getY();
                dragRange[0] = 0;
                dragRange[1] = recyclerHeight;
                drag = Math.max(dragRange[0], Math.min(dragRange[1], drag));
                int scrollRange = recyclerView.computeVerticalScrollRange();
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                int horizontalRange = recyclerHeight;
                // The usable track is the view height minus half the thumb height. A zero length
                // would make the ratio below meaningless, so the move is dropped.
                int verticalRange = dragRange[1] - dragRange[0] - verticalThumbHeight / 2;
                if (verticalRange == 0) {
                    return;
                }
                // The target offset is the finger's fraction of the track times the scrollable
                // distance. Subtracting the current offset gives a relative scroll. Example: track
                // 950, finger at 475, range 5000 and view 1000 target an offset of 2000, so from
                // offset 1200 the list scrolls by 800.
                int scrollDiff = (int) (drag / verticalRange * (scrollRange - horizontalRange)) - scrollOffset;
                if (scrollDiff != 0) {
                    recyclerView.scrollBy(0, scrollDiff);
                }

            }

        }
    }

    /**
     * States are 0 hidden, 1 visible and 2 dragging. Entering a drag shows the pressed drawable
     * and cancels any pending hide. Any nonzero state fades in, while 0 only invalidates. Leaving
     * a drag, or setting the visible state, reposts the hide 5500 ms later, cancelling first so
     * only one hide is pending. The old state is compared before the final assignment, so that
     * assignment must stay last.
     */
    public final void setState(int state) {
        if (state == 2 && this.state != 2) {
            verticalThumb.setState(PRESSED_STATE_SET);
            cancelHide();
        }

        if (state == 0) {
            recyclerView.invalidate();
        } else {
            fadeIn();
        }

        if (this.state == 2 && state != 2) {
            verticalThumb.setState(EMPTY_STATE_SET);
            cancelHide();
            recyclerView.postDelayed(hideRunnable, 5500);
        } else if (state == 1) {
            cancelHide();
            recyclerView.postDelayed(hideRunnable, 5500);
        }

        this.state = state;
    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Claims a press on the thumb while the bar is visible, and every event while dragging.
        // Other touches still reach the list.
        if (state == 1) {
            boolean isPointOnThumb = isPointOnThumb(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isPointOnThumb) {
                dragState = 2;
                setState(2);
                return true;
            }
        } else if (state == 2) {
            return true;
        }
        return false;
    }


    /**
     * Starts a 500 ms fade toward full alpha from the current animated value, but only when the
     * bar is hidden or fading out. A fade-in in progress or a fully shown bar is left alone.
     * Cancelling a fade-out first makes ScrollbarFadeListener skip that fade's end handling.
     */
    public void fadeIn() {
        int i = this.animationState;
        if (i != 0) {
            if (i != 3) {
                return;
            }
            this.fadeAnimator.cancel();
        }

        this.animationState = 1;
        this.fadeAnimator.setFloatValues((Float) this.fadeAnimator.getAnimatedValue(), 1.0F);
        this.fadeAnimator.setDuration(500L);
        this.fadeAnimator.setStartDelay(0L);
        this.fadeAnimator.start();
    }


    /**
     * Removes a pending hide. Callers call this before reposting so the 5500 ms delay starts over.
     */
    public final void cancelHide() {
        recyclerView.removeCallbacks(hideRunnable);
    }

    /**
     * Uses the unclamped thumb top and accepts any x from the track's left edge to the right. For
     * example, width 1080, thumb width 20 and padding 0 accept x from 1060 upward.
     */
    public boolean isPointOnThumb(float x, float y) {
        int verticalThumbLeft = recyclerWidth - verticalThumbWidth - horizontalPadding;
        float verticalThumbTop = verticalOffsetRatio * (float) (recyclerHeight - verticalThumbHeight);
        return x >= (float) verticalThumbLeft && y >= verticalThumbTop && y <= verticalThumbTop + (float) verticalThumbHeight;
    }


}
