/*
 * A Runnable that, when run, moves the given task of the tab UI's activity to the back through
 * CryptoUtils and logs the move. The task id is fixed at construction.
 */
package app.activity.proxy;

import com.tt.miniapphost.AppBrandLogger;

import app.activity.exit.CryptoUtils;

public class MoveTaskToBackTask implements Runnable {
    public final AppBrandTabUi tabUi;
    public final int taskId;

    public MoveTaskToBackTask(AppBrandTabUi tabUi, int i) {
        this.tabUi = tabUi;
        this.taskId = i;
    }

    @Override
    public void run() {
        CryptoUtils.moveTaskToBack(tabUi.activity, taskId);
        AppBrandLogger.d("TTAppbrandTabUI", " moveTaskToBack ");
    }
}
