/*
 * Abstract base for a home tab. It holds the context, the tab index and three flags (attached,
 * viewCreated, selected) that its callbacks set and clear. Subclasses supply createView and
 * override the lifecycle hooks; here those hooks are empty or only log when DEBUG is on.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 抽象的 tab 对象
 */
public abstract class NovelTab {
    /**
     * Read once from NovelRuntime.debugEnabled when the class loads; it gates only the log lines
     * below.
     */
    public static final boolean DEBUG = NovelRuntime.debugEnabled;

    public Context context;

    /**
     * Set by attachActivity and by onTabSelected, and cleared only by detach.
     */
    public boolean attached = false;
    /** Set once the fragment showing this tab has made its view. */
    public boolean viewCreated;
    public int tabIndex;
    public boolean selected;


    public NovelTab(Context context) {
        this.context = context;
    }

    /**
     * Replaces the context from the constructor with the activity, so getContext then returns the
     * activity.
     */
    public void attachActivity(Activity context) {
        this.context = context;
        attached = true;
    }

    public Context getContext() {
        return context;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * viewCreated is never reset here, so it stays true after being set.
     */
    public void onViewCreated() {
        viewCreated = true;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isAttached() {
        return attached;
    }

    public void detach() {
        attached = false;
    }

    public void onTabSelected() {
        if (DEBUG) {
            Log.d("NovelTab", this.getClass().getSimpleName() + " onTabSelected ");
        }
        // Selecting a tab also marks it attached, even if attachActivity was never called.
        attached = true;
        selected = true;
    }

    public void onTabUnSelected() {
        // Cleared before logging, whether DEBUG is on or off.
        selected = false;
        if (DEBUG) {
            Log.d("NovelTab", this.getClass().getSimpleName() + " onTabUnSelected ");
        }
    }

    public void onNightModeChanged(boolean isNight) {
        if (DEBUG) {
            Log.d("NovelTab", this.getClass().getSimpleName() + " onNightModeChanged ");
        }
    }

    public void onDestroy() {
        if (DEBUG) {
            Log.d("NovelTab", this.getClass().getSimpleName() + " onDestroy ");
        }
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onCreate() {

    }

    public void onRestart() {

    }

}
