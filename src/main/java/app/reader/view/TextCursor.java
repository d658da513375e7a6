/*
 * Tracks a reading position inside a paragraph that is cut into elements, and steps it forward
 * element by element and paragraph by paragraph. Moving to another paragraph builds a fresh
 * TextParagraph for the next index and carries over the chapter range start and length. Ordering
 * and equality compare the paragraph index first, then the element, then the char. A null
 * paragraph marks an empty cursor, for which most queries return 0, -1, null or false.
 */
package app.reader.view;

import reader.engine.text.model.cursor.PageCursor;

/**
 * A position in a text model: the paragraph, the element inside it and the char inside that
 * element. An element index equal to the paragraph's element count is the paragraph's end. The
 * position's key is "paragraph:element:char".
 */
public class TextCursor implements PageCursor {
    public TextParagraph paragraph;
    public int elementIndex;
    public int charIndex;

    public TextCursor() {
    }

    public TextCursor(TextCursor other) {
        copyFrom(other);
    }

    /**
     * Setting a paragraph always puts the position at that paragraph's first element and char.
     */
    public void setParagraph(TextParagraph paragraph) {
        this.paragraph = paragraph;
        this.elementIndex = 0;
        this.charIndex = 0;
    }

    public void setPosition(int elementIndex, int charIndex) {
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    public boolean isEmpty() {
        return paragraph == null;
    }

    public boolean isValid() {
        return paragraph != null;
    }

    public void reset() {
        paragraph = null;
        elementIndex = 0;
        charIndex = 0;
    }

    public void copyFrom(TextCursor other) {
        paragraph = other.paragraph;
        elementIndex = other.elementIndex;
        charIndex = other.charIndex;
    }

    public void setFrom(TextCursor other) {
        copyFrom(other);
    }

    public void initFrom(TextCursor other) {
        copyFrom(other);
    }

    public int getParagraphIndex() {
        // An empty cursor reports paragraph 0, so precedes and matches treat it as sitting in
        // paragraph 0.
        return paragraph == null ? 0 : paragraph.index;
    }

    public int getParagraph() {
        return getParagraphIndex();
    }

    public int getOffset() {
        return getParagraphIndex();
    }

    public int getIndex() {
        return getParagraphIndex();
    }

    /**
     * The chapter of the position: the paragraph's chapter range start plus the model's chapter
     * holding the paragraph.
     */
    public int getChapterIndex() {
        if (paragraph == null) {
            return -1;
        }
        // Example: a chapter range start of 3 with model chapter 2 for this paragraph gives
        // chapter 5.
        return paragraph.start + paragraph.model.getCurrentChapterIndex(paragraph.index);
    }

    public PageStyle getElement() {
        // An element index equal to the entry count is the paragraph end, which has no element, so
        // null comes back.
        if (paragraph == null || elementIndex >= paragraph.entries.size()) {
            return null;
        }
        return paragraph.entries.get(elementIndex);
    }

    public PageStyle currentElement() {
        return getElement();
    }

    public void rewind() {
        elementIndex = 0;
        charIndex = 0;
    }

    public void moveNext() {
        // Stepping stops at the paragraph end: once elementIndex reaches the entry count, further
        // calls change nothing.
        if (paragraph != null && elementIndex < paragraph.entries.size()) {
            elementIndex++;
            charIndex = 0;
        }
    }

    public void advance() {
        moveNext();
    }

    public void skipSpaces() {
        // At the paragraph end getElement gives null, which fails instanceof, so the loop ends
        // there.
        while (getElement() instanceof PageStyleImpl && ((PageStyleImpl) getElement()).isSpace()) {
            moveNext();
        }
    }

    public boolean isParagraphStart() {
        // An empty cursor after reset also counts as a paragraph start, since both indices are 0.
        return elementIndex == 0 && charIndex == 0;
    }

    public boolean isParagraphEnd() {
        return paragraph != null && elementIndex >= paragraph.entries.size();
    }

    public boolean isAtParagraphEnd() {
        return isParagraphEnd();
    }

    public boolean isInsideElement() {
        return charIndex > 0;
    }

    public boolean isLastParagraph() {
        // Example: in a model of 10 paragraphs, index 9 is the last because 9 + 1 >= 10.
        return paragraph != null && paragraph.index + 1 >= paragraph.model.getParagraphsNumber();
    }

    public boolean isEndOfText() {
        return isParagraphEnd() && isLastParagraph();
    }

    public boolean isEnd() {
        return isEndOfText();
    }

    /**
     * Moves to the next paragraph's start; false (and no move) at the last paragraph.
     */
    public boolean nextParagraph() {
        if (paragraph == null || isLastParagraph()) {
            return false;
        }
        // The check above keeps index + 1 inside the model, so create does not return null here.
        TextParagraph next = TextParagraph.create(paragraph.model, paragraph.index + 1);
        // The constructor leaves start and length unset, so the chapter range is copied from the
        // current paragraph.
        next.start = paragraph.start;
        next.length = paragraph.length;
        setParagraph(next);
        return true;
    }

    public boolean moveToNextParagraph() {
        return nextParagraph();
    }

    /**
     * A position at a paragraph's end moves to the next paragraph's start.
     */
    public void normalize() {
        // A position at the last paragraph's end stays where it is.
        if (isParagraphEnd() && !isLastParagraph()) {
            nextParagraph();
        }
    }

    public boolean precedes(TextCursor other) {
        // Paragraphs decide first; elements and chars are compared only within the same paragraph.
        if (getParagraphIndex() != other.getParagraphIndex()) {
            return getParagraphIndex() < other.getParagraphIndex();
        }
        if (elementIndex != other.elementIndex) {
            return elementIndex < other.elementIndex;
        }
        return charIndex < other.charIndex;
    }

    public boolean isBefore(TextCursor other) {
        return precedes(other);
    }

    public boolean matches(TextCursor other) {
        // A null other never matches.
        return other != null && getParagraphIndex() == other.getParagraphIndex()
                && elementIndex == other.elementIndex && charIndex == other.charIndex;
    }
}
