/*
 * Holds two shared touch thresholds: the system's density-scaled touch slop, read once when the
 * class loads, which needs the app context to be ready first, and a fixed tap timeout of 55.
 */
package app.novel.reader;

import android.view.ViewConfiguration;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public abstract class TouchConfig {

    /**
     * 最小滑動距離
     */
    public static int touchSlop = ViewConfiguration.get(NovelRuntime.getAppContext()).getScaledTouchSlop();
    public static long tapTimeout = 55L;
}
