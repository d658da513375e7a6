/*
 * When run, copies the list view's current measured height into the controller's adState.height.
 */
package app.reader.autoscroll;

public class MeasureHeightRunnable implements Runnable {
    public final ShiftPageViewController view;

    public MeasureHeightRunnable(ShiftPageViewController view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.adState.height = view.listView.getMeasuredHeight();
    }
}
