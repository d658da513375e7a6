package app.novel.reader;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The chapters of a local book in reading order. Each is a ReadProgress whose title is the
 * chapter's id (bookId_index), whose text is its name, and whose base and current are where it
 * starts and ends in the file.
 */
public class PageThread extends ArrayList<ReadProgress> {

    /**
     * The index of the chapter with the given id; -1 when none has it.
     */
    public int indexOf(String chapterId) {
        for (int i = 0; i < size(); i++) {
            ReadProgress chapter = get(i);
            if (chapter != null && TextUtils.equals(chapter.title, chapterId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index of the first chapter with the given name; -1 when none has it.
     */
    public int indexOfTitle(String title) {
        for (int i = 0; i < size(); i++) {
            ReadProgress chapter = get(i);
            if (chapter != null && TextUtils.equals(chapter.text, title)) {
                return i;
            }
        }
        return -1;
    }
}
