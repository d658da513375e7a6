/*
 * Orders NovelChapterInfo objects by timeMillis, earliest first, and reports equal times as 0.
 */
package app.novel.reader.ui;

import java.util.Comparator;

public final class ReaderTimeComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        NovelChapterInfo novelChapterInfo = (NovelChapterInfo) obj;
        NovelChapterInfo novelChapterInfo2 = (NovelChapterInfo) obj2;
        long firstTime = novelChapterInfo.timeMillis;
        long secondTime = novelChapterInfo2.timeMillis;
        // Comparing rather than subtracting avoids long overflow and the int truncation of a
        // difference. Because the Comparator is raw, any other element type fails with
        // ClassCastException.
        if (firstTime > secondTime) {
            return 1;
        }
        return firstTime < secondTime ? -1 : 0;
    }
}
