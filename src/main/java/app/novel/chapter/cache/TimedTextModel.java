package app.novel.chapter.cache;

import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.view.TextCursor;
import app.reader.view.TextParagraph;
import reader.engine.text.model.cursor.PageCursor;

/**
 * A chapter's text model placed in the book: startTime is where its text starts in the book (in
 * chars), timeOffsets[i] the length of its paragraphs 0..i together, pageCount its paragraphs.
 */
public class TimedTextModel extends ZLTextModel {
    public long startTime;
    public final int pageCount;
    public final long[] timeOffsets;

    public TimedTextModel(String id, List<String> paragraphs, long startTime) {
        super(id, paragraphs);
        this.startTime = startTime;
        this.pageCount = paragraphs.size();
        this.timeOffsets = new long[pageCount];
        for (int i = 0; i < pageCount; i++) {
            timeOffsets[i] = textLengths[i];
        }
    }

    /**
     * The length of the paragraphs before the one at index.
     */
    public long getTimeAt(int index) {
        return index <= 0 || pageCount == 0 ? 0 : timeOffsets[Math.min(index, pageCount) - 1];
    }

    /**
     * The first of the length entries (cumulative, ascending) that passes value, i.e. the
     * paragraph holding that offset; with clamp an offset past the end gives the last one, else
     * length.
     */
    public int findIndex(long[] lengths, int length, long value, boolean clamp) {
        int low = 0;
        int high = length;
        while (low < high) {
            int middle = (low + high) >>> 1;
            if (lengths[middle] > value) {
                high = middle;
            } else {
                low = middle + 1;
            }
        }
        return clamp && low >= length ? Math.max(0, length - 1) : low;
    }

    /**
     * A cursor at the paragraph, element and char given.
     */
    public PageCursor findPosition(int paragraph, int element, int ch) {
        TextCursor cursor = new TextCursor();
        cursor.setParagraph(TextParagraph.create(this, paragraph));
        cursor.setPosition(element, ch);
        return cursor;
    }
}
