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
    /** Where the line's top lies on the page, in pixels. */
    public int offset;
    /** The layout of the page's text the line was laid out in; null for a line made without one. */
    public TextLayout textLayout;

    /**
     * The page's text broken into lines at the page's width, as the widget draws it.
     */
    public static class TextLayout {
        public final android.text.Layout lines;

        public TextLayout(android.text.Layout lines) {
            this.lines = lines;
        }
    }

    public PageLine(TextCursor start, int endParagraph, int endOffset, boolean countsAsEntry) {
        this.start = new TextCursor(start);
        this.startParagraph = start.getParagraphIndex();
        this.startOffset = start.elementIndex;
        this.endParagraph = endParagraph;
        this.endOffset = endOffset;
        this.countsAsEntry = countsAsEntry;
    }
}
