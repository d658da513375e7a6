/*
 * Hides the host's root view when the returned ad data is null or invalid; does nothing if no root
 * view has been inflated.
 */
package app.novel.chaptertail.ad;

import android.view.View;

public class HideAdViewTask implements Runnable {

    public final ChapterAdDataCallback callback;

    public HideAdViewTask(ChapterAdDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.host.rootView != null) {
            callback.host.rootView.setVisibility(View.GONE);
        }
    }
}
