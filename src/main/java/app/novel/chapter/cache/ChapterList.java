/*
 * Keeps a book's chapter catalog in memory as an ordered list of ChapterItem entries plus
 * book-level fields, and persists it to a per-book file in the app cache directory. save
 * serializes through ReaderUtils.toSection, and load parses the file back with Section.PARSER and
 * adopts the result through copyFrom. readFile instead decodes a separate length-prefixed
 * character layout using readString, readInt, readLong, readChars and readReadType. The add,
 * append, replace, update and set methods build ChapterItem entries from BookItem or ChapterStyle
 * data, and each of them locks on the instance, as do the three file methods.
 */
package app.novel.chapter.cache;

import android.text.TextUtils;
import android.util.Log;

import app.model.Section;
import app.reader.text.model.book.CatalogGroup;
import app.reader.book.BookSource;
import app.reader.menu2.ReaderHelper;
import app.reader.model.BookItem;
import app.reader.model.ShareData;
import app.reader.model.StringQuad;
import app.reader.util.ReaderUtils;
import reader.manager.ChapterStyle;
import app.base.util.log.Logger;
import app.novel.sdk.wire.ChapterBytes;
import app.novel.sdk.wire.ChapterStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterList {
    public boolean complete;
    public boolean dirty;
    public boolean encrypted;
    public String extraInfo;
    /**
     * Catalog entries in reading order; getChapter, copyFrom and toString walk this list by index.
     */
    public ArrayList<ChapterItem> items;
    public String novelName;
    /**
     * Catalog source type; it is part of the cache file name and is required by copyFrom.
     */
    public BookSource.CatalogType readType;
    public String bookId;
    public List<BookIndex> chapters;
    public int formatVersion = 1;
    /**
     * A pirated site's catalog groups (format 2), each with its chapters.
     */
    public List<CatalogGroup> groups;


    /**
     * Leaves the book-level fields null, starts with an empty item list and clears all three
     * flags.
     */
    public ChapterList() {
        this.bookId = null;
        this.novelName = null;
        this.items = new ArrayList<>();
        this.readType = null;
        this.extraInfo = null;
        this.encrypted = false;
        this.dirty = false;
        this.complete = false;
    }

    /**
     * Returns false when the novel id is empty, the type is null, the file is absent or reading
     * throws an IOException. Otherwise it returns whatever copyFrom reports, so a parsed catalog
     * with no book id or read type also yields false.
     */
    public synchronized boolean load(String novelId, BookSource.CatalogType type) {
        String mldInfo = cacheFilePath(novelId, type);
        if (TextUtils.isEmpty(mldInfo)) {
            return false;
        }
        FileInputStream stream = null;
        File file = new File(mldInfo);
        if (!file.exists()) {
            return false;
        }
        boolean loaded;
        try {
            stream = new FileInputStream(file);
            // The stream is parsed as a Section, converted to a ChapterList by
            // ReaderUtils.toChapterList, and then merged into this instance so that callers keep
            // the same object.
            loaded = copyFrom(ReaderUtils.toChapterList((Section) ((ChapterStreamReader) Section.PARSER).parseFrom(stream)));
        } catch (IOException e2) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e4) {
                }
            }
        }
        return loaded;
    }

    /**
     * Null arguments are ignored. The new entry gets timestamp -1, index taken from bookItem.type,
     * encoding taken from bookItem.state, and the item's share data as contentInfo.
     */
    public synchronized void appendChapter(BookItem bookItem, BookSource.CatalogType type) {
        if (bookItem != null) {
            if (type != null) {
                ChapterItem item = new ChapterItem(bookItem.bookId, bookItem.name, bookItem.author, bookItem.version, -1, type, bookItem.type);
                item.contentInfo = bookItem.shareData;
                item.version = bookItem.version;
                item.encoding = bookItem.state;
                this.items.add(item);
            }
        }
    }


    /**
     * The timestamp argument is not stored on the list. Items start empty and the dirty and
     * complete flags start cleared.
     */
    public ChapterList(String bookId, String novelName, long timestamp, BookSource.CatalogType readType, String extraInfo, boolean encrypted) {
        this.bookId = bookId;
        this.novelName = novelName;
        this.items = new ArrayList<>();
        this.readType = readType;
        this.extraInfo = extraInfo;
        this.encrypted = encrypted;
        this.dirty = false;
        this.complete = false;
    }

    /**
     * Assembles a little-endian value from eight chars, with char i contributing at bit shift 8 ×
     * i, so the first char holds the lowest bits. The exception is thrown only when readChars
     * returns null, which happens for a null reader.
     */
    public final long readLong(InputStreamReader reader) throws IOException {
        char[] readChars = readChars(reader, 8);
        if (readChars != null) {
            return readChars.length < 8 ? 0 : ((((long) (readChars[0] & 255)) + (((long) (readChars[1] & 255)) << 8)) + (((long) (readChars[2] & 255)) << 16)) + (((long) (65535 & readChars[3])) << 24) + (((long) (readChars[4] & 255)) << 32) + (((long) (65535 & readChars[5])) << 40) + (((long) (255 & readChars[6])) << 48) + (((long) (65535 & readChars[7])) << 56);
        }
        throw new UnsupportedEncodingException("decode directory long value failed!");
    }

    /**
     * Out-of-range indexes and null slots are ignored. mapInfo and timestamp must be non-null once
     * a name and read type are present, because both are dereferenced.
     */
    public synchronized void replaceChapter(int index, ChapterStyle mapInfo, String chapterName, String imageUrl, Long timestamp, BookSource.CatalogType readType, int type, String version) {
        if (this.items == null) {
            return;
        }
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        ChapterItem item = this.items.get(index);
        if (item == null) {
            return;
        }
        // A non-empty name already on the entry wins over the argument. For example, an existing
        // "Chapter 3" stays even when "Ch.3" is passed in.
        if (!TextUtils.isEmpty(item.chapterName)) {
            chapterName = item.chapterName;
        }
        if (chapterName != null) {
            if (readType != null) {
                ChapterItem item2 = new ChapterItem(mapInfo.chapterId, chapterName, imageUrl, version, timestamp.longValue(), readType, type, mapInfo.dataPath, mapInfo.extraTag, mapInfo.sourceTag);
                // The old entry is removed before merging so mergeChapterInfo can copy from it.
                // The new entry is then inserted at the same index, which keeps the list size and
                // the position of every later entry unchanged.
                ChapterItem remove = this.items.remove(index);
                ReaderHelper.mergeChapterInfo(item2, mapInfo, remove);
                StringQuad bookmark = mapInfo.bookmark;
                if (bookmark != null) {
                    // The bookmark is copied into a new StringQuad, so later changes to mapInfo's
                    // bookmark object do not reach the stored entry.
                    item2.bookmark = new StringQuad(bookmark.first, bookmark.second, bookmark.third, bookmark.fourth);
                }
                this.items.add(index, item2);
            }
        }
    }

    /**
     * When empty is true, a blank entry whose string fields are all "" is appended. Otherwise the
     * BookItem fields go positionally into the eight-argument constructor, so bookItem.chapterId
     * lands in contentType, bookItem.author in extraInfo and bookItem.chapterName in dataPath.
     */
    public synchronized void addChapterEntry(BookItem bookItem, BookSource.CatalogType type, boolean empty) {
        if (bookItem != null) {
            if (type != null) {
                ChapterItem item;
                if (empty) {
                    item = new ChapterItem();
                } else {
                    item = new ChapterItem(bookItem.bookId, bookItem.name, bookItem.chapterId, bookItem.version, bookItem.author, bookItem.chapterName, bookItem.nextChapterId, bookItem.coverUrl);
                    item.contentInfo = bookItem.shareData;
                    item.version = bookItem.version;
                }
                this.items.add(item);
            }
        }
    }

    /**
     * Requires a non-null source with a non-empty bookId and a non-null readType, otherwise it
     * returns false and changes nothing. extraInfo, dirty and complete are not copied.
     */
    public final boolean copyFrom(ChapterList modelList) {
        ChapterItem chapter;
        if (modelList == null) {
            return false;
        }
        if (TextUtils.isEmpty(modelList.bookId)) {
            return false;
        }
        if (modelList.readType == null) {
            return false;
        }
        this.bookId = modelList.bookId;
        this.novelName = modelList.novelName;
        this.readType = modelList.readType;
        this.encrypted = modelList.encrypted;
        // The existing items are cleared first, and the source's entry objects are then added by
        // reference.
        this.items.clear();
        for (int i = 0; i < modelList.items.size(); i++) {
            // Entries are read through getChapter, so a null slot in the source becomes its first
            // placeholder entry, or is skipped if none exists.
            if (!(modelList.getChapter(i) == null || (chapter = modelList.getChapter(i)) == null)) {
                this.items.add(chapter);
            }
        }
        return true;
    }

    /**
     * Returns null for an empty or null list. A valid index with a non-null entry returns that
     * entry; anything else goes to the placeholder search below.
     */
    public ChapterItem getChapter(int index) {
        if (this.items == null || this.items.size() <= 0) {
            return null;
        }
        ChapterItem item;
        if (index >= this.items.size() || index < 0) {
            item = null;
        } else {
            item = this.items.get(index);
        }
        if (item != null) {
            return item;
        }
        // Fall back to the first placeholder catalog item, if any
        ChapterItem bookTransCatalogItem = null;
        for (int i = 0; i < this.items.size(); i++) {
            ChapterItem chapterItem = this.items.get(i);
            if (!(chapterItem == null || !"fakeCatalogItemForTrans".equals(chapterItem.extraInfo))) {
                bookTransCatalogItem = chapterItem;
                break;
            }
        }
        return bookTransCatalogItem;
    }

    /**
     * Record layout: book id string, novel name string, read-type int, extra-info string, 4-char
     * flag, 8-char long, entry count, then per entry a name, read type, id, extra info and
     * timestamp. With id "123" and a read type mapping to 2, the file is
     * cacheDirectory/123_2.mldinfo.
     */
    public synchronized boolean readFile(String novelId, BookSource.CatalogType type) {
        String directory = null;
        if (!(TextUtils.isEmpty(novelId) || type == null)) {
            int read_type = ShiftModelList.readTypeToInt(type);

            directory = Paths.cacheDirectory() + File.separator + novelId + "_" + read_type + ".mldinfo";
        }
        if (TextUtils.isEmpty(directory)) {
            return false;
        }
        File file = new File(directory);
        if (!file.exists()) {
            return false;
        }
        // Entries are appended without clearing items first. A failure partway returns false but
        // keeps the header fields and entries read up to that point.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            this.bookId = readString(inputStreamReader);
            this.novelName = readString(inputStreamReader);
            this.readType = readReadType(inputStreamReader);
            this.extraInfo = readString(inputStreamReader);
            // Flag is stored as 0 for true and 1 for false
            int readBytesToInt = ReaderUtils.bytesToInt(readChars(inputStreamReader, 4));
            boolean isEncrypted;
            if (readBytesToInt == 0) {
                isEncrypted = true;
            } else {
                if (readBytesToInt != 1) {
                    // Any flag value other than 0 or 1 aborts the whole read with false.
                    throw new UnsupportedEncodingException("decode directory bool value falied!");
                }
                isEncrypted = false;
            }
            this.encrypted = isEncrypted;
            // Stored long value that is skipped
            readLong(inputStreamReader);
            int readInt = readInt(inputStreamReader);
            if (readInt > 0) {
                do {
                    String maskStr = readString(inputStreamReader);
                    BookSource.CatalogType type2 = readReadType(inputStreamReader);
                    // Java evaluates arguments left to right, so on disk the entry id follows the
                    // read type and comes before extra info and the timestamp. Entries with a
                    // zero-length name or a null read type are dropped by addChapter.
                    addChapter(readString(inputStreamReader), maskStr, readString(inputStreamReader), Long.valueOf(readLong(inputStreamReader)), type2);
                    int readInt2 = readInt - 1;
                    readInt = readInt2;
                } while (readInt > 0);
            }
        } catch (IOException exception) {
            return false;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e4) {
                }
            }
        }
        return true;
    }

    /**
     * Works like replaceChapter except the passed chapterName is always used, even when the
     * existing entry already has a name.
     */
    public synchronized void updateChapter(int index, ChapterStyle mapInfo, String chapterName, String contentId, Long timestamp, BookSource.CatalogType readType, int type, String version) {
        if (this.items == null) {
            return;
        }
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        if (this.items.get(index) == null) {
            return;
        }
        if (chapterName != null) {
            if (readType != null) {
                ChapterItem item = new ChapterItem(mapInfo.chapterId, chapterName, contentId, version, timestamp.longValue(), readType, type, mapInfo.dataPath, mapInfo.extraTag, mapInfo.sourceTag);
                ChapterItem remove = this.items.remove(index);
                ReaderHelper.mergeChapterInfo(item, mapInfo, remove);
                StringQuad bookmark = mapInfo.bookmark;
                if (bookmark != null) {
                    item.bookmark = new StringQuad(bookmark.first, bookmark.second, bookmark.third, bookmark.fourth);
                }
                this.items.add(index, item);
            }
        }
    }

    /**
     * Replaces the entry at index in place using the same field mapping as appendChapter.
     * Out-of-range indexes and null arguments are ignored, and any exception is printed rather
     * than thrown.
     */
    public synchronized void setChapter(int index, BookItem bookItem, BookSource.CatalogType type) {
        if (bookItem != null) {
            if (type != null) {
                if (this.items == null) {
                    return;
                }
                if (index >= 0 && index < this.items.size()) {
                    try {
                        this.items.remove(index);
                        ChapterItem item = new ChapterItem(bookItem.bookId, bookItem.name, bookItem.author, bookItem.version, -1, type, bookItem.type);
                        item.contentInfo = bookItem.shareData;
                        item.version = bookItem.version;
                        item.encoding = bookItem.state;
                        this.items.add(index, item);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the id is empty or the type is null, and load and save treat that as
     * failure. The cache directory, id, "_" and integer read type are handed to Logger.end
     * together with "_pb" and ".mldinfo" to form the path.
     */
    public static String cacheFilePath(String novelId, BookSource.CatalogType type) {
        String result = null;
        if (!(TextUtils.isEmpty(novelId) || type == null)) {
            int read_type = ShiftModelList.readTypeToInt(type);
            result = Logger.end(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(novelId).append("_").append(read_type), "_pb", ".mldinfo");
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Logger.begin("{Id:").append(this.bookId).toString());
        sb.append(",NovelName:" + this.novelName);
        sb.append(",ChapterInfo:[");
        for (int i = 0; i < this.items.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            ChapterItem item = this.items.get(i);
            sb.append(item != null ? item.toString() : "null");
        }

        sb.append("]").append(this.readType != null ? ",ReadType:" + ShiftModelList.readTypeToInt(this.readType) : ",ReadType:null").append("}");
        return sb.toString();
    }

    /**
     * A length above 1024 aborts the read. A length of zero or less reads no chars and yields null
     * rather than an empty string.
     */
    public final String readString(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        String result = null;
        int len = readInt(reader);
        if (len > 1024) {
            throw new UnsupportedEncodingException("decode directory string value failed!");
        }
        if (len > 0) {
            char[] bytes = readChars(reader, len);
            if (bytes != null) {
                result = new String(bytes);
            }
        }
        return result;
    }

    /**
     * Always consumes exactly four chars, which ReaderUtils.bytesToInt turns into the value.
     */
    public final int readInt(InputStreamReader reader) throws IOException {
        char[] readChars = readChars(reader, 4);
        if (readChars != null) {
            return ReaderUtils.bytesToInt(readChars);
        }
        throw new UnsupportedEncodingException("decode directory int value failed!");
    }


    public synchronized void addChapter(String chapterId, String chapterName, String extraInfo, Long timestamp, BookSource.CatalogType type) {
        if (!(chapterName == null || type == null)) {
            ChapterItem item = new ChapterItem(chapterId, chapterName, extraInfo, timestamp.longValue(), type);
            this.items.add(item);
        }
    }


    public synchronized void addChapterWithType(String chapterId, String chapterName, String extraInfo, String version, int type, Long timestamp, BookSource.CatalogType readType) {
        if (!(chapterName == null || readType == null)) {
            ChapterItem item = new ChapterItem(chapterId, chapterName, extraInfo, version, timestamp.longValue(), readType, type);
            this.items.add(item);
        }
    }

    /**
     * Succeeds only when a single read call fills the whole buffer; a short read throws. Sizes
     * above 1024 are rejected before the buffer is allocated.
     */
    public final char[] readChars(InputStreamReader reader, int size) throws IOException {
        if (reader == null || size <= 0) {
            return null;
        }
        if (size > 1024) {
            throw new UnsupportedEncodingException("decode directory char array failed!");
        }
        char[] buffer = new char[size];
        if (reader.read(buffer) == size) {
            return buffer;
        }
        throw new UnsupportedEncodingException("decode directory char array failed!");
    }

    /**
     * Negative codes are rejected; non-negative ones are mapped by ShiftModelList.toReadType.
     */
    public final BookSource.CatalogType readReadType(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        int readInt = readInt(reader);
        if (readInt >= 0) {
            return ShiftModelList.toReadType(readInt);
        }
        throw new UnsupportedEncodingException("decode directory read type failed!");
    }

    /**
     * Overwrites any existing file at cacheFilePath. Any Throwable during conversion or writing,
     * including a null result from toSection, returns false.
     */
    public synchronized boolean save(String novelId, BookSource.CatalogType type) {
        String mldInfo = cacheFilePath(novelId, type);
        if (TextUtils.isEmpty(mldInfo)) {
            return false;
        }
        FileOutputStream outputStream = null;
        File file = new File(mldInfo);
        try {
            ChapterBytes bytes = ReaderUtils.toSection(this);
            if (bytes == null) {
                return false;
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes.toByteArray());
            outputStream.flush();
        } catch (Throwable e) {
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e4) {
                } catch (OutOfMemoryError e) {
                    Log.e("ZLTextModelList", e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * A single catalog entry. The index field is used both as the entry type passed to the
     * constructors and as the state computed by resolveState.
     */
    public static class ChapterItem {
        public StringQuad bookmark;
        public String chapterId;
        public String chapterName;
        public String contentType;
        public ShareData contentInfo;
        public int encoding;
        public String extraInfo;
        public String dataPath;
        public int index = 0;
        public BookSource.CatalogType readType;
        public String sourceTag;
        public long timestamp;
        /**
         * Defaults to "1" for entries built by the five-argument constructor, while the
         * no-argument constructor sets it to "".
         */
        public String version = "1";
        public String extraTag;
        public String chargeInfo;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Logger.begin("{ChapterId:").append(this.chapterId).toString());
            sb.append(",ChapterName:" + this.chapterName);
            sb.append(",ExtraInfo:" + this.extraInfo);
            if (this.contentInfo != null) {
                sb.append(Logger.begin(",mCid:").append(this.contentInfo.title).toString());
                sb.append(",mContentStartOffset:" + this.contentInfo.url);
                sb.append(",mContentEndOffset:" + this.contentInfo.imageUrl);
                sb.append(",mDataPath:" + this.contentInfo.description);
                sb.append(",mUrl:" + this.contentInfo.source);
                sb.append(",mEncrypt:" + this.contentInfo.channel);
            }
            sb.append(this.readType != null ? ",ReadType:" + ShiftModelList.readTypeToInt(this.readType) : ",ReadType:null").append("}");
            return sb.toString();
        }

        /**
         * Uses contentInfo.title as the chapter id when it is non-empty, and falls back to
         * chapterId otherwise. Optional tags replace the ChapterStyle values only when they are
         * non-empty.
         */
        public ChapterStyle toChapter(int ret_code) {
            String chapterId = null;
            if (this.contentInfo != null) {
                chapterId = this.contentInfo.title;
            }
            if (TextUtils.isEmpty(chapterId)) {
                chapterId = this.chapterId;
            }
            ChapterStyle mapInfo = new ChapterStyle(chapterId, this.chapterName, null, this.extraInfo, ret_code, this.version);
            if (!TextUtils.isEmpty(this.extraTag)) {
                mapInfo.extraTag = this.extraTag;
            }
            if (!TextUtils.isEmpty(this.dataPath)) {
                mapInfo.dataPath = this.dataPath;
            }
            if (!TextUtils.isEmpty(this.contentType)) {
                mapInfo.contentType = this.contentType;
            }
            if (!TextUtils.isEmpty(this.sourceTag)) {
                mapInfo.sourceTag = this.sourceTag;
            }
            mapInfo.shareData = this.contentInfo;
            return mapInfo;
        }

        /**
         * Reads contentInfo.url and imageUrl as start and end offsets. For example "10" and "50"
         * give true, while "50" and "50" or text that cannot be parsed fall through to the
         * extraInfo JSON check.
         */
        public boolean hasValidRange() {
            if (this.contentInfo != null && !TextUtils.isEmpty(this.contentInfo.url) && !TextUtils.isEmpty(this.contentInfo.imageUrl)) {
                try {
                    int startOffset = Integer.parseInt(this.contentInfo.url);
                    int endOffset = Integer.parseInt(this.contentInfo.imageUrl);
                    if (startOffset >= 0 && endOffset > startOffset) {
                        return true;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(this.extraInfo)) {
                try {
                    JSONObject extra = new JSONObject(this.extraInfo);
                    // Missing keys default to -1, so an extraInfo without "startoffset" counts as
                    // having no range.
                    int startOffset = extra.optInt("startoffset", -1);
                    int endOffset = extra.optInt("endoffset", -1);
                    if (startOffset < 0 || endOffset <= startOffset) {
                        return false;
                    }
                    return true;
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        /**
         * Every string field is set to "", which also replaces the default version "1".
         */
        public ChapterItem() {
            this.chapterId = "";
            this.chapterName = "";
            this.contentType = "";
            this.version = "";
            this.extraInfo = "";
            this.dataPath = "";
            this.extraTag = "";
            this.sourceTag = "";
        }

        public ChapterItem(String chapterId, String chapterName, String extraInfo, long timestamp, BookSource.CatalogType readType) {
            this.chapterId = chapterId;
            this.chapterName = chapterName;
            this.extraInfo = extraInfo;
            this.timestamp = timestamp;
            this.readType = readType;
        }

        /**
         * The int type argument is stored in index.
         */
        public ChapterItem(String novelId, String chapterName, String extraInfo, String version, long timestamp, BookSource.CatalogType readType, int type) {
            this(novelId, chapterName, extraInfo, timestamp, readType);
            this.index = type;
            this.version = version;
        }

        public ChapterItem(String chapterId, String chapterName, String imageUrl, String version, long timestamp, BookSource.CatalogType readType, int type, String dataPath, String extraTag, String sourceTag) {
            this(chapterId, chapterName, imageUrl, timestamp, readType);
            this.version = version;
            this.index = type;
            this.dataPath = dataPath;
            this.extraTag = extraTag;
            this.sourceTag = sourceTag;
        }

        public ChapterItem(String chapterId, String chapterName, String contentType, String version, String extraInfo, String dataPath, String extraTag, String sourceTag) {
            this.chapterId = chapterId;
            this.chapterName = chapterName;
            this.contentType = contentType;
            this.version = version;
            this.extraInfo = extraInfo;
            this.dataPath = dataPath;
            this.extraTag = extraTag;
            this.sourceTag = sourceTag;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        /**
         * Overwrites index with 2 when hasValidRange succeeds and with 1 otherwise, replacing any
         * type stored by a constructor.
         */
        public int resolveState() {
            int i = 2;
            if (!hasValidRange()) {
                i = 1;
            }
            this.index = i;
            return this.index;
        }
    }
}
