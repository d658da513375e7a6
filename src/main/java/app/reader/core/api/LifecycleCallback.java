/*
 * Callbacks that a reader component receives when views are added and when layout or pages change,
 * and at each Context-based lifecycle stage such as create, resume, pause and destroy.
 */
package app.reader.core.api;

import android.content.Context;
import android.view.View;

public interface LifecycleCallback {

    void onViewAdded(String name, View view, boolean original);

    void onLayoutChanged(int layout, int changedIndex, int oldIndex, int index);

    void onAttach(Context context);

    void onDestroy(Context context);

    void onResume(Context context);

    void onStop(Context context);

    void onPageChanged(int position);

    void onCreate(Context context);

    void onPause(Context context);
}
