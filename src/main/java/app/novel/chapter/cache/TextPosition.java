/*
 * Immutable paragraph, element and character offset triple whose toString separates them with
 * spaces, such as 4 2 7.
 */
package app.novel.chapter.cache;

public class TextPosition implements Comparable<TextPosition> {
    public final int paragraph;
    public final int element;
    public final int offset;

    public TextPosition(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraph = paragraphIndex;
        this.element = elementIndex;
        this.offset = charIndex;
    }

    @Override
    public String toString() {
        return this.paragraph + " " + this.element + " " + this.offset;
    }

    /**
     * Orders by paragraph, then by element; the offset takes no part, so positions that differ
     * only in offset compare as 0. Example: (4, 2, 7) against (4, 5, 0) gives -3.
     */
    @Override
    public int compareTo(TextPosition position) {
        int pDiff = this.paragraph - position.paragraph;
        if (pDiff != 0) {
            return pDiff;
        } else {
            int eDiff = this.element - position.element;
            if (eDiff != 0) {
                return eDiff;
            } else {
                return 0;
            }
        }
    }
}
