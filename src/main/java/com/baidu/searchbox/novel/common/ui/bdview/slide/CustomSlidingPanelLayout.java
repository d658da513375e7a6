/*
 * Extends SlidingPaneLayout to limit when a drag may start and to turn the hosting activity
 * translucent. onInterceptTouchEvent never intercepts multi-touch. On move events it declines when
 * sliding is off or the Slidable interceptor rejects the point, and otherwise defers to the
 * superclass. makeTranslucent converts the activity held in mActivityRef through NovelAdUtils and
 * routes the result through an inner delegate, which updates the layout's own flag and then the
 * external listener. Each constructor runs init, which applies the region factor and marks the
 * activity translucent.
 */
package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import novel.ad.util.NovelAdUtils;
import app.slide.Slidable;
import app.slide.SlideDelegate;

public class CustomSlidingPanelLayout extends SlidingPaneLayout {

    public SlideDelegate mTranslucentListener;
    public Slidable mSlideInterceptor;
    /**
     * When false, move events are never intercepted, so the pane can't be dragged; other actions
     * still reach the superclass.
     */
    public boolean canSlidable = true;

    // 手势区域border的范围值变量
    public double mCanSlideRegionFactor = 1.0;

    /**
     * Must point at a live activity before makeTranslucent runs; when it is unset or cleared, only
     * the external listener is told false.
     */
    public WeakReference<Activity> mActivityRef;

    /**
     * Records the reported state on the layout before forwarding it, so the layout's translucency
     * flag matches what the external listener hears.
     */
    private class CustomSlidableListener implements SlideDelegate {
        public void onTranslucentChanged(boolean isTranslucent) {
            setActivityIsTranslucent(isTranslucent);
            if (mTranslucentListener != null) {
                mTranslucentListener.onTranslucentChanged(isTranslucent);
            }
        }
    }

    @Override
    public void makeTranslucent() {
        if (mActivityRef != null && mActivityRef.get() != null) {
            Activity activity = mActivityRef.get();
            SlideDelegate listener = new CustomSlidableListener();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NovelAdUtils.convertToTranslucent(activity, listener);
                } else {
                    NovelAdUtils.convertToTranslucent(activity, listener);
                }
            } catch (Throwable e) {
                // Any failure during the conversion, errors included, is reported as not
                // translucent through the same delegate.
                listener.onTranslucentChanged(false);
            }
        } else {
            if (mTranslucentListener != null) {
                mTranslucentListener.onTranslucentChanged(false);
            }
        }
    }

    public CustomSlidingPanelLayout(Context context) {
        super(context);
        init();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setCanSlideRegionFactor(mCanSlideRegionFactor);
        setActivityIsTranslucent(true);
    }

    public void setNightMode(boolean isNightMode) {
    }

    public void setOnTransparentListener(SlideDelegate l) {
        mTranslucentListener = l;
    }

    public void setSlideInterceptor(Slidable slideInterceptor) {
        mSlideInterceptor = slideInterceptor;
    }

    public void setCanSlidable(boolean canSlide) {
        canSlidable = canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 多点触控时不拦截
        if (event.getPointerCount() > 1) {
            return false;
        }

        // 单点触控：判断点是否在可滑动区域内
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {

            if (!canSlidable) {
                return false;
            }
            if (mSlideInterceptor != null) {
                try {
                    // 判断是否在给定范围内
                    boolean isSlidable = mSlideInterceptor.isSlidable(event);
                    if (!isSlidable) {
                        return false;
                    }
                } catch (AbstractMethodError e) {
                    // An interceptor whose class has no isSlidable implementation lands here; the
                    // event then goes on to the superclass check as if it were slidable.
                    e.printStackTrace();
                }
            }
        }

        return super.onInterceptTouchEvent(event);
    }
}
