/*
 * Hides the processor's root layout, but only if the page is flagged illegal at run time.
 */
package novel.reader.ad.view;

import android.view.View;
import android.widget.RelativeLayout;

public class HideAdLayoutTask implements Runnable {
    public final ReaderAdViewProcessor host;

    @Override
    public void run() {
        RelativeLayout root = this.host.rootView;
        // Because the flag is checked when the task runs, a page that became legal after queuing
        // stays visible.
        if (root != null && this.host.isIllegal) {
            root.setVisibility(View.GONE);
        }
    }

    public HideAdLayoutTask(ReaderAdViewProcessor host) {
        this.host = host;
    }
}
