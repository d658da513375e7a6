/*
 * Tagged holder that keeps a BookInfo in source.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import app.promo.model.BookInfo;
import app.reader.model.Tagged;

public class ShelfWrapper implements Tagged {
    public BookInfo source;

    /**
     * The tag argument is accepted but not stored.
     */
    public ShelfWrapper(BookInfo bookInfo, String tag) {
        source = bookInfo;
    }
}
