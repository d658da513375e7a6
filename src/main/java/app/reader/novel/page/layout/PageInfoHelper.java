package app.reader.novel.page.layout;

import android.text.Layout;
import android.text.StaticLayout;

import java.util.ArrayList;
import java.util.List;

import app.reader.view.PageLayout;
import ebook.base.content.builder.page.PageInfo;
import engine.text.layout.config.page.TextConfig;
import engine.text.layout.model.entry.PageEntry;

/**
 * Lays a chapter out in pages as the reader shows them (PageLayout: whole lines that fit the
 * height) and lists each page's lines with their char offsets in the chapter text.
 */
public final class PageInfoHelper {
    private PageInfoHelper() {
    }

    /**
     * The pages of the chapter at chapterIndex; empty when the config has no such chapter, no
     * text or no size to lay out in.
     */
    public static List<PageInfo> buildPageInfos(TextConfig config, int chapterIndex) {
        List<PageInfo> pages = new ArrayList<>();
        if (config == null || config.paint == null || config.width <= 0 || config.height <= 0
                || chapterIndex < 0 || chapterIndex >= config.chapters.size()) {
            return pages;
        }
        PageLayout layout = new PageLayout();
        layout.chapters.addAll(config.chapters);
        layout.setSize(config.width, config.height, config.paint);
        layout.setPageContent(chapterIndex, null);
        String text = layout.chapterText();
        if (text.length() == 0) {
            return pages;
        }
        StaticLayout lines = new StaticLayout(text, config.paint, config.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        int line = 0;
        for (int page = 0; page < layout.pageStarts.size(); page++) {
            int end = page + 1 < layout.pageStarts.size() ? layout.pageStarts.get(page + 1) : text.length();
            PageInfo info = new PageInfo();
            while (line < lines.getLineCount() && lines.getLineStart(line) < end) {
                info.entries.add(new PageEntry(lines.getLineStart(line), lines.getLineEnd(line)));
                line++;
            }
            pages.add(info);
        }
        return pages;
    }

    /** Where the first of the lines starts; 0 without lines. */
    public static int getStartIndex(List<PageEntry> entries) {
        return entries == null || entries.isEmpty() ? 0 : entries.get(0).startIndex;
    }

    /** Where the last of the lines ends; 0 without lines. */
    public static int getEndIndex(List<PageEntry> entries) {
        return entries == null || entries.isEmpty() ? 0 : entries.get(entries.size() - 1).endIndex;
    }
}
