package app.novel.shelf2;

import app.promo.model.PromoConfig;

/**
 * The free-reading state of a book as BookFreeRequest reads it from the server: the book's own free
 * time, the seven-day and one-day guest offers, the membership offer, the no-ad config and the
 * reader's VIP state (sortOptions).
 */
public class ShelfItem {
    /** bookfree.is_free_for_now; title holds its end_time. */
    public boolean isNew;
    public String title;
    /** 7daysfree.in_7days_free; bookId holds its toast, addTime its end, category its prefix. */
    public boolean isDownloaded;
    public String bookId;
    public long addTime;
    public String category;
    /** guest_1day_free.is_got, with its end time, title, image, subtitle, description and button. */
    public boolean isSelected;
    public long lastReadTime;
    public String author;
    public String name;
    public String cover;
    public String footer;
    public String subtitle;
    public MembershipInfo source;
    public PromoConfig extraInfo;
    public ShelfSortOptions sortOptions;
    /** The gift reward scheme. */
    public String url;

    /** The reader's VIP state: ascending is "is VIP", order the VIP end, mode the remaining time. */
    public static class ShelfSortOptions {
        public boolean ascending;
        public int order;
        public int mode;
        public long time;
    }
}
