/*
 * Holds one shelf book as plain mutable public fields: text fields, selection, download and new
 * flags, add and last-read times, promo info, detail and sort options.
 */
package app.novel.shelf2;

import app.promo.model.PromoConfig;

/**
 * Data of a book on the shelf.
 */
public  class ShelfBookData {
    public String bookId;
    public String title;
    public String subtitle;
    public String name;
    public String author;
    public String cover;
    public String url;
    public String footer;
    public String category;
    public boolean isSelected;
    public boolean isDownloaded;
    public boolean isNew;
    public long addTime;
    public long lastReadTime;
    public PromoConfig extraInfo;
    public ShelfBookDetail detail;

    /**
     * Sort mode, order, direction and a time value, kept with each book.
     */
    public static class ShelfSortOptions {
        public int mode;
        public int order;
        public boolean ascending;
        public long time;
    }

    public ShelfSortOptions sortOptions;
}
