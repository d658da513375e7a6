/*
 * Wraps a TalmeBexActivity in a Runnable that finishes it, so finishing can be posted or
 * scheduled.
 */
package app.talmebex.urihandler;

import com.tt.miniapp.talmebex.TalmeBexActivity;

public final class FinishActivityTask implements Runnable {
    public final TalmeBexActivity activity;

    public FinishActivityTask(TalmeBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
