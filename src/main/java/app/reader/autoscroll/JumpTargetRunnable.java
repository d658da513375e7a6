/*
 * Sends a jump target to the controller's adapter as the index and the text joined by a colon:
 * index 3 with text "abc" gives "3:abc". It does nothing while the adapter is null.
 */
package app.reader.autoscroll;

public class JumpTargetRunnable implements Runnable {
    public final ShiftPageViewController view;
    public final int index;
    public final String text;

    public JumpTargetRunnable(ShiftPageViewController controller, int index, String text) {
        this.view = controller;
        this.index = index;
        this.text = text;
    }

    @Override
    public void run() {
        PageListAdapter adt = this.view.adapter;
        if (adt != null) {
            adt.setJumpTarget(this.index + ":" + this.text);
        }
    }
}
