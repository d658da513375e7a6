package app.reader.autoscroll;

/**
 * Smoothly scrolls the pager's list to the position, then refreshes the menu.
 */
public class ScrollToPositionTask implements Runnable
{

    public ScrollToPositionTask(PagerView pagerView, int position)
    {
        this.pagerView = pagerView;
        this.position = position;
    }

    @Override
    public void run() {
        pagerView.listView.smoothScrollToPosition(position);
        PagerView.refreshMenuStatic(pagerView);
    }

    public final PagerView pagerView;
    public final int position;
}
