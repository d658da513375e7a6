/*
 * Empties the tail container, clears the panel's root view reference and sets the container GONE,
 * so the next ContainerAttachTask builds the panel view again.
 */
package app.reader.clipboard;

import android.view.View;
import android.widget.RelativeLayout;

public class ContainerHideTask implements Runnable {
    public final ReaderTailView panel;
    public final RelativeLayout container;

    public ContainerHideTask(ReaderTailView panel, RelativeLayout container) {
        this.panel = panel;
        this.container = container;
    }

    @Override
    public void run() {
        container.removeAllViews();
        panel.rootView = null;
        container.setVisibility(View.GONE);
    }
}
