package app.promo.model;

import app.player.base.BaseBookInfo;

/**
 * A row of the searchboxdownload table (the bookshelf): an online book (BookInfo) or a downloaded
 * one (DownloadItem). The columns BaseBookInfo has no field for are kept here.
 */
public class BookRecord extends BaseBookInfo {
    /** booksrc: the book's source (json). */
    public String src;
    /** bookfree: "1" when the book is free. */
    public String bookFree;
    public String autoBuy;
    public String uid;
    public int contentType = 1;
    /** extra1: extra json. */
    public String extra;
    /** The server's latest update time; bookneednewtime is |latestTime - updateTime|. */
    public long latestTime;
    /** Where the book was added from, handed on to the reader. */
    public String sourceTag;
    /** The book's word count as the novel server last gave it; 0 when unknown. */
    public long wordCount;
    /** The book's pay state handed to the reader. */
    public String payStatus;
    /** Which reader opens the book. */
    public int readerType;
}
