/*
 * Base for reader tasks that carry a done flag set by their subclasses; the constructor keeps
 * neither argument.
 */
package app.reader.autoscroll;

public abstract class ReaderTask {
    public boolean done;

    public abstract int getIndex();

    public abstract void run();

    public abstract void setIndex(int index);

    public ReaderTask(AdPageCache cache, PageMoveSwitchMap switchMap) {
    }
}
