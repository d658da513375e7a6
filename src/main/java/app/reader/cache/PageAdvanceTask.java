/*
 * Runnable that, given a current chapter and an available page controller, sets speaking on the
 * shared TtsReadState from canAdvance and, while advancing, stops playback and checks for the
 * chapter end. Before the end, it moves a copy of the page cursor at least three steps on and
 * calls throttleUpdate when the segment found for offset matches it. It then updates the timer, or
 * the mark while TTS is active, with offset.
 */
package app.reader.cache;

import android.text.TextUtils;

import app.reader.view.TextCursor;
import app.reader.autoscroll.ShiftPageViewController;


public class PageAdvanceTask implements Runnable {

    public final TtsReadState host;
    public final int offset;

    public PageAdvanceTask(TtsReadState target, int offset) {
        this.host = target;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (host.currentChapter == null || !TextPageController.getInstance().isAvailable()) return;

        if (host.canAdvance(host.currentChapter.startPosition)) {
            TtsReadState.setSpeaking(host, true);
            // The pending flag lets stopPlayback run only on the first advancing run; later runs
            // skip it until something clears pending again.
            if (!host.pending) {
                TtsReadState.setPending(host, true);
                ReaderBridge.getInstance().stopPlayback();
            }
            // stays true when the end was already reached before
            boolean endReached = true;
            int reff = offset;
            if (!host.stopped) {
                // End test: the chapter offset is on or past the last page of nextItem, and the
                // text has at most 3 characters or fewer than 3 left after offset. Text 10 long
                // with offset 8 leaves 2, so reading stops.
                if (host.currentChapter != null
                        && host.nextItem != null
                        && host.nextItem.pages != null
                        && host.currentChapter.offset >= host.nextItem.pages.keySet().size() - 1
                        && (host.currentChapter.text.length() <= 3
                        || host.currentChapter.text.length() - reff < 3)) {
                    host.stopped = true;
                } else {
                    endReached = false;
                }
            }
            if (!endReached) {
                TextCursor matchCursor = null;
                TextCursor cursor = TextPageController.getInstance().getCurrentCursor();
                if (cursor != null) matchCursor = new TextCursor(cursor);
                if (matchCursor != null) {
                    String key = ReaderHolder.getInstance().getCacheKey(matchCursor);
                    // Without a cache key the cursor is normalized, set to the end of the page
                    // text if it is invalid, and moved one extra step.
                    if (TextUtils.isEmpty(key)) {
                        matchCursor.normalize();
                        if (!matchCursor.isValid()) {
                            app.reader.view.PageLayout pages = TextPageController.pages();
                            matchCursor.copyFrom(pages.cursorAt(pages.textLength()));
                        }
                        matchCursor.moveNext();
                    }
                    matchCursor.moveNext();
                    matchCursor.moveNext();
                    matchCursor.moveNext();
                    TextCursor seg = host.findSegment(reff);
                    if (seg != null && seg.matches(matchCursor)) {
                        host.throttleUpdate();
                    }
                }
            }
        } else {
            TtsReadState.setSpeaking(host, false);
        }
        if (!ShiftPageViewController.isTtsActive()) {
            host.updateTimer(offset);
        } else {
            host.updateMark(offset);
        }
    }

}
