package app.novel.reader;

/**
 * Where one chapter's text lies in the book's file: bytes start to end inclusive.
 */
public class ChapterPosition {
    public final int start;
    public final int end;

    public ChapterPosition(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
