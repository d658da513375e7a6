/*
 * Calls loadAdForItem on the given controller whenever it is run, for example after being posted
 * to a handler.
 */
package app.reader.autoscroll;

public class PanelScrollTask implements Runnable {
    public final ShiftPageViewController panel;

    public PanelScrollTask(ShiftPageViewController panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.loadAdForItem();
    }
}
