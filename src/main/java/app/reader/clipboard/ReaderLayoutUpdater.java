/*
 * Runnable that, given an attach task and the tail layout, either tears the tail down or sets its
 * visibility and asks for a new snapshot.
 */
package app.reader.clipboard;

import android.view.View;
import android.widget.RelativeLayout;

public class ReaderLayoutUpdater
        implements Runnable
    {
        public final ContainerAttachTask container;
        public final RelativeLayout layout;

        @Override
        public void run()
        {
            // checkLimit is false when the offset, minus the scroll animator's current page, does
            // not exceed the layout height. In that case the view, the layout's children and the
            // bitmap are all dropped, so a later addThanksView builds the view again.
            if (!ReaderTailView.checkLimit(container.panel, container.offset, layout.getHeight())) {
                container.panel.rootView = null;
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
                container.panel.thanksBitmap = null;
                return;
            }
            RelativeLayout relativelayout1 = layout;
            int i;
            // The layout is shown only when a text update was requested and bitmapDrawn is set;
            // otherwise it is GONE and gives up its space.
            if(container.updateText && container.panel.bitmapDrawn)
            {
                i = View.VISIBLE;
            } else
            {
                i = View.GONE;
            }
            relativelayout1.setVisibility(i);
            // A delay of 0 posts the snapshot task to the main thread's queue at once.
            container.panel.scheduleSnapshot(0);
        }

        public ReaderLayoutUpdater(ContainerAttachTask containerattachtask, RelativeLayout relativelayout)
        {
            super();
            container = containerattachtask;
            layout = relativelayout;
        }
    }
