/*
 * Runnable that passes the reading state of the activity it was built with to the onCreate of the
 * shared ListenerDispatcher; getReadingState is called inside run, so the state comes from the
 * moment the task executes, not when it was created.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import novel.sdk.core.reader.session.ListenerDispatcher;

public class ActivityUpdateTask implements Runnable {
    public final IxleTiaActivity activity;

    public ActivityUpdateTask(IxleTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ListenerDispatcher instance = ListenerDispatcher.getInstance();
        IxleTiaActivity activity = this.activity;
        instance.onCreate(activity.getReadingState());
    }
}
