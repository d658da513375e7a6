package app.reader.view;

/**
 * A text element: its text (value), its length and its index among the paragraph's elements.
 */
public class PageStyleImpl extends PageStyle {
    public final String value;
    public final int length;
    public final int index;

    public PageStyleImpl(String value, int index) {
        this.value = value;
        this.length = value.length();
        this.index = index;
    }

    /** The element's text, as the read-aloud splitters read a word. */
    @Override
    public String toString() {
        return value;
    }

    public boolean isSpace() {
        return value.trim().length() == 0;
    }
}
