package novel.sdk.reader;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import app.novel.reader.NovelManager;
import app.novel.reader.ReadProgress;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * Splits a local txt book into its chapters: a line like "第十二章 ..." starts a chapter, and the
 * text before the first such line belongs to the first chapter. Offsets count characters of the
 * file read in its detected charset, as the reader's chunked fallback does. A book with no
 * heading is one chapter named after its file.
 */
public final class CatalogFileLoader {
    private static final Pattern CHAPTER_LINE =
            Pattern.compile("^\\s*第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷集部篇].{0,30}$");

    private CatalogFileLoader() {
    }

    /**
     * One entry per chapter: title txtId_index, text the heading line, base and current its
     * start and end. Null when the file cannot be read.
     */
    public static PageThread load(String txtId, String bookPath, String gid) {
        if (TextUtils.isEmpty(bookPath)) {
            return null;
        }
        File file = new File(bookPath);
        if (!file.isFile()) {
            return null;
        }
        String charset = NovelManager.getInstance().detectCharset(NovelRuntime.getAppContext(), bookPath);
        PageThread chapters = new PageThread();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            int offset = 0;
            ReadProgress current = null;
            String line;
            while ((line = readLine(reader)) != null) {
                String heading = line.trim();
                if (CHAPTER_LINE.matcher(heading).matches()) {
                    if (current == null) {
                        current = newChapter(txtId, 0, heading, 0);
                    } else {
                        current.setCurrent(offset);
                        chapters.add(current);
                        current = newChapter(txtId, chapters.size(), heading, offset);
                    }
                }
                offset += line.length();
            }
            if (current == null) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                current = newChapter(txtId, 0, dot > 0 ? name.substring(0, dot) : name, 0);
            }
            current.setCurrent(offset);
            chapters.add(current);
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return chapters;
    }

    /** The next line with its line break, so the offsets count every character; null at the end. */
    private static String readLine(BufferedReader reader) throws IOException {
        StringBuilder line = new StringBuilder();
        int ch;
        while ((ch = reader.read()) != -1) {
            line.append((char) ch);
            if (ch == '\n') {
                break;
            }
        }
        return line.length() == 0 ? null : line.toString();
    }

    private static ReadProgress newChapter(String txtId, int index, String heading, int base) {
        ReadProgress chapter = new ReadProgress();
        chapter.title = txtId + "_" + index;
        chapter.count = index;
        chapter.text = heading;
        chapter.base = base;
        return chapter;
    }
}
