/*
 * Stand-in for the analytics SDK's auto-track hooks, under the second name the injected calls use
 * (see ClickTracker).
 */
package lib.stats.tracker.click;

public class ViewClickTracker extends lib.stats.tracker.click.ClickTracker {

    public static class ClickTracker extends lib.stats.tracker.click.ClickTracker {
    }
}
