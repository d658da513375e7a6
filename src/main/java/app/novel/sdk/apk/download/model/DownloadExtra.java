package app.novel.sdk.apk.download.model;

/**
 * Extra data of an apk download request; category names the business that asked for it
 * ("novel" from the book detail page).
 */
public class DownloadExtra {
    public String category;
}
