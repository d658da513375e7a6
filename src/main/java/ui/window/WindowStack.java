/*
 * Keeps an ordered list of ViewWindows for one Activity and treats the last one as current. Pause
 * and resume affect only the current window: it is paused then hidden, or resumed then shown.
 * Destroy and activity results reach every window in list order. Back presses are consumed only
 * while more than one window exists. All members expect the main thread.
 */
package ui.window;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.MainThread;

import com.tt.miniapp.base.ui.viewwindow.ViewWindow;
import com.tt.miniapp.base.ui.viewwindow.ViewWindowDragRightLayout;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MainThread
public abstract class WindowStack<T extends ViewWindow> {
    @Nullable
    public Activity activity;
    // The windows, the current one last.
    public final ArrayList<T> windows = new ArrayList<>();

    @MainThread
    public final void setActivity(@NotNull Activity a) {
        this.activity = a;
    }

    @MainThread
    public final int getWindowCount() {
        return windows.size();
    }

    @MainThread
    public final void onPause() {
        // Only the top window is paused and hidden. The windows below it are left as they are.
        T currentWindow = this.getCurrentWindow();
        if (currentWindow != null) {
            currentWindow.onPause();
            currentWindow.hide(0);
        }
    }

    @MainThread
    public boolean onBackPressed() {
        // With zero or one window this returns false, so the caller handles back itself. With two
        // or more it returns true even when the current window reports isBackHandled, and in that
        // case its onBackPressed is not called.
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
    public final ViewWindowDragRightLayout getContainer() {
        return null;
    }

    @Nullable
    public final Activity getActivity() {
        return this.activity;
    }

    @MainThread
    public final void onDestroy() {
        // Windows stay in the list after onDestroy.
        Iterator iterator = windows.iterator();

        while(iterator.hasNext()) {
            ViewWindow v = (ViewWindow)iterator.next();
            v.onDestroy();
        }

    }

    @MainThread
    public final void onActivityResult(int requestCode, int resultCode, @NotNull Intent data) {
        Iterator iterator = windows.iterator();

        while(iterator.hasNext()) {
            ViewWindow v = (ViewWindow)iterator.next();
            v.onActivityResult(requestCode, resultCode, data);
        }

    }

    @MainThread
    public final void addWindow(@NotNull T v) {
        // The new window becomes current, because getCurrentWindow reads the last element.
        windows.add(v);
    }

    @MainThread
    public final void onResume() {
        // This mirrors onPause in reverse: the window is resumed first, then shown.
        T currentWindow = this.getCurrentWindow();
        if (currentWindow != null) {
            currentWindow.onResume();
            currentWindow.show(0);
        }
    }

    @MainThread
    @Nullable
    public final T getCurrentWindow() {
        // lastOrNull gives null for an empty list instead of throwing.
        return CollectionsKt.lastOrNull(windows);
    }
}
