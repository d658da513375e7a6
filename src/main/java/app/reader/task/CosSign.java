package app.reader.task;

/**
 * A label put on a book: its id in the label store (signId), the book's id (first) and the
 * label's name (second).
 */
public class CosSign {
    public final long signId;
    public final String first;
    public final String second;

    public CosSign(long signId, String first, String second) {
        this.signId = signId;
        this.first = first;
        this.second = second;
    }
}
