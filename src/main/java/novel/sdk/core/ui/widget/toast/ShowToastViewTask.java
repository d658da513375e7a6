/*
 * Adds a toast view straight into a parent view instead of using a system Toast, optionally above
 * a full-size background overlay that is added first so the toast sits on top. Only one toast view
 * and one overlay are kept: earlier ones are detached, and the new ones are recorded in
 * ShelfTtsHelper so the exit tasks can remove them. Nothing is added while the owning Activity is
 * finishing.
 */
package novel.sdk.core.ui.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import app.ui.toast.NoticeMaker;

import java.lang.ref.WeakReference;

public final class ShowToastViewTask implements Runnable {

    public final View toastView;
    public final FrameLayout.LayoutParams layoutParams;
    public final Context context;
    public final Animation animation;
    public final View parentView;


    @Override
    public void run() {
        if (ShelfTtsHelper.overlayEnabled && this.parentView != null) {//添加背景
            // 避免重叠
            if (ShelfTtsHelper.overlayView != null && ShelfTtsHelper.overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) ShelfTtsHelper.overlayView.getParent()).removeView(ShelfTtsHelper.overlayView);
            }

            // Activity 正在结束时不再添加
            if (this.context instanceof Activity) {
                final Activity activity = (Activity) context;
                boolean isFinishing = activity.isFinishing();
                if (isFinishing) {
                    return;
                }
            }

            // The overlay is clickable so it takes touches meant for the views under it, and its
            // top margin of the status bar height leaves that strip uncovered.
            FrameLayout frameLayout = new FrameLayout(this.context);
            frameLayout.setClickable(true);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutParams.topMargin = NoticeMaker.getStatusBarHeight(this.context);
            // A parent that is not a ViewGroup gets no overlay.
            if (this.parentView instanceof ViewGroup) {
                ((ViewGroup) this.parentView).addView(frameLayout, frameLayoutParams);
                ShelfTtsHelper.overlayView = frameLayout;
            }
        }
        //防止重叠
        if (ShelfTtsHelper.toastViewRef != null) {
            // Only a toast view still reachable through the weak reference and still attached is
            // detached.
            View toastView = ShelfTtsHelper.toastViewRef.get();
            if (toastView != null &&
                    toastView.getParent() instanceof ViewGroup) {
                ((ViewGroup) toastView.getParent()).removeView(toastView);
            }
        }
        // Activity 正在结束时不再添加
        if (this.context instanceof Activity) {
            final Activity activity = (Activity) context;
            // This check also covers the case with no overlay, where the first check never ran.
            boolean isFinishing = activity.isFinishing();
            if (isFinishing) {
                return;
            }
        }
        //添加Toast
        ((ViewGroup) this.parentView).addView(this.toastView, this.layoutParams);
        //启动进入动画
        this.toastView.startAnimation(this.animation);
        // Held weakly, so a toast view dropped elsewhere can still be collected.
        ShelfTtsHelper.toastViewRef = new WeakReference<>(this.toastView);
    }

    public ShowToastViewTask(final View parentView, final Context context, final View toastView,
                             final FrameLayout.LayoutParams layoutParams, final Animation animation) {
        this.parentView = parentView;
        this.context = context;
        this.toastView = toastView;
        this.layoutParams = layoutParams;
        this.animation = animation;
    }
}
