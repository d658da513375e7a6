/*
 * Slice of page text with its offset and its start and end cursors; after construction, only the
 * line index can change.
 */
package app.speech.model;

import app.reader.view.TextCursor;

public class PageSegment {
    public final int offset;
    public int lineIndex;
    public final TextCursor startPosition;
    public final TextCursor endPosition;
    public final String text;

    public PageSegment(int offset, TextCursor startPosition, TextCursor endPosition, String text) {
        this.offset = offset;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.text = text;
    }
}
