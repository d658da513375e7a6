/*
 * Forwards a LargeAdView's sign-view clicks, on the hot area and on the username, to that view's
 * AdCardTracker.
 */
package app.novel.ad.inner.listener;

import novel.ad.inner.view.LargeAdView;
import app.novel.ad.encourage.AdCardTracker;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

public class InnerSignListener implements NovelAdInnerSignView.SignCallback {

    public final LargeAdView host;

    public InnerSignListener(LargeAdView host) {
        this.host = host;
    }

    @Override
    public void onHotAreaClick() {
        // The tracker is read at click time, so one assigned after construction is used, and the
        // click is dropped while it is null.
        AdCardTracker listener = host.mAdTrackerHelper;
        if (listener != null) {
            listener.clickHotArea();
        }
    }

    @Override
    public void onUsernameClick() {
        AdCardTracker listener = host.mAdTrackerHelper;
        if (listener != null) {
            listener.clickUsername();
        }
    }
}
