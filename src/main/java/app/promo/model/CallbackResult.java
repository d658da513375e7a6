package app.promo.model;

import java.util.List;

import app.novel.model.BookshelfEconomicData;

/**
 * A shelf sync reply: the books the server changed, the preset books, the ids it deleted, the
 * server's shelf count and the pay popup. Fields stay null when the reply lacks that part.
 */
public class CallbackResult {
    public List<BookInfo> updatedBooks;
    public List<BookInfo> presetBooks;
    public List<String> deletedGids;
    public String shelfCount;
    public BookshelfEconomicData economicData;
    /** The books the reply asks to send to the cloud shelf (CloudSyncCallback); null when it names none. */
    public List<BookRecord> items;
}
