/*
 * Runnable that saves the catalog for chapterId from the ContentPack through
 * NovelUtility.saveCatalogWithLock, so the save can run on another thread.
 */
package app.novel.reader;

import app.promo.model.ContentPack;

public final class ChapterSetRunnable implements Runnable {
    public final ContentPack contentPack;
    public final String chapterId;

    public ChapterSetRunnable(ContentPack contentPack, String chapterId) {
        this.contentPack = contentPack;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        NovelUtility.saveCatalogWithLock(this.contentPack, this.chapterId);
    }
}
