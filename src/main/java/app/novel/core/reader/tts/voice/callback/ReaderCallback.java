package app.novel.core.reader.tts.voice.callback;

/**
 * Marker interface with no methods to implement.
 */
public interface ReaderCallback {
}
