package app.media.tts.model.codec;

import app.media.model.ScreenState;
import app.media.tts.cache.BookBrowser;

/**
 * Reads a chapter's cached interaction data back by its chapter id.
 */
public final class BookIdCodec {

    private BookIdCodec() {
    }

    /** The chapter's data as last loaded, or null when it was never loaded. */
    public static ScreenState decode(String chapterId) {
        return BookBrowser.entries == null ? null : BookBrowser.entries.get(chapterId);
    }
}
