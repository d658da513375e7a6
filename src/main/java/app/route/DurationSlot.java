/*
 * Per-key record the duration dispatcher creates on appear and ends on disappear.
 */
package app.route;

public class DurationSlot {
    public DurationSlot(DurationDispatcher dispatcher, String key, String options, boolean single) {
    }

    public void end(boolean finished) {
    }
}
