/*
 * Runnable that redraws the controller's list view from any thread via postInvalidate, then tells
 * its adapter the data changed. It skips everything if the list is null.
 */
package app.reader.autoscroll;

public class RefreshTask implements Runnable
{
    public final ShiftPageViewController owner;

    public RefreshTask(ShiftPageViewController controller)
    {
        this.owner = controller;
    }

    @Override
    public void run()
    {
        if (owner.listView == null)
        {
            return;
        }
        // 刷新ListView
        owner.listView.postInvalidate();
        if (owner.adapter != null)
        {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
