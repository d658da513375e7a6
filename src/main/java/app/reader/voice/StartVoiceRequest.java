package app.reader.voice;

import reader.manager.BookInfo;

/**
 * What StartVoicePlayerTask opens the voice player page with: the book, and whether the request
 * came from the reader (its page is then logged as the reader's).
 */
public class StartVoiceRequest {
    public BookInfo bookInfo;
    public boolean fromHistory;
}
