package app.reader.view;

/**
 * One laid-out line of a page: where it starts (as a cursor, and as paragraph and element) and
 * where it ends. Lines that count as entries are the text lines a page is measured in.
 */
public class PageLine {
    public final TextCursor start;
    public final int startParagraph;
    public final int startOffset;
    public final int endParagraph;
    public final int endOffset;
    public final boolean countsAsEntry;

    public PageLine(TextCursor start, int endParagraph, int endOffset, boolean countsAsEntry) {
        this.start = new TextCursor(start);
        this.startParagraph = start.getParagraphIndex();
        this.startOffset = start.elementIndex;
        this.endParagraph = endParagraph;
        this.endOffset = endOffset;
        this.countsAsEntry = countsAsEntry;
    }
}
