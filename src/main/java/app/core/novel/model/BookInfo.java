package app.core.novel.model;

/**
 * The reader's book as the novel core keeps it: the book handed to the reader with the parsed
 * form of its reading-position key (an "rps:" index and url, or a key and its type), its source
 * type, entry url and the shelf's progress. app.core.novel.book.BookInfo adds the stored fields.
 */
public class BookInfo extends reader.manager.BookInfo {
    /** 0 for a key of the "a:b:n:c" form, 1 for "n_n_n"; -1 while no key was parsed. */
    public int keyType = -1;
    public int rpsIndex = -1;
    public String rpsUrl;
    public int sourceType;
    public String entryUrl;
    /** The shelf record's hash the book was built from. */
    public int hash;
    public float chapterProgress = -1.0f;
    public Float readProgress = -1.0f;

    public BookInfo(BookInfo oldInfo) {
        if (oldInfo == null) {
            return;
        }
        id = oldInfo.id;
        bookId = oldInfo.bookId;
        gid = oldInfo.gid;
        bookName = oldInfo.bookName;
        title = oldInfo.title;
        name = oldInfo.name;
        type = oldInfo.type;
        key = oldInfo.key;
        keyType = oldInfo.keyType;
        rpsIndex = oldInfo.rpsIndex;
        rpsUrl = oldInfo.rpsUrl;
        sourceType = oldInfo.sourceType;
        entryUrl = oldInfo.entryUrl;
        chapterId = oldInfo.chapterId;
        currentChapterId = oldInfo.currentChapterId;
        chapterIndex = oldInfo.chapterIndex;
        chapterOffset = oldInfo.chapterOffset;
        position = oldInfo.position;
        progress = oldInfo.progress;
        sourceId = oldInfo.sourceId;
        extraJson = oldInfo.extraJson;
        hash = oldInfo.hash;
        chapterProgress = oldInfo.chapterProgress;
        readProgress = oldInfo.readProgress;
    }

    public BookInfo(String id, String name, int chapterIndex, int position, String chapterOffset, float progress,
                    String sourceId, String extraJson) {
        this(id, name, chapterIndex, null, position, chapterOffset, progress, sourceId, extraJson);
    }

    public BookInfo(String id, String name, int chapterIndex, String chapterId, int position, String chapterOffset,
                    float progress, String sourceId, String extraJson) {
        this.id = id;
        this.bookId = id;
        this.gid = id;
        this.bookName = name;
        this.title = name;
        this.name = name;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
        this.position = position;
        this.chapterOffset = chapterOffset;
        this.progress = progress;
        this.sourceId = sourceId;
        this.extraJson = extraJson;
    }
}
