/*
 * Runnable that starts a smooth scroll of the pager's list to the stored position, then refreshes
 * the menu through ShiftPageViewController.refreshMenuStatic.
 */
package app.reader.autoscroll;

public class ScrollToPositionTask implements Runnable
{

    public ScrollToPositionTask(ShiftPageViewController pagerView, int position)
    {
        this.pagerView = pagerView;
        this.position = position;
    }

    @Override
    public void run() {
        pagerView.listView.smoothScrollToPosition(position);
        ShiftPageViewController.refreshMenuStatic(pagerView);
    }

    public final ShiftPageViewController pagerView;
    public final int position;
}
