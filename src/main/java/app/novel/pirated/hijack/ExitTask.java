/*
 * Runnable that ends a bridged reading session. When no page callback name is registered, it only
 * clears the bridge state. Otherwise it reports the exit result to the page and closes the dialog
 * activity. In both cases it sends the reader plugin the finish command.
 * PiratedWebBridge.scheduleFinish posts it after a 100 ms delay.
 */
package app.novel.pirated.hijack;

import android.text.TextUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.ReaderManager;

public class ExitTask implements Runnable {

    public final PiratedWebBridge bridge;
    public final boolean isExit;
    public final String data;

    public ExitTask(PiratedWebBridge bridge, boolean isExit, String data) {
        this.bridge = bridge;
        this.isExit = isExit;
        this.data = data;
    }

    @Override
    public void run() {
        // The weak reference is resolved once, before the branch, and may already give null if the
        // activity was collected.
        NovelPiratedDialogActivity activity = bridge.activityRef != null ? bridge.activityRef.get() : null;
        String callbackName = bridge.getCallbackName();
        if (TextUtils.isEmpty(callbackName)) {
            bridge.resetState();

            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("finish_bdreader", null);
        } else {
            bridge.sendExitResult(isExit, callbackName, data);

            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("finish_bdreader", null);
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
