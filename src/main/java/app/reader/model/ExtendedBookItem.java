package app.reader.model;

/**
 * Book record with a subtitle and summary; its constructor sets type to 1.
 */
public class ExtendedBookItem extends BookItem{

    public String subtitle;
    public String summary;

    public ExtendedBookItem(String bookId, String name, String author) {
        super(bookId, name, author);
        super.type = 1;
    }
}
