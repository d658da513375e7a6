package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.List;

import app.novel.chapter.cache.BookDirectory;

/**
 * The text of one or more chapters as paragraphs (the text between line breaks). A model that
 * holds several chapters has a book directory giving each chapter's first paragraph.
 */
public class ZLTextModel {
    public final String id;
    public final List<String> paragraphs;
    /**
     * textLengths[i] is the length of paragraphs 0..i together.
     */
    public final int[] textLengths;
    public BookDirectory bookDirectory;

    public ZLTextModel(String id, List<String> paragraphs) {
        this.id = id;
        this.paragraphs = paragraphs;
        this.textLengths = new int[paragraphs.size()];
        int total = 0;
        for (int i = 0; i < paragraphs.size(); i++) {
            total += paragraphs.get(i).length();
            textLengths[i] = total;
        }
    }

    /**
     * Splits the text at line breaks; an empty text gives one empty paragraph.
     */
    public static ZLTextModel fromText(String id, String text) {
        List<String> paragraphs = new ArrayList<>();
        int start = 0;
        while (true) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                paragraphs.add(text.substring(start));
                break;
            }
            paragraphs.add(text.substring(start, end));
            start = end + 1;
        }
        return new ZLTextModel(id, paragraphs);
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    /**
     * The text of the paragraph at the index.
     */
    public String getText(int index) {
        return paragraphs.get(index);
    }

    /**
     * Length of paragraphs 0..index together; 0 below the first paragraph, the whole length past
     * the last.
     */
    public int getTextLength(int index) {
        if (textLengths.length == 0 || index < 0) {
            return 0;
        }
        return textLengths[Math.min(index, textLengths.length - 1)];
    }

    public BookDirectory getBookDirectory() {
        return bookDirectory;
    }

    /**
     * The chapter (of this model's chapters) holding the paragraph; 0 without a directory.
     */
    public int getCurrentChapterIndex(int paragraphIndex) {
        int chapter = 0;
        if (bookDirectory != null) {
            for (int i = 1; i < bookDirectory.getWordCount(); i++) {
                if (bookDirectory.getParagraphIndex(i) > paragraphIndex) {
                    break;
                }
                chapter = i;
            }
        }
        return chapter;
    }
}
