/*
 * Adapts a Runnable to Action; execute3 runs it on the calling thread.
 */
package app.bridge;

public class RunnableTask implements Action {
    public final Runnable runnable;

    public RunnableTask(ShowMoreGamesApiHandler handler, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute3() {
        runnable.run();
    }
}
