/*
 * Holds a Runnable, an activity and an animated flag until onAction fires, then posts the Runnable
 * to the main thread.
 */
package app.bridge;

import androidx.fragment.app.FragmentActivity;

import miniapp.service.ui.event.listener.callback.ActionCallback;

public final class PendingActivityLaunch implements ActionCallback {
    public final Runnable action;
    public final FragmentActivity activity;
    public final boolean animated;

    @Override
    public void onAction() {
        ThreadUtils.runOnMainThread(this.action);
        // Afterwards, a PanelTask built from the stored activity and flag is submitted to the
        // background scheduler.
        ThreadUtils2.execute(new PanelTask(this.activity, this.animated), ThreadPools.getBackgroundScheduler(), true);
    }

    public PendingActivityLaunch(Runnable runnable, FragmentActivity fragmentActivity, boolean animated) {
        this.action = runnable;
        this.activity = fragmentActivity;
        this.animated = animated;
    }
}
