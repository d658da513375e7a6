package app.reader.view;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import reader.manager.ChapterStyle;

/**
 * The book's chapters laid out in pages of the widget's size. A page is the run of whole lines
 * that fits the height; the current page starts at cursor. Turning past a chapter's last page
 * opens the next chapter's first page, and back before the first page the previous chapter's last.
 */
public class PagedTextView {
    public static long totalReadSeconds;
    public static long baseSeconds;

    public final List<ChapterStyle> chapters = new ArrayList<>();
    public TextCursor cursor;
    public int pageIndex;
    public final List<Integer> pageStarts = new ArrayList<>();
    public TextPaint paint;
    public int width;
    public int height;
    public boolean loading;

    /**
     * Sets the page size and lays the current chapter out again, keeping the position.
     */
    public void setSize(int width, int height, TextPaint paint) {
        this.width = width;
        this.height = height;
        this.paint = paint;
        if (cursor != null) {
            setPageContent(cursor.chapterIndex, cursor.toKey());
        }
    }

    /**
     * Opens the chapter at the position key ("paragraph:element:char"); the page shown is the one
     * holding that position. An index outside the chapters is ignored.
     */
    public void setPageContent(int chapterIndex, String key) {
        if (chapterIndex < 0 || chapterIndex >= chapters.size()) {
            return;
        }
        ChapterStyle chapter = chapters.get(chapterIndex);
        TextCursor target = new TextCursor(chapter.content == null ? "" : chapter.content, chapterIndex);
        target.setKey(key);
        int offset = target.getOffset();
        cursor = target;
        layoutChapter();
        pageIndex = 0;
        for (int i = 0; i < pageStarts.size(); i++) {
            if (pageStarts.get(i) <= offset) {
                pageIndex = i;
            }
        }
        // Before the size is known there is one page; the position is kept for the layout to come.
        if (paint != null && width > 0 && height > 0) {
            cursor.moveToOffset(pageStarts.get(pageIndex));
        }
    }

    public void layoutChapter() {
        pageStarts.clear();
        pageStarts.add(0);
        String text = cursor.content;
        if (text.length() == 0 || paint == null || width <= 0 || height <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        int pageTop = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (layout.getLineBottom(line) - pageTop > height && layout.getLineStart(line) > pageStarts.get(pageStarts.size() - 1)) {
                pageStarts.add(layout.getLineStart(line));
                pageTop = layout.getLineTop(line);
            }
        }
    }

    /**
     * Turns one page; returns false at the book's first or last page.
     */
    public boolean turnPage(boolean forward) {
        if (cursor == null) {
            return false;
        }
        int chapterIndex = cursor.chapterIndex;
        if (forward) {
            if (pageIndex + 1 < pageStarts.size()) {
                pageIndex++;
                cursor.moveToOffset(pageStarts.get(pageIndex));
                return true;
            }
            if (chapterIndex + 1 >= chapters.size()) {
                return false;
            }
            setPageContent(chapterIndex + 1, null);
            return true;
        }
        if (pageIndex > 0) {
            pageIndex--;
            cursor.moveToOffset(pageStarts.get(pageIndex));
            return true;
        }
        if (chapterIndex <= 0) {
            return false;
        }
        setPageContent(chapterIndex - 1, null);
        pageIndex = pageStarts.size() - 1;
        cursor.moveToOffset(pageStarts.get(pageIndex));
        return true;
    }

    public String getPageText() {
        if (cursor == null) {
            return "";
        }
        int start = pageStarts.get(pageIndex);
        int end = pageIndex + 1 < pageStarts.size() ? pageStarts.get(pageIndex + 1) : cursor.content.length();
        return cursor.content.substring(start, end);
    }

    public int getCurrentPage() {
        return pageIndex;
    }

    public int getPageNumber() {
        return pageStarts.size();
    }

    public String getChapterId() {
        return cursor == null ? null : chapters.get(cursor.chapterIndex).chapterId;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
