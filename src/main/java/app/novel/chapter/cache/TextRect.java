/*
 * Immutable rectangle given by four edge coordinates; it equals another TextRect exactly when all
 * four edges match.
 */
package app.novel.chapter.cache;

public final class TextRect {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public TextRect(int startIndex, int endIndex, int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof TextRect)) {
            return false;
        } else {
            TextRect rect = (TextRect)object;
            return this.left == rect.left && this.top == rect.top && this.right == rect.right && this.bottom == rect.bottom;
        }
    }

    @Override
    public int hashCode() {
        // Folds right, bottom, top and left with factor 13. Example: left 1, top 2, right 3,
        // bottom 4 give 3, then 43, then 561, then 7294.
        int h = this.right;
        h = 13 * h + this.bottom;
        h = 13 * h + this.top;
        h = 13 * h + this.left;
        return h;
    }
}
