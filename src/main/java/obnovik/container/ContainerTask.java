/*
 * Runnable posted to the main handler that flushes the shared TaskRunner instance each time it
 * runs.
 */
package obnovik.container;

import novel.sdk.browser.runtime.task.queue.TaskRunner;

public class ContainerTask implements Runnable {
    public ContainerTask(ObnoVikContainer obnoVikContainer) {
    }

    @Override
    public void run() {
        TaskRunner.getInstance().flush();
    }
}
