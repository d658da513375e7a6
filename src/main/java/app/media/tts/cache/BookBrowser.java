package app.media.tts.cache;

import java.util.HashMap;

import app.media.model.ScreenState;

/**
 * The chapters' interaction data (comments, bullet comments) as the comment list request last
 * parsed them, by chapter id.
 */
public final class BookBrowser {

    public static HashMap<String, ScreenState> entries;

    private BookBrowser() {
    }
}
