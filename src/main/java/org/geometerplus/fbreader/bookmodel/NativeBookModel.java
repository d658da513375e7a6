/*
 * Turns a plain-text book into paragraphs and chapters, or reloads a model saved earlier, and
 * builds a text model with a chapter directory for a whole book or a range of chapters. The
 * file-based path runs readText, then analyze, then buildModel, which hands directory each
 * chapter's name and its paragraph index relative to the part's first paragraph. The save and
 * readSaved methods share one binary layout, so a change to one must be made to the other. Parts
 * from nextPart share the paragraph list of the model they came from.
 */
package org.geometerplus.fbreader.bookmodel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.novel.chapter.cache.BookDirectory;
import app.reader.book.model.BookModelLoader2;

/**
 * A plain-text book's model. With a file, the text (UTF-8, else GB18030) is cut into paragraphs at
 * line breaks and into chapters at heading lines ("第十二章 ...", "Chapter 12 ..."); a text with
 * no headings is one chapter named after the book, and text before the first heading is a chapter
 * of its own. Without a file, the model is the one saved under the book's novel id (the cache key)
 * by save; mInit tells whether it was found.
 * <p>
 * The whole book is the model at construction. After setAnalyzeChapterThreshold(n), nextPart gives
 * the book's chapters n at a time (all at once for 0), mInit set on the part that ends the book.
 */
public class NativeBookModel extends BookModelLoader2 {
    /**
     * Matches a paragraph that opens with "第" plus Chinese or digit numerals plus a unit such as
     * 章, or "chapter" in any case plus digits; whitespace must follow, or the line must end, so
     * "Chapter 12 The Storm" matches but "Chapter12" does not.
     */
    public static final Pattern HEADING = Pattern.compile(
            "^\\s*(第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷集部篇]|(?i:chapter)\\s+[0-9]+)(\\s.*|$)");
    /**
     * Caps the trimmed length of a heading line, so long prose that happens to begin like a
     * heading stays a paragraph.
     */
    public static final int MAX_HEADING_LENGTH = 40;

    public final Book book;
    public String bookName;
    /** The book's paragraphs and the first paragraph and name of each chapter; null when unread. */
    public List<String> paragraphs;
    /**
     * Paragraph index of each chapter's first paragraph; it runs parallel to chapterNames and
     * rises with the chapter number.
     */
    public final List<Integer> chapterStarts = new ArrayList<>();
    public final List<String> chapterNames = new ArrayList<>();
    public ZLTextModel textModel;
    public int analyzeChapterThreshold;
    /** The first chapter of the next part. */
    public int nextChapter;

    /**
     * A missing file sends the constructor to the saved cache instead of parsing text.
     */
    public NativeBookModel(Book book, boolean unused) {
        this.book = book;
        if (book.File == null) {
            mInit = readSaved(new File(cacheFile(book.getNovelId())));
            return;
        }
        bookName = book.getDisplayName();
        if (bookName == null || bookName.length() == 0) {
            // The name falls back to the file name without its extension, so "novel.txt" gives
            // "novel", while ".txt" keeps its whole name because dot must be above 0.
            String name = new File(book.File.getPath()).getName();
            int dot = name.lastIndexOf('.');
            bookName = dot > 0 ? name.substring(0, dot) : name;
        }
        try {
            analyze(readText(book.File.getInputStream()));
        } catch (IOException e) {
            // Leaving paragraphs null is what makes nextPart throw for a book whose text failed to
            // read.
            paragraphs = null;
            return;
        }
        // Builds the whole book, chapters 0 up to the count, as this model's text.
        textModel = buildModel(book.getNovelId(), 0, chapterNames.size());
        mInit = true;
    }

    public static String cacheFile(String key) {
        return Paths.cacheDirectory() + File.separator + key + ".model";
    }

