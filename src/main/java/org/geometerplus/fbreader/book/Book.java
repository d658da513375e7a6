package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.BookSource;
import reader.manager.BookInfo;

/**
 * The book the reader has open: its file (a chapter file or a local TXT), its id, and where
 * reading stands (chapter index, offset key inside the chapter, chapter id).
 */
public class Book {
    /** The hyperlinks followed in this book, as "model id:link id". */
    public final java.util.Set<String> visitedHyperlinks = new java.util.HashSet<>();

    public final ZLFile File;
    public String novelId;
    public String displayName;
    public String author;
    public BookSource.CatalogType readType = BookSource.CatalogType.ORGANIZED_ONLINE;
    public int type;
    public String chapterId;
    public int chapterIndex = -1;
    public String chapterOffset;
    public boolean gotoLast;
    public int oldReadPositionType = -1;
    public String oldReadPosition;
    public String free;
    public String auxInfo;
    public String statFrom;
    public boolean piratedWebsiteReadExp;

    public Book(ZLFile file, String novelId) {
        this.File = file;
        this.novelId = novelId;
        this.displayName = novelId;
    }

    /**
     * The book the host hands over in the "book_info" extra, read by the host's types: 0 a plain
     * offline (downloaded) book, 1 an online one, 2 organized offline, 3 mixture, 4 a local TXT.
     */
    public Book(ZLFile file, BookInfo info) {
        this(file, info.id);
        this.displayName = info.bookName;
        this.author = info.author;
        this.type = info.type;
        readType = ShiftModelList.toReadTypeShifted(info.type);
        this.chapterId = info.chapterId;
        this.chapterIndex = info.chapterIndex;
        this.chapterOffset = info.chapterOffset;
        this.gotoLast = info.gotoLast;
        this.free = info.freeFlag;
        this.auxInfo = info.extraJson;
    }

    /**
     * A fresh BookInfo carrying the id, type and the current reading position.
     */
    public BookInfo createBookInfo() {
        BookInfo info = new BookInfo();
        info.id = novelId;
        info.bookId = novelId;
        info.gid = novelId;
        info.bookName = displayName;
        info.author = author;
        info.type = type;
        info.chapterId = chapterId;
        info.chapterIndex = chapterIndex;
        info.chapterOffset = chapterOffset;
        info.gotoLast = gotoLast;
        info.oldReadPosition = oldReadPositionType;
        info.oldReadPositionKey = oldReadPosition;
        info.freeFlag = free;
        info.extraJson = auxInfo;
        return info;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public BookSource.CatalogType getReadType() {
        return readType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterOffset() {
        return chapterOffset;
    }

    public void setChapterOffset(String chapterOffset) {
        this.chapterOffset = chapterOffset;
    }

    public boolean getGotoLast() {
        return gotoLast;
    }

    public void setGotoLast(boolean gotoLast) {
        this.gotoLast = gotoLast;
    }

    public void setOldReadPosition(int type, String position) {
        this.oldReadPositionType = type;
        this.oldReadPosition = position;
    }

    public int getOldReadPositionType() {
        return oldReadPositionType;
    }

    public String getOldReadPosition() {
        return oldReadPosition;
    }

    public String getFree() {
        return free;
    }

    public String getAuxInfo() {
        return auxInfo;
    }

    public String getStatFrom() {
        return statFrom;
    }

    public boolean getPiratedWebsiteReadExp() {
        return piratedWebsiteReadExp;
    }

    public String getPiratedWebsiteAuthor() {
        return author;
    }

    /** The book's authors (AuthorFilter): its one author, or none when it names none. */
    public java.util.List<app.reader.task.Author> authors() {
        return author == null || author.trim().isEmpty() ? java.util.Collections.emptyList()
                : java.util.Collections.singletonList(new app.reader.task.Author(author));
    }

    public boolean isHyperlinkVisited(String modelId, String linkId) {
        return visitedHyperlinks.contains(modelId + ":" + linkId);
    }
}
