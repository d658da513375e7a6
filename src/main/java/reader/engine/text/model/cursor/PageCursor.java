package reader.engine.text.model.cursor;

/**
 * A position in a text model that a page can start or end at (TextCursor is the one kept).
 */
public interface PageCursor {
    boolean isValid();
}
