/*
 * Gives every LifecycleCallback method an empty body, so a subclass overrides only the stages it
 * cares about. The class is abstract, so it must be subclassed before use.
 */
package app.reader.core.api;

import android.content.Context;
import android.view.View;

/**
 * Empty implementation of {@link LifecycleCallback}.
 */
public abstract class ReaderLifecycleAdapter implements LifecycleCallback {

    @Override
    public void onViewAdded(String name, View view, boolean original) {
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {

    }

    @Override
    public void onAttach(Context c) {}

    @Override
    public void onResume(Context c) {}

    @Override
    public void onPause(Context c) {}

    @Override
    public void onStop(Context c) {}

    @Override
    public void onCreate(Context c) {}

    @Override
    public void onDestroy(Context c) {}

    @Override
    public void onPageChanged(int pos) {}
}
