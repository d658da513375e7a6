/*
 * Runnable that hides the controller's container view with View.GONE when run, and does nothing if
 * the container is null at that moment.
 */
package app.reader.autoscroll;

import android.view.View;

public class HideViewTask implements Runnable
{
    public final ShiftPageViewController owner;

    public HideViewTask(ShiftPageViewController controller)
    {
        this.owner = controller;
    }

    @Override
    public void run()
    {
        if (owner.container != null)
        {
            // 隐藏容器视图
            owner.container.setVisibility(View.GONE);
        }
    }
}
