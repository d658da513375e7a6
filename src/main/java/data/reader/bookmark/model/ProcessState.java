package data.reader.bookmark.model;

/**
 * Whether a bookmark file load or save is running (PROCESSING) or none is (PROCESSED).
 */
public enum ProcessState {
    PROCESSED,
    PROCESSING
}
