/*
 * Runnable that shows the danmu layout only when it was asked to and the reader is open. It hands
 * the change to a VisibilityUpdateTask posted on that layout.
 */
package app.reader.clipboard;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu2.ReaderHelper;

public class ReaderVisibilityTask
        implements Runnable
    {
        public final boolean visible;

        @Override
        public void run()
        {
            FBReader activity = ReaderHelper.getFBReader();
            if (activity == null) {
                return;
            }
            // Both conditions must hold: visible set to true while the reader is closed still
            // hides the layout.
            boolean readerVisible = visible && ReaderHelper.isReaderOpen();
            RelativeLayout container = activity.getDanmuLayout();
            // post runs the change on the layout's UI queue after this run returns.
            container.post(new VisibilityUpdateTask(this, container, readerVisible));
        }

        public ReaderVisibilityTask(DanmuGuide danmuguide, boolean flag)
        {
            super();
            visible = flag;
        }
    }
