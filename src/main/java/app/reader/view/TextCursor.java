package app.reader.view;

/**
 * A position in one chapter's text: the paragraph (text up to a line break), the element (the
 * character offset inside that paragraph) and the char index inside the element. The key form
 * "paragraph:element:char" is what the book's chapter offset stores.
 */
public class TextCursor {
    public final String content;
    public final int chapterIndex;
    public int paragraphIndex;
    public int elementIndex;
    public int charIndex;

    public TextCursor(String content, int chapterIndex) {
        this.content = content;
        this.chapterIndex = chapterIndex;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public boolean isEmpty() {
        return content == null || content.length() == 0;
    }

    public boolean isValid() {
        return content != null;
    }

    /**
     * Offset of this position in the chapter text.
     */
    public int getOffset() {
        if (isEmpty()) {
            return 0;
        }
        int start = 0;
        for (int p = 0; p < paragraphIndex; p++) {
            int next = content.indexOf('\n', start);
            if (next < 0) {
                return content.length();
            }
            start = next + 1;
        }
        return Math.min(start + elementIndex, content.length());
    }

    public boolean isEndOfText() {
        return getOffset() >= (content == null ? 0 : content.length());
    }

    public boolean isEnd() {
        return isEndOfText();
    }

    public boolean isParagraphStart() {
        return elementIndex == 0;
    }

    public void setPosition(int elementIndex, int charIndex) {
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    /**
     * Moves to the given offset of the chapter text; offsets past the end stop at the end.
     */
    public void moveToOffset(int offset) {
        int limit = content == null ? 0 : Math.min(Math.max(offset, 0), content.length());
        int para = 0;
        int start = 0;
        while (content != null) {
            int next = content.indexOf('\n', start);
            if (next < 0 || next >= limit) {
                break;
            }
            para++;
            start = next + 1;
        }
        paragraphIndex = para;
        elementIndex = limit - start;
        charIndex = 0;
    }

    public boolean isBefore(TextCursor other) {
        if (chapterIndex != other.chapterIndex) {
            return chapterIndex < other.chapterIndex;
        }
        return getOffset() < other.getOffset();
    }

    public void setFrom(TextCursor other) {
        paragraphIndex = other.paragraphIndex;
        elementIndex = other.elementIndex;
        charIndex = other.charIndex;
    }

    public void reset() {
        paragraphIndex = 0;
        elementIndex = 0;
        charIndex = 0;
    }

    public String toKey() {
        return paragraphIndex + ":" + elementIndex + ":" + charIndex;
    }

    /**
     * Reads a "paragraph:element:char" key; a missing or malformed key gives the chapter start.
     */
    public void setKey(String key) {
        reset();
        if (key == null) {
            return;
        }
        String[] parts = key.split(":");
        if (parts.length != 3) {
            return;
        }
        try {
            paragraphIndex = Integer.parseInt(parts[0]);
            elementIndex = Integer.parseInt(parts[1]);
            charIndex = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            reset();
        }
    }
}
