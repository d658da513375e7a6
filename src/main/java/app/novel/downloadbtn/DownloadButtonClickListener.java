/*
 * Forwards taps on a download button to the button's ad status handler, translating the button's
 * numeric status into the matching Event status constant. The button is fixed at construction, and
 * its status is read at click time, so each tap reports the state it has at that moment.
 */
package app.novel.downloadbtn;

import android.view.View;

import com.novel.sdk.event.model.Event;

import com.baidu.searchbox.discovery.novel.view.downloadbtn.NovelNewDownloadButton;

import lib.stats.tracker.click.ClickTracker;

public class DownloadButtonClickListener implements View.OnClickListener {
    public final NovelNewDownloadButton button;

    public DownloadButtonClickListener(NovelNewDownloadButton newDownloadButton) {
        this.button = newDownloadButton;
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before any dispatch, even when nothing is sent afterwards.
        ClickTracker.trackClick(view);
        // The mapping is 0 to NONE, 1 to DOWNLOADING, 2 to PAUSED, 3 to SUCCESS, 4 to
        // INSTALL_SUCCESS and 5 to FAILED_RETRY. For example, status 2 passes the checks against 0
        // and 1, fails the check against 2, and so reports STATUS_PAUSED. Any other value, or a
        // null handler, sends nothing.
        int i = this.button.status;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5 && this.button.adStatusHandler != null) {
                                this.button.adStatusHandler.tryShowAd(Event.STATUS_FAILED_RETRY);
                            }
                        } else if (this.button.adStatusHandler != null) {
                            this.button.adStatusHandler.tryShowAd(Event.STATUS_INSTALL_SUCCESS);
                        }
                    } else if (this.button.adStatusHandler != null) {
                        this.button.adStatusHandler.tryShowAd(Event.STATUS_SUCCESS);
                    }
                } else if (this.button.adStatusHandler != null) {
                    this.button.adStatusHandler.tryShowAd(Event.STATUS_PAUSED);
                }
            } else if (this.button.adStatusHandler != null) {
                this.button.adStatusHandler.tryShowAd(Event.STATUS_DOWNLOADING);
            }
        } else if (this.button.adStatusHandler != null) {
            this.button.adStatusHandler.tryShowAd(Event.STATUS_NONE);
        }
        NovelNewDownloadButton.Callback callback = this.button.callback;
    }
}
