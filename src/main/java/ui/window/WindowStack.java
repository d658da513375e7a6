package ui.window;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.MainThread;

import com.bytedance.bdp.appbase.base.ui.viewwindow.ViewWindow;
import com.bytedance.bdp.appbase.base.ui.viewwindow.ViewWindowContainer;

import java.util.Iterator;

import kotlin.collections.CollectionsKt___CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the windows shown inside one activity. Every call is expected on the main thread.
 */
@MainThread
public abstract class WindowStack<T extends ViewWindow> {
    @Nullable
    public Activity activity;

    @MainThread
    public final void setActivity(@NotNull Activity a) {
        this.activity = a;
        throw null;
    }

    @MainThread
    public final int getWindowCount() {
        throw null;
    }

    /**
     * Only the current window is paused; windows beneath it are not touched.
     */
    @MainThread
    public final void onPause() {
        T currentWindow = this.getCurrentWindow();
        if (currentWindow != null) {
            currentWindow.onPause();
            currentWindow.setPauseState(0);
        }
    }

    /**
     * With more than one window, back is consumed here and true is returned. The current window is
     * told unless it already handled back. With one window or none, false leaves back to the
     * activity.
     */
    @MainThread
    public boolean onBackPressed() {
        if (getWindowCount() > 1) {
            T currentWindow = this.getCurrentWindow();
            if (currentWindow != null && !currentWindow.isBackHandled()) {
                currentWindow.onBackPressed();
            }
            return true;
        }
        return false;
    }

    @NotNull
    public final ViewWindowContainer getContainer() {
        return null;
    }

    @Nullable
    public final Activity getActivity() {
        return this.activity;
    }

    @MainThread
    public final void onDestroy() {
        Iterator iterator = ((Iterable) null).iterator();

        while(iterator.hasNext()) {
            ViewWindow v = (ViewWindow)iterator.next();
            v.onDestroy();
        }

    }

    @MainThread
    public final void onActivityResult(int requestCode, int resultCode, @NotNull Intent data) {
        Iterator iterator = ((Iterable) null).iterator();

        while(iterator.hasNext()) {
            ViewWindow v = (ViewWindow)iterator.next();
            v.onActivityResult(requestCode, resultCode, data);
        }

    }

    @MainThread
    public final void addWindow(@NotNull T v) {
        throw null;
    }

    @MainThread
    public final void onResume() {
        // Only the current window is resumed, mirroring onPause.
        T currentWindow = this.getCurrentWindow();
        if (currentWindow != null) {
            currentWindow.onResume();
            currentWindow.setResumeState(0);
        }
    }

    @MainThread
    @Nullable
    public final T getCurrentWindow() {
        return (T) CollectionsKt___CollectionsKt.뭬(null);
    }
}
