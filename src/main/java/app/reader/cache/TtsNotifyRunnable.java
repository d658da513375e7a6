/*
 * Copies speed and voice choices from a held reader state onto the bridge's current book, then
 * pushes that book to the page controller as its config.
 */
package app.reader.cache;

import android.text.TextUtils;

import reader.manager.BookInfo;

public class TtsNotifyRunnable implements Runnable {
    public final ReaderHolder state;

    @Override
    public void run() {
        BookInfo book = ReaderBridge.getInstance().bookInfo;
        // A negative speed, or an empty voice name or id, leaves that book value as it was; with
        // no book, nothing is pushed.
        if (book != null) {
            if (state.speed >= 0) {
                book.speed = state.speed;
            }
            if (!TextUtils.isEmpty(state.voiceName)) {
                book.voiceName = state.voiceName;
            }
            if (!TextUtils.isEmpty(state.voiceId)) {
                book.voiceId = state.voiceId;
            }
            TextPageController.getInstance().setConfig(book);
        }
    }

    public TtsNotifyRunnable(ReaderHolder state) {
        this.state = state;
    }
}
