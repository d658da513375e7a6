/*
 * Runnable that stops the danmu manager obtained for the application context.
 */
package app.novel.task;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.danmu.manager.DanmuManager;

public final class CacheFlushTask implements Runnable {
    @Override
    public void run() {
        DanmuManager.getInstance(NovelRuntime.getAppContext()).stop();
    }
}
