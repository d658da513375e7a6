/*
 * Immutable ad configuration for a book or chapter, identified by book id, chapter index and
 * chapter id, and carrying the ad frequency, frequency type and source type. Equality and hashing
 * cover all six fields, so instances behave as values.
 */
package ad.novel.cache;

import app.base.util.log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterAdConfig {
    public final String bookId;
    public final String chapterId;
    public final int chapterIndex;
    public final String frequencyType;
    public final int frequency;
    public final String sourceType;

    /**
     * Parameter order differs from field order: chapterIndex comes before chapterId, and frequency
     * before frequencyType. chapterId, frequencyType and sourceType must be non-null, or
     * Intrinsics throws; bookId may be null.
     */
    public ChapterAdConfig(String bookId, int chapterIndex, String chapterId, int frequency, String frequencyType, String sourceType) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(frequencyType, "frequencyType");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
        this.frequency = frequency;
        this.frequencyType = frequencyType;
        this.sourceType = sourceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChapterAdConfig) {
                ChapterAdConfig chapterAdConfig = (ChapterAdConfig) obj;
                // Equal only when all six fields match, with the strings compared null-safely.
                if (Intrinsics.areEqual(this.bookId, chapterAdConfig.bookId) && this.chapterIndex == chapterAdConfig.chapterIndex && Intrinsics.areEqual(this.chapterId, chapterAdConfig.chapterId) && this.frequency == chapterAdConfig.frequency && Intrinsics.areEqual(this.frequencyType, chapterAdConfig.frequencyType) && Intrinsics.areEqual(this.sourceType, chapterAdConfig.sourceType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String book = this.bookId;
        int i = 0;
        // Folds the fields as h = h * 31 + field in the order bookId, chapterIndex, chapterId,
        // frequency, frequencyType, sourceType, with a null string counted as 0. For example, a
        // null bookId and chapterIndex 2 give 0 * 31 + 2 = 2 after the first step.
        int hashCode = ((book != null ? book.hashCode() : 0) * 31) + this.chapterIndex;
        String chapter = this.chapterId;
        int hashCode2 = ((((hashCode * 31) + (chapter != null ? chapter.hashCode() : 0)) * 31) + this.frequency) * 31;
        String type = this.frequencyType;
        int hashCode3 = (hashCode2 + (type != null ? type.hashCode() : 0)) * 31;
        String source = this.sourceType;
        if (source != null) {
            i = source.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Lists chapterIndex before chapterId, in the constructor's parameter order.
        StringBuilder sb = Logger.newBuilder("ChapterAdConfig(bookId=");
        sb.append(this.bookId);
        sb.append(", chapterIndex=");
        sb.append(this.chapterIndex);
        sb.append(", chapterId=");
        sb.append(this.chapterId);
        sb.append(", frequency=");
        sb.append(this.frequency);
        sb.append(", frequencyType=");
        sb.append(this.frequencyType);
        sb.append(", sourceType=");
        return Logger.closeBuilder(sb, this.sourceType, ")");
    }

    public final String getChapterId() {
        return this.chapterId;
    }
}
