/*
 * Sets the host's root layout to GONE, but only when the layout exists and the host is flagged
 * illegal; otherwise nothing changes.
 */
package novel.reader.ad.view;

import android.view.View;
import android.widget.RelativeLayout;

public class HideAdRunnable implements Runnable {
    public final AdDataCallback owner;

    public HideAdRunnable(AdDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReaderAdViewProcessor host = owner.host;
        RelativeLayout layout = host.rootView;
        if (layout != null && host.isIllegal) {
            layout.setVisibility(View.GONE);
        }
    }
}
