package novel.sdk.reader;

import android.text.TextUtils;

import java.util.ArrayList;

import app.novel.reader.ReadProgress;

/**
 * The chapter list of a local txt book: one entry per chapter, its id in title and its name in
 * text, with the chapter's place in the file (base, delta).
 */
public class PageThread extends ArrayList<ReadProgress> {

    /** Index of the chapter whose id is chapterId; -1 when none is. */
    public int indexOf(String chapterId) {
        for (int i = 0; i < size(); i++) {
            ReadProgress entry = get(i);
            if (entry != null && TextUtils.equals(entry.title, chapterId)) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the chapter named name; -1 when none is. */
    public int indexOfTitle(String name) {
        for (int i = 0; i < size(); i++) {
            ReadProgress entry = get(i);
            if (entry != null && TextUtils.equals(entry.text, name)) {
                return i;
            }
        }
        return -1;
    }
}
