/*
 * A click handler that records the click, asks the reader to relayout its page when one is
 * attached, and then always refreshes the host's active menu.
 */
package app.reader.menu2;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

import lib.stats.tracker.click.ViewClickTracker;

public class ReaderClickListener implements View.OnClickListener {
    public final ReaderMenuController host;

    public ReaderClickListener(ReaderMenuController host) { this.host = host; }

    @Override
    public void onClick(View v) {
        ViewClickTracker.track(v);
        FBReader fbReader = host.reader;
        if (fbReader != null) {
            fbReader.relayoutPage();
        }
        host.refreshActiveMenu();
    }
}
