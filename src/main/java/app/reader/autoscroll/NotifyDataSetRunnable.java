/*
 * Wraps the adapter's notifyDataSetChanged in a Runnable so it can be posted and run later.
 */
package app.reader.autoscroll;

public class NotifyDataSetRunnable implements Runnable {
    public final PageListAdapter owner;

    public NotifyDataSetRunnable(PageListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        owner.notifyDataSetChanged();
    }
}
