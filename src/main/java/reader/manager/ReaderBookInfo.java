package reader.manager;

/**
 * A book opened from the shelf: id, title, reading mode and book type (4 is a local TXT file).
 */
public class ReaderBookInfo extends BookInfo {

    public ReaderBookInfo(String id, String title, int mode, int type, String extraJson) {
        this.id = id;
        this.bookId = id;
        this.gid = id;
        this.bookName = title;
        this.title = title;
        this.mode = mode;
        this.type = type;
        this.bookType = type;
        this.extraJson = extraJson;
    }
}
