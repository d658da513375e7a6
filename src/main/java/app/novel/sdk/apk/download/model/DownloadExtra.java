package app.novel.sdk.apk.download.model;

import app.reader.core.data.model.params.DownloadParams;

/**
 * Extra data of an apk download request; category names the business that asked for it
 * ("novel" from the book detail page).
 */
public class DownloadExtra extends DownloadParams {
    public String category;
}
