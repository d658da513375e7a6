package app.reader.manager;

/**
 * The reader's current reading session, as LoadingOverlay.hide reads it: its state (4 is the one
 * in which no delayed reader task is posted).
 */
public class ReadSession {
    public int state;
}
