package novel.book.data;

/** What is stored of a book's reading (JSON under the book id in the book data prefs). */
public class BookReadData {
    public String bookId;
    public String chapterId;
    public long readTime;
}
