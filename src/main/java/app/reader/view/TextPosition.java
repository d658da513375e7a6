package app.reader.view;

/**
 * A fixed position in a chapter's text: paragraph, element inside it and char inside that element
 * (the start or end of a word link).
 */
public class TextPosition {
    public final int paragraphIndex;
    public final int elementIndex;
    public final int charIndex;

    public TextPosition(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    @Override
    public String toString() {
        return paragraphIndex + ":" + elementIndex + ":" + charIndex;
    }
}
