package app.novel.reader;

import java.util.ArrayList;

/**
 * Chapters (by id) whose text lies in one run of bytes of the book's file, from start to end
 * inclusive: one part of a byte-range download.
 */
public class ChapterBlock {
    public final ArrayList<String> names;
    public final int start;
    public int end;

    public ChapterBlock(ArrayList<String> names, int start, int end) {
        this.names = names;
        this.start = start;
        this.end = end;
    }
}
