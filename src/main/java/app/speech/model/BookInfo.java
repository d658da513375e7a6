/*
 * Plain mutable data about a book: offline flag, identifiers, cover, path, page range, page
 * segments and language.
 */
package app.speech.model;

import java.util.Map;

public class BookInfo {

    public boolean offline;

    public String bookId;

    public BookStats progress;

    public String coverUrl;

    public String path;

    public int firstPage;

    public int lastPage;

    public Map<Integer, PageSegment> pages;

    public String language;

    public int pageCount;
}
