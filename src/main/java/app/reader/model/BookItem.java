/*
 * Plain book record with an id, names, a cover, chapter pointers and optional share data.
 */
package app.reader.model;

public class BookItem {
    public String bookId;
    public String version;
    public String name;
    public String author;
    public String coverUrl;
    public String chapterId;
    public String chapterName;
    public String nextChapterId;
    public int state;
    public int type;
    public ShareData shareData;

    /**
     * New items start at version "1" and type 0. The four-argument constructor then overwrites
     * type, and shareData stays null until it is assigned.
     */
    public BookItem(String bookId, String name, String author) {
        this.version = "1";
        this.type = 0;
        this.bookId = bookId;
        this.name = name;
        this.author = author;
    }

    public BookItem(String bookId, String name, String author, int type) {
        this(bookId, name, author);
        this.type = type;
    }
}
