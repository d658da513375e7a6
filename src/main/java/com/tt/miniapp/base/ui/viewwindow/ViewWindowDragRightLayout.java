/*
 * A FrameLayout that lets the user drag a view sideways from one screen edge to dismiss it: the
 * left edge in left-to-right layouts, the right edge in right-to-left ones. dispatchTouchEvent
 * records the press position and whether it hit the edge. While the finger moves it shifts the
 * view and adds a dimming mask and a gradient shadow into the parent. On release, a DragScroller
 * animates the view off screen or back to 0, then removes the mask and shadow and calls
 * DragFinishListener.onDragFinish. Pixel metrics keep their defaults until initDragMetrics runs
 * with dragging enabled.
 */
package com.tt.miniapp.base.ui.viewwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import app.host.core.util.DisplayUtil;
import ui.viewwindow.draglayout.DragRightClickListener;
import ui.viewwindow.draglayout.LanguageChangeTask;
import app.bridge.DensityUtil;
import app.bridge.LanguageManager;
import app.bridge.ThreadUtils2;
import app.bridge.ViewInitializer;

/**
 * Description: 拖拽右滑控制器
 */
public class ViewWindowDragRightLayout extends FrameLayout implements ViewInitializer {
    //左滑边界，横向起点开始边界值
    public int edgeWidth;
    //回弹/滚动的最小速率
    public int minFlingVelocity;
    //回弹/滚动的最大速率
    public int maxFlingVelocity;
    //右拉监听
    public DragFinishListener finishListener;
    //控制右拉回弹/跟手输出滚动
    public DragScroller flingRunner;
    //允许Y轴偏移最大值
    public int maxVerticalDrag;
    //阴影宽度
    public int shadowWidth;
    //滚动判定参考值，超过即从该方向滑出页面结束，否则end自动滚回去
    public int settleDistance;

    //度量值是否已初始化
    public boolean initialized;
    /**
     * Dragging needs both this flag and dragEnabled to be true; setDragAllowed writes it.
     */
    public volatile boolean dragAllowed = true;

    //是否正在拖拽
    public boolean isDragging;
    public boolean dragEnabled;
    public View maskView;
    public View shadowView;
    public View.OnClickListener maskClickListener;
    public ViewGroup parentContainer;

    public boolean leftEdge = false;
    public boolean edgeTouched = false;
    public float downX;
    public float downY;
    //触摸斜率识别
    public int touchSlop;
    public VelocityTracker velocityTracker;

    //右滑结束接口
    public interface DragFinishListener {
        void onDragStart();

        void onDragFinish(boolean finish);
    }

