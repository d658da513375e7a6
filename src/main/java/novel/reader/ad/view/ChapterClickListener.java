/*
 * Handles taps on an operation chapter entry. Every tap is tracked, and unless
 * NovelCommonUtils.isRecentCall(1000L) returns true, it also reports a "yunyingencodechapter"
 * click and opens the item's data as a URL.
 */
package novel.reader.ad.view;

import android.view.View;

import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import app.promo.model.AdItem;
import app.novel.reader.ui.NovelCommonUtils;
import lib.stats.tracker.click.ClickTracker;

public class ChapterClickListener implements View.OnClickListener {
    public final AdItem chapterData;

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        if (!NovelCommonUtils.isRecentCall(1000L)) {
            NovelReaderAdHelper.reportEncodeEvent("click", "yunyingencodechapter");
            // The URL comes from chapterData.data at click time and is opened with the clicked
            // view's context.
            NovelUtility.openUrlCompat(view.getContext(), this.chapterData.data);
        }

    }

    public ChapterClickListener(
            ReaderAdViewProcessor processor,
            AdItem chapterData) {
        this.chapterData = chapterData;
    }
}
