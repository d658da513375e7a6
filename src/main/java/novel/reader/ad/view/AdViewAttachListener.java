/*
 * Keeps a lifecycle callback in the shared LifecycleDispatcher list only while a view is attached
 * to a window, adding it on attach and removing it on detach.
 */
package novel.reader.ad.view;

import android.view.View;

import app.reader.core.api.LifecycleCallback;
import app.reader.data.LifecycleDispatcher;

public class AdViewAttachListener implements View.OnAttachStateChangeListener {
    public final LifecycleCallback listener;

    /**
     * The host argument is not stored; only the listener is kept.
     */
    public AdViewAttachListener(ReaderAdViewProcessor host, LifecycleCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        LifecycleDispatcher.getInstance().listeners.add(listener);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        LifecycleDispatcher.getInstance().listeners.remove(listener);
    }
}
