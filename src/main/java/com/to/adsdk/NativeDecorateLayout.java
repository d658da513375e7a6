/*
 * Draws a continuously rotating decorative ring inside a native ad container. scheduleRefresh
 * waits one second, then refreshLayout adds a ring view sized from the layout's current dimensions
 * and starts an endless rotation on it. setRotationEnabled removes any current ring and decides
 * whether later refreshes may add one. The ring is kept in a field so it can be stopped on detach
 * or removed later.
 */
package com.to.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

/**
 * 信息流广告装饰layout。添加旋转的圆环的容器
 */
public class NativeDecorateLayout extends FrameLayout {

    public View rotatingView;

    public boolean rotationEnabled = true;

    public NativeDecorateLayout(@NonNull Context context) {
        this(context, null);
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否允许添加旋转的圆环，并移除当前的圆环
     * @param enabled true允许之后添加圆环并旋转。false则不再添加圆环。
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
        // The flag only gates future additions, so even passing true removes the present ring
        // until the next refresh.
        if (rotatingView != null) {
            rotatingView.clearAnimation();
            removeView(rotatingView);
            rotatingView = null;
        }
    }

    /**
     * 延迟1秒后添加旋转的圆环
     */
    public void scheduleRefresh() {
        // The delayed run reads getWidth and getHeight at that moment; if the layout has not been
        // measured yet, both are 0 and the ring gets size 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout(NativeDecorateLayout.this);
            }
        }, 1000);
    }


    public static void refreshLayout(NativeDecorateLayout layout) {
        layout.addRotatingView();
    }

    /**
     * 添加旋转的图形
     */
    private void addRotatingView() {
        if (!rotationEnabled) {
            return;
        }
        // Clears every child, not only an earlier ring, so repeated refreshes never stack rings
        // but also drop any other child of this layout.
        removeAllViews();
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        // The ring's side is half the diagonal: for a 400x300 layout, w=200 and h=150, so
        // ringSize=250.
        int ringSize = (int) Math.sqrt(w * w + h * h);

        rotatingView = new View(getContext());
        rotatingView.setBackgroundResource(R.drawable.to_ad_img_color);

        LayoutParams params = new LayoutParams(ringSize, ringSize);
        params.width = ringSize;
        params.height = ringSize;
        // The ring's bottom-left corner sits at the layout centre: in the example, left margin is
        // 200 and top margin is 150-250=-100, so the ring extends above the top edge.
        params.leftMargin = w;
        params.topMargin = h - ringSize;
        addView(rotatingView, params);

        // The pivot is the view's own bottom-left corner (x 0, y 1), which is the layout centre,
        // so the ring sweeps around the centre once every 1.5 seconds.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0, RotateAnimation.RELATIVE_TO_SELF, 1);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        rotatingView.startAnimation(rotateAnimation);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotatingView != null) {
            // Stops the endless rotation when the view leaves the window; the ring view itself
            // stays attached to this layout.
            rotatingView.clearAnimation();
        }
    }

    public void enableRotation() {
        setRotationEnabled(true);
    }
}
