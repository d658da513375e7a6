package app.reader.novel.business.model;

/** A shelf book as the novel web pages see it: the shelf's book with its state on the novel server. */
public class BookInfo extends app.promo.model.BookInfo {
    /** 0 or 2 before the book is bought, 1 once it is. */
    public int status;
    /** The book's payment data, read back to tell its purchase status. */
    public String payInfo;
    public String chapterInfo;
    public long chapterUpdateTime;
    public long lastUpdateTime;
}
