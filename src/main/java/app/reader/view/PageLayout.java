package app.reader.view;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import reader.manager.ChapterStyle;

/**
 * The book's chapters laid out in pages of the widget's size. A page is the run of whole lines
 * that fits the height; cursor is where the current page starts. Turning past a chapter's last
 * page opens the next chapter's first page, and back before the first page the previous
 * chapter's last.
 */
public class PageLayout {
    public static long totalReadSeconds;
    public static long baseSeconds;

    public final List<ChapterStyle> chapters = new ArrayList<>();
    public ZLTextModel model;
    public int chapterIndex = -1;
    public TextCursor cursor;
    public int pageIndex;
    /**
     * Char offsets in the chapter text where each page starts.
     */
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
            setPageContent(chapterIndex, keyOf(cursor));
        }
    }

    public static String keyOf(TextCursor cursor) {
        return cursor.getParagraphIndex() + ":" + cursor.elementIndex + ":" + cursor.charIndex;
    }

    /**
     * Opens the chapter at the position key ("paragraph:element:char"); the page shown is the one
     * holding that position. A missing or malformed key is the chapter's start; an index outside
     * the chapters is ignored.
     */
    public void setPageContent(int chapterIndex, String key) {
        if (chapterIndex < 0 || chapterIndex >= chapters.size()) {
            return;
        }
        if (chapterIndex != this.chapterIndex || model == null) {
            ChapterStyle chapter = chapters.get(chapterIndex);
            model = ZLTextModel.fromText(chapter.chapterId, chapter.content == null ? "" : chapter.content);
            this.chapterIndex = chapterIndex;
        }
        int paragraph = 0;
        int element = 0;
        int ch = 0;
        String[] parts = key == null ? new String[0] : key.split(":");
        if (parts.length == 3) {
            try {
                paragraph = Integer.parseInt(parts[0]);
                element = Integer.parseInt(parts[1]);
                ch = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                paragraph = element = ch = 0;
            }
        }
        int offset = Math.min(paragraphStart(paragraph), textLength());
        TextParagraph target = TextParagraph.create(model, Math.min(paragraph, model.getParagraphsNumber() - 1));
        if (target != null && paragraph < model.getParagraphsNumber()) {
            offset += target.getCharOffset(element) + ch;
        }
        layoutChapter();
        pageIndex = 0;
        for (int i = 0; i < pageStarts.size(); i++) {
            if (pageStarts.get(i) <= offset) {
                pageIndex = i;
            }
        }
        // Before the size is known there is one page; the position is kept for the layout to come.
        cursor = cursorAt(paint != null && width > 0 && height > 0 ? pageStarts.get(pageIndex) : offset);
    }

    public int textLength() {
        return model.getTextLength(model.getParagraphsNumber() - 1) + model.getParagraphsNumber() - 1;
    }

    /**
     * Char offset of the paragraph's start in the chapter text (paragraphs end with a line break).
     */
    public int paragraphStart(int paragraph) {
        return paragraph <= 0 ? 0 : model.getTextLength(paragraph - 1) + paragraph;
    }

    public TextCursor cursorAt(int offset) {
        int paragraph = 0;
        while (paragraph + 1 < model.getParagraphsNumber() && paragraphStart(paragraph + 1) <= offset) {
            paragraph++;
        }
        TextParagraph p = TextParagraph.create(model, paragraph);
        p.start = chapterIndex;
        p.length = 1;
        TextCursor at = new TextCursor();
        at.setParagraph(p);
        int rest = offset - paragraphStart(paragraph);
        int element = 0;
        while (element < p.entries.size() && ((PageStyleImpl) p.entries.get(element)).length <= rest) {
            rest -= ((PageStyleImpl) p.entries.get(element)).length;
            element++;
        }
        at.setPosition(element, element < p.entries.size() ? rest : 0);
        return at;
    }

    public String chapterText() {
        return chapters.get(chapterIndex).content == null ? "" : chapters.get(chapterIndex).content;
    }

    public void layoutChapter() {
        pageStarts.clear();
        pageStarts.add(0);
        String text = chapterText();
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
        if (forward) {
            if (pageIndex + 1 < pageStarts.size()) {
                pageIndex++;
                cursor = cursorAt(pageStarts.get(pageIndex));
                return true;
            }
            if (chapterIndex + 1 >= chapters.size() || chapters.get(chapterIndex + 1) == null) {
                return false;
            }
            setPageContent(chapterIndex + 1, null);
            return true;
        }
        if (pageIndex > 0) {
            pageIndex--;
            cursor = cursorAt(pageStarts.get(pageIndex));
            return true;
        }
        if (chapterIndex <= 0 || chapters.get(chapterIndex - 1) == null) {
            return false;
        }
        setPageContent(chapterIndex - 1, null);
        pageIndex = pageStarts.size() - 1;
        cursor = cursorAt(pageStarts.get(pageIndex));
        return true;
    }

    /**
     * Whether a page lies after (forward) or before the current one in the book.
     */
    public boolean canTurnPage(boolean forward) {
        if (cursor == null) {
            return false;
        }
        if (forward) {
            return pageIndex + 1 < pageStarts.size() || chapterIndex + 1 < chapters.size();
        }
        return pageIndex > 0 || chapterIndex > 0;
    }

    public String getPageText() {
        if (cursor == null) {
            return "";
        }
        String text = chapterText();
        int start = pageStarts.get(pageIndex);
        int end = pageIndex + 1 < pageStarts.size() ? pageStarts.get(pageIndex + 1) : text.length();
        return text.substring(start, end);
    }

    public int getCurrentPage() {
        return pageIndex;
    }

    public int getPageNumber() {
        return pageStarts.size();
    }

    public String getChapterId() {
        return cursor == null ? null : chapters.get(chapterIndex).chapterId;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