    public ViewWindowDragRightLayout(@NonNull Context context) {
        super(context);
        // Raw pixel defaults; initDragMetrics later replaces edgeWidth and settleDistance, but not
        // maxFlingVelocity.
        maxFlingVelocity = 3000;
        edgeWidth = 100;
        settleDistance = 100;
        dragAllowed = true;
        // Left-to-right layouts drag from the left edge; right-to-left layouts drag from the right
        // edge.
        leftEdge = !DisplayUtil.isRtl();
        DisplayUtil.applyLayoutDirection(this);
        // Registers for onLanguageChange callbacks.
        LanguageManager.getInstance().register(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag is under way, the gesture is intercepted so children stop receiving it.
        if (isDragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setDragEnable(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        // Metrics are computed at most once, and only while enabled; turning dragging off keeps
        // the values already computed.
        initDragMetrics();
    }

    public void setDragFinishListener(DragFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 返回 true 时不响应拖拽
     */
    public boolean isScrollDisabled() {
        return false;
    }

    public boolean canStartDrag() {
        return dragEnabled && dragAllowed;
    }

    public void initDragMetrics() {
        if (dragEnabled && dragAllowed && !initialized) {
            initialized = true;
            ViewConfiguration vc = ViewConfiguration.get(getContext());
            minFlingVelocity = (int) (vc.getScaledMinimumFlingVelocity() * DensityUtil.getDensity(getContext()));
            minFlingVelocity = Math.max(minFlingVelocity, 100);
            touchSlop = vc.getScaledTouchSlop();
            // For example, a touch slop of 24 px gives 96 px of allowed vertical travel before a
            // drag can no longer start.
            maxVerticalDrag = touchSlop * 4;
            shadowWidth = DensityUtil.dpToPx(getContext(), 11.0F);
            edgeWidth = DensityUtil.dpToPx(getContext(), 80.0F);
            // A release farther than the edge width (80 dp) from rest slides the window out; a
            // shorter one springs it back.
            settleDistance = edgeWidth;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float offsetX, offsetY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (shouldDrag() && parentContainer != null) {
                    //相对按下位置的偏移量
                    offsetX = ev.getRawX() - downX;
                    offsetY = ev.getRawY() - downY;
                    //拖拽方向不符时不处理
                    if (leftEdge ? offsetX < 0 : offsetX > 0) {
                        return super.dispatchTouchEvent(ev);
                    }
                    //未命中开始拖拽条件
                    if (!isDragging && (Math.abs(offsetX) < touchSlop || Math.abs(offsetY) > maxVerticalDrag)) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // Mask and shadow are built lazily; removeDragViews nulls them, so each drag
                    // after a finished fling builds them again.
                    if (maskView == null) {
                        //蒙版布局
                        maskView = new View(getContext());
                        maskView.setBackgroundColor(Color.parseColor("#4f000000"));
                        if (maskClickListener != null) {
                            maskClickListener = new DragRightClickListener(this);
                        }
                        maskView.setOnClickListener(maskClickListener);
                        //阴影布局
                        shadowView = new View(getContext());
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColors(new int[]{0x00000000, 0x4D000000});
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setOrientation(leftEdge ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.RIGHT_LEFT);
                        shadowView.setBackground(drawable);
                    }
                    //侵入父容器
                    if (maskView.getParent() == null) {
                        FrameLayout.LayoutParams lpMask = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        parentContainer.addView(maskView, lpMask);
                        FrameLayout.LayoutParams lpShadow = new FrameLayout.LayoutParams(shadowWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                        parentContainer.addView(shadowView, lpShadow);
                    }
                    //设置跟手偏移值
                    if (leftEdge) {
                        if (offsetX < 0) {
                            offsetX = 0;
                        }
                        setDragFrameByLeft(offsetX);
                    } else {
                        //偏移不超过自身宽度
                        if (offsetX < -getWidth()) {
                            offsetX = -getWidth();
                        }
                        setDragFrameByLeft(offsetX);
                    }
                    // onDragStart fires once per gesture, on the first move that starts the drag.
                    if (!isDragging && finishListener != null) {
                        finishListener.onDragStart();
                    }
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Edge hit test. For example, with width 1080 and edgeWidth 220, right-to-left
                // mode needs a press at raw x above 860.
                edgeTouched = leftEdge ? ev.getRawX() < edgeWidth : ev.getRawX() > getWidth() - edgeWidth;
                downX = ev.getRawX();
                downY = ev.getRawY();
                if (shouldDrag()) {
                    if (getParent() != null) {
                        parentContainer = (ViewGroup) getParent();
                    }
                    // A new press stops any running fling. Its posted runnable then finds the
                    // scroller done and reports finish with the direction chosen at release.
                    if (flingRunner != null && !flingRunner.isFinished()) {
                        flingRunner.cancel();
                    }
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (shouldDrag()) {
                    if (isDragging) {
                        // Target 0 is the resting position and the current X is the start point;
                        // startFling chooses slide-out or spring-back.
                        flingRunner = new DragScroller(getContext());
                        //偏移超过settleDistance滑出并结束，否则自动滑回原位置
                        flingRunner.startFling(0, (int) getX());
                        ViewWindowDragRightLayout.this.post(flingRunner);
                        if (velocityTracker != null) {
                            // Recycled only after startFling has already read the velocity.
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                    }
                    isDragging = false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setDragFrameByLeft(float offsetX) {
        // Left-edge example with width 1000, offset 250 and shadowWidth 11: the shadow sits at
        // 239, the mask at -750, and the mask alpha is 0.75, so the dimming fades as the window
        // leaves.
        setX(offsetX);
        if (leftEdge) {
            shadowView.setX(offsetX - shadowWidth);
            maskView.setX(offsetX - getWidth());
            maskView.setAlpha(1 - offsetX / getWidth());
        } else {
            // Right-edge example with offset -250 and width 1000: the shadow and mask sit at 750
            // and the alpha is 0.75.
            shadowView.setX(getWidth() + offsetX);
            maskView.setX(getWidth() + offsetX);
            maskView.setAlpha(1 - Math.abs(offsetX) / getWidth());
        }
    }

    private boolean shouldDrag() {
        return dragEnabled && edgeTouched && !isScrollDisabled() && dragAllowed;
    }

    private void removeDragViews() {
        // Does nothing until a drag has captured the parent and built the mask. It detaches both
        // views and clears the references.
        if (parentContainer != null && null != maskView) {
            if (maskView.getParent() != null) {
                parentContainer.removeView(maskView);
            }
            maskView.setOnClickListener(null);
            if (shadowView.getParent() != null) {
                parentContainer.removeView(shadowView);
            }
            this.maskClickListener = null;
            this.maskView = null;
            this.shadowView = null;
        }
    }

    @Override
    public void onLanguageChange() {
        // The language change is handled by a task posted through ThreadUtils2, not inline.
        ThreadUtils2.post(new LanguageChangeTask(this));
    }

    public void release() {
        // Disables dragging, drops the listener and removes any mask and shadow still in the
        // parent.
        setDragEnable(false);
        setDragFinishListener(null);
        removeDragViews();
    }

    /**
     * Runs once per animation frame, moving the view to the scroller's current x until the scroll
     * ends, then finishes the drag.
     */
    public class DragScroller implements Runnable {
        public final Scroller scroller;
        public boolean flinging;
        //true 从最大值角度走出，false 从原始值角度回去
        public boolean completeForward;
        public int screenWidth;
        public int duration = 300;

        public DragScroller(Context context) {
            scroller = new Scroller(context, new DecelerateInterpolator());
            DensityUtil.getDisplayMetrics(context);
            screenWidth = DensityUtil.getScreenWidth(context);
        }

        @Override
        public void run() {
            try {
                // When the scroll is done, the overlay views are removed and the listener learns
                // whether the window slid out (true) or returned (false).
                if (ViewWindowDragRightLayout.this == null || !scroller.computeScrollOffset()) {
                    removeDragViews();
                    if (finishListener != null) {
                        finishListener.onDragFinish(completeForward);
                    }
                    return;
                }
                if (flinging) {
                    int currX = scroller.getCurrX();
                    setDragOffset(ViewWindowDragRightLayout.this, currX);
                }
                // Reposts itself for the next frame until computeScrollOffset returns false.
                postCompat(ViewWindowDragRightLayout.this, this);
            } catch (Exception e) {
            }
        }

        public boolean isFinished() {
            return scroller.isFinished();
        }

        public void cancel() {
            scroller.forceFinished(true);
        }

        public void startFling(int target, int current) {
            flinging = true;
            // With the view already at 0, no scroll starts; the new scroller is already finished,
            // so the first run reports onDragFinish(false).
            if (target == current) {
                return;
            }
            if (velocityTracker != null) {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xVel = (int) velocityTracker.getXVelocity();
                if (xVel > maxFlingVelocity) {
                    xVel = maxFlingVelocity;
                }
                duration = 350;
                if (xVel >= 0) {
                    // Faster release gives a shorter slide. For example, xVel 1500 with max 3000
                    // gives 275 ms, and 3000 gives 200 ms; a negative velocity keeps 350 ms.
                    duration = 350 - 150 * xVel / maxFlingVelocity;
                }
            }

            // Past settleDistance, the view slides out: to the screen width when it moved right,
            // or to minus its own width when it moved left.
            if (Math.abs(target - current) > settleDistance) {
                completeForward = true;
                if (current > target) {
                    int slideDistance = screenWidth - current;
                    scroller.startScroll(current, 0, slideDistance, 0, duration);
                } else {
                    scroller.startScroll(current, 0, -getWidth() - current, 0, duration);
                }
            } else {
                completeForward = false;
                int dXScroll = target - current;
                //自动回弹 基础值100 手指松开0值 整体滚动时间在100~400范围
                int finalDuration = Math.min(Math.abs(dXScroll) * 1800 / screenWidth + 100, 400);
                scroller.startScroll(current, 0, dXScroll, 0, finalDuration);
            }
        }

    }

    public static void postCompat(ViewWindowDragRightLayout dragLayout, Runnable runnable) {
        // API 16 and later run on the next animation frame; older versions wait 16 ms, about one
        // frame at 60 Hz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dragLayout.postOnAnimation(runnable);
        } else {
            dragLayout.postDelayed(runnable, 16L);
        }
    }

    public static int getSettleDistance(ViewWindowDragRightLayout dragLayout) {
        return dragLayout.settleDistance;
    }

    public static void removeDragViewsOf(ViewWindowDragRightLayout dragLayout) {
        dragLayout.removeDragViews();
    }

    public static void setDragOffset(ViewWindowDragRightLayout dragLayout, float offsetX) {
        dragLayout.setDragFrameByLeft(offsetX);
    }

    public static VelocityTracker getVelocityTracker(ViewWindowDragRightLayout dragLayout) {
        return dragLayout.velocityTracker;
    }

    public static int getMaxFlingVelocity(ViewWindowDragRightLayout dragLayout) {
        return dragLayout.maxFlingVelocity;
    }

    public static DragFinishListener getFinishListener(ViewWindowDragRightLayout dragLayout) {
        return dragLayout.finishListener;
    }

    public static boolean getDragAllowed(ViewWindowDragRightLayout dragLayout) {
        return dragLayout.dragAllowed;
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setDragAllowed(ViewWindowDragRightLayout dragLayout, boolean isHiding) {
        dragLayout.dragAllowed = isHiding;
        return isHiding;
    }

    public static boolean setLeftEdge(ViewWindowDragRightLayout dragLayout, boolean leftDrag) {
        dragLayout.leftEdge = leftDrag;
        return leftDrag;
    }
}