    public void setAnalyzeChapterThreshold(int threshold) {
        analyzeChapterThreshold = threshold;
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public ZLTextModel getTextModel() {
        return textModel;
    }

    /**
     * The part of the book after this one; throws when the book's text could not be read.
     */
    public NativeBookModel nextPart() {
        if (paragraphs == null) {
            throw new IllegalStateException("book text not read: " + book.getNovelId());
        }
        // Each call reads this model's nextChapter, so callers advance by calling nextPart on the
        // part just returned. For example, with five chapters and a threshold of 2, the parts hold
        // chapters 0–1, 2–3 and then 4, and only the last gets mInit true.
        NativeBookModel part = new NativeBookModel(this);
        int from = nextChapter;
        int to = analyzeChapterThreshold <= 0 ? chapterNames.size() : Math.min(chapterNames.size(), from + analyzeChapterThreshold);
        part.textModel = buildModel(book.getNovelId(), from, to);
        part.nextChapter = to;
        part.mInit = to >= chapterNames.size();
        return part;
    }

    /**
     * Copies the chapter lists but shares the paragraph list; textModel and nextChapter are left
     * for nextPart to set.
     */
    private NativeBookModel(NativeBookModel whole) {
        book = whole.book;
        bookName = whole.bookName;
        paragraphs = whole.paragraphs;
        chapterStarts.addAll(whole.chapterStarts);
        chapterNames.addAll(whole.chapterNames);
        analyzeChapterThreshold = whole.analyzeChapterThreshold;
    }

    public void analyze(String text) {
        // Line endings are normalised to "\n" first, so CRLF and lone CR files split into the same
        // paragraphs.
        paragraphs = new ArrayList<>(ZLTextModel.fromText(book.getNovelId(), text.replace("\r\n", "\n").replace('\r', '\n')).paragraphs);
        for (int i = 0; i < paragraphs.size(); i++) {
            String line = paragraphs.get(i);
            if (line.trim().length() <= MAX_HEADING_LENGTH && HEADING.matcher(line).matches()) {
                // Before the first heading, non-blank text becomes a chapter named after the book;
                // when that text is blank, the first chapter starts at the heading itself.
                if (chapterStarts.isEmpty() && i > 0 && hasText(0, i)) {
                    chapterStarts.add(0);
                    chapterNames.add(bookName);
                }
                chapterStarts.add(i);
                chapterNames.add(line.trim());
            }
        }
        if (chapterStarts.isEmpty()) {
            chapterStarts.add(0);
            chapterNames.add(bookName);
        }
    }

    /**
     * Returns true if any paragraph in [from, to) has non-whitespace text.
     */
    private boolean hasText(int from, int to) {
        for (int i = from; i < to; i++) {
            if (paragraphs.get(i).trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The model of chapters from (inclusive) to to (exclusive), with their directory.
     */
    public ZLTextModel buildModel(String id, int from, int to) {
        // An index past the last chapter maps to the paragraph count. For example, with starts [0,
        // 10, 25] and 40 paragraphs, from 1 to 3 gives paragraphs 10–39 and relative starts [0,
        // 15].
        int first = from < chapterStarts.size() ? chapterStarts.get(from) : paragraphs.size();
        int end = to < chapterStarts.size() ? chapterStarts.get(to) : paragraphs.size();
        ZLTextModel model = new ZLTextModel(id, new ArrayList<>(paragraphs.subList(first, end)));
        List<Integer> starts = new ArrayList<>();
        for (int c = from; c < to; c++) {
            starts.add(chapterStarts.get(c) - first);
        }
        model.bookDirectory = directory(id, chapterNames.subList(from, to), starts);
        return model;
    }

    public BookDirectory directory(String id, List<String> names, List<Integer> starts) {
        StringBuilder characters = new StringBuilder();
        // Both arrays hold one 4-byte little-endian int per chapter: wordIndexes holds the offset
        // of the chapter's name in the joined name characters, and paragraphIndexes holds its
        // first paragraph. For "Intro" then "Chapter 1", the name offsets are 0 and 5.
        byte[] wordIndexes = new byte[names.size() * 4];
        byte[] paragraphIndexes = new byte[names.size() * 4];
        for (int i = 0; i < names.size(); i++) {
            putInt(wordIndexes, i * 4, characters.length());
            putInt(paragraphIndexes, i * 4, starts.get(i));
            characters.append(names.get(i));
        }
        char[] chars = new char[characters.length()];
        characters.getChars(0, chars.length, chars, 0);
        return new BookDirectory(id, bookName == null ? "" : bookName, paragraphIndexes, wordIndexes, chars, System.currentTimeMillis());
    }

    private static void putInt(byte[] data, int offset, int value) {
        // Writes the lowest byte first, so the value 300 is stored as 44, 1, 0, 0.
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Writes the model under the key (the cache file the file-less constructor reads).
     */
    public boolean save(String key) {
        ZLTextModel model = textModel;
        if (model == null) {
            return false;
        }
        File file = new File(cacheFile(key));
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Layout: the book name, then the chapter count, then the paragraph index and name of each
        // chapter, then the paragraph count and each paragraph. Every string is an int length
        // followed by its UTF-8 bytes.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            writeString(out, bookName == null ? "" : bookName);
            BookDirectory directory = model.getBookDirectory();
            int chapters = directory == null ? 0 : directory.getWordCount();
            out.writeInt(chapters);
            for (int i = 0; i < chapters; i++) {
                out.writeInt(directory.getParagraphIndex(i));
                writeString(out, directory.getWord(i));
            }
            out.writeInt(model.getParagraphsNumber());
            for (int i = 0; i < model.getParagraphsNumber(); i++) {
                writeString(out, model.getText(i));
            }
            return true;
        } catch (IOException e) {
            // Deletes a half-written file so that readSaved does not meet a truncated cache.
            file.delete();
            return false;
        }
    }

    private boolean readSaved(File file) {
        if (!file.exists()) {
            return false;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            bookName = readString(in);
            int chapters = in.readInt();
            List<Integer> starts = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < chapters; i++) {
                starts.add(in.readInt());
                names.add(readString(in));
            }
            int count = in.readInt();
            paragraphs = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                paragraphs.add(readString(in));
            }
            // The fields are filled only after the whole file has been read, so a read error in
            // the middle leaves the chapter lists untouched.
            chapterStarts.addAll(starts);
            chapterNames.addAll(names);
            textModel = new ZLTextModel(book.getNovelId(), paragraphs);
            textModel.bookDirectory = directory(book.getNovelId(), names, starts);
            return true;
        } catch (IOException e) {
            paragraphs = null;
            return false;
        }
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readText(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the whole stream into memory, and the try-with-resources block closes it.
        try (InputStream in = input) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        byte[] bytes = out.toByteArray();
        try {
            // The UTF-8 decoder reports bad bytes instead of replacing them, so any invalid
            // sequence throws and the text is decoded again as GB18030.
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GB18030"));
        }
    }
}
