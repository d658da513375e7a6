/*
 * Marks the span from start to end with one BookSource.LoadState value, held in style.
 */
package app.novel.chapter.cache;

import app.reader.book.BookSource;

public class LoadStateRange {
    public int start;
    public int end;
    public BookSource.LoadState style;

    public  LoadStateRange(int start, int end, BookSource.LoadState style){
        this.start = start;
        this.end = end;
        this.style = style;
    }
}
