package com.tt.miniapp.base.ui.viewwindow;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * The root that windows of type T attach to (ViewWindow.attachRoot checks the type): it knows the
 * activity they show in and hears when one of them is dragged.
 */
public abstract class WindowRouter<T extends ViewWindow> {
    public final Activity activity;

    public WindowRouter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The activity's state: 1 created, 2 started, 3 resumed, 6 destroyed; 0 when it has no
     * lifecycle or is not created yet.
     */
    public int getState() {
        if (!(activity instanceof LifecycleOwner)) {
            return 0;
        }
        switch (((LifecycleOwner) activity).getLifecycle().getCurrentState()) {
            case CREATED:
                return 1;
            case STARTED:
                return 2;
            case RESUMED:
                return 3;
            case DESTROYED:
                return 6;
            default:
                return 0;
        }
    }

    public abstract void onDragStarted(T window);

    public abstract void onDragCanceled(T window);
}
