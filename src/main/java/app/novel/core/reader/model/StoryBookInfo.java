package app.novel.core.reader.model;

import app.promo.model.BookInfo;

/**
 * The shelf book the novel manager opens in the reader, with the id and the open mode the reader
 * is started with.
 */
public class StoryBookInfo extends BookInfo {
    public String id;
    public int mode;

    /** The extra JSON the reader is handed with the book: none for a book it opens by its id. */
    public String readerExtra() {
        return "";
    }
}
