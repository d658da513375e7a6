/*
 * Runs on the anchor's message queue to put a toast on screen. It detaches the toast last recorded
 * in ToastManager, adds the new view to the anchor with the given layout params, starts its entry
 * animation and records it as current.
 */
package app.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class ToastAddTask implements Runnable {

    @Override
    public void  run() {
        WeakReference<View> weakReference = ToastManager.currentToastRef;
        if (weakReference != null) {
            View view = weakReference.get();
            // A collected or already detached old view is skipped, so at most the new toast stays
            // attached.
            if (view != null && (view.getParent() instanceof ViewGroup)) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        Context context = this.context;
        // Non-activity contexts always add; for a finishing activity the old toast is removed but
        // nothing replaces it and currentToastRef is left unchanged.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            ((ViewGroup) this.anchor).addView(this.toastView, this.params);
            this.toastView.startAnimation(this.animation);
            // Held weakly so the tracker does not keep the view alive.
            ToastManager.currentToastRef = new WeakReference<>(this.toastView);
        }
    }


    public ToastAddTask(View anchor, Context context, View toastView, FrameLayout.LayoutParams params, Animation animation) {
        this.anchor = anchor;
        this.context = context;
        this.toastView = toastView;
        this.params = params;
        this.animation = animation;
    }

    public final View anchor;
    public final Context context;
    public final View toastView;
    public final FrameLayout.LayoutParams params;
    public final Animation animation;
}
