/*
 * Handles a tap on a chapter record: it records the click, and drops it when
 * NovelCommonUtils.isRecentCall(1000L) reports a recent call. Otherwise it opens the detail page
 * through the navigator and reports a click event, passing the stored source as the cid.
 */
package app.novel.detail;

import android.view.View;

import reader.model.ChapterRecord;

import lib.stats.tracker.click.ViewClickTracker;
import app.novel.reader.ui.NovelCommonUtils;

public class NovelDetailClickListener implements View.OnClickListener {
    public final ChapterRecord item;
    public final NovelDetailNavigator navigator;
    public final boolean fromBox;
    public final String source;

    public NovelDetailClickListener(NovelDetailNavigator navigator, ChapterRecord item, String source, boolean fromBox) {
        this.navigator = navigator;
        this.item = item;
        this.source = source;
        this.fromBox = fromBox;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before the debounce check, so taps that are dropped inside the 1000 ms
        // window are still tracked.
        ViewClickTracker.ClickTracker.track(view);
        if (NovelCommonUtils.isRecentCall(1000L)) {
            return;
        }
        NovelDetailNavigator.openDetailFrom(navigator, item);
        navigator.reportEvent("click", source, fromBox);
    }
}
