/*
 * Runnable that applies one precomputed visibility to a layout.
 */
package app.reader.clipboard;

import android.view.View;
import android.widget.RelativeLayout;

public class VisibilityUpdateTask
            implements Runnable
{
    public final RelativeLayout layout;
    public final boolean show;

    @Override
    public void run()
    {
        // Hiding uses GONE rather than INVISIBLE, so the layout also gives up its space.
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public VisibilityUpdateTask(ReaderVisibilityTask readervisibilitytask, RelativeLayout relativelayout, boolean flag)
    {
        super();
        layout = relativelayout;
        show = flag;

    }
}
