package com.tt.miniapp.preload;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapp.view.LaunchLoadingView;

/**
 * Views made ahead of a container, by kind; a container takes them, and clean() drops what is
 * left. The launch loading view (kind 1) is made when asked for if none was made ahead.
 */
public class PreloadManager {

    private static final int LAUNCH_LOADING_VIEW = 1;

    private final SparseArray<View> views = new SparseArray<>();

    // The loading layout made ahead for the activity, or null when none was.
    public synchronized View getPreloadedLoadingView(Activity activity, int kind) {
        View view = views.get(kind);
        views.remove(kind);
        return view;
    }

    public synchronized View getPreloadedView(int kind) {
        View view = views.get(kind);
        if (view == null && kind == LAUNCH_LOADING_VIEW) {
            view = new LaunchLoadingView(AppbrandContext.getInst().getApplicationContext());
            views.put(kind, view);
        }
        return view;
    }

    public synchronized void clean() {
        views.clear();
    }
}
