/*
 * Keeps a book's cached word text and two lookup tables in memory, and stores them as two files
 * named by book id under the cache directory. The tables are byte arrays of four-byte
 * little-endian ints that readIntAt decodes. One holds ascending paragraph values for
 * indexOfParagraph; the other holds each word's start offset in characters, which getOffset and
 * getWord use to cut out words. save writes the timestamp and tables to a binary index file, and
 * the name and characters to a UTF-16LE file. load reads both back and succeeds only if every
 * length matches and nothing is left over. Fields must be set by the full constructor or a
 * successful load before lookups, since getOffset and indexOfParagraph dereference the arrays
 * directly.
 */
package app.novel.chapter.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;

import org.geometerplus.fbreader.Paths;

import app.base.util.log.Logger;

/**
 * Cached chapter index and character data of a book.
 */
public class BookDirectory {
    public String bookId = "";
    public String bookName = "";
    /**
     * All word text back to back; each word is a slice whose bounds come from wordIndexes.
     */
    public char[] characters;
    /**
     * Four bytes per word, each a little-endian int giving that word's start offset into
     * characters; the word count is the byte length divided by 4.
     */
    public byte[] wordIndexes;
    /**
     * Four bytes per entry, little-endian ints searched by indexOfParagraph, so they must be
     * stored in ascending order.
     */
    public byte[] paragraphIndexes;
    public long timestamp;

    /**
     * Gates stack traces only in load's outer catch and close blocks; save and load's inner reads
     * always print theirs.
     */
    public boolean debug = false;

    public BookDirectory() {
    }

    public BookDirectory(String bookId, String bookName, byte[] paragraphIndexes, byte[] wordIndexes, char[] characters, long timestamp) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.paragraphIndexes = paragraphIndexes;
        this.characters = characters;
        this.wordIndexes = wordIndexes;
        this.timestamp = timestamp;
    }

    /**
     * save and load build both paths from their bookId argument, not the bookId field, so the same
     * id must be passed to each.
     */
    public static String getIndexFile(String bookId) {
        return Logger.concat(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId), File.separator, "chapterIndex");
    }

    public static String getCharactersFile(String bookId) {
        return Logger.concat(new StringBuilder().append(Paths.cacheDirectory()).append(File.separator).append(bookId), File.separator, "chapterCharacter");
    }

    @Override
    public String toString() {
        return Logger.builder("BookDirectory [mBookId=")
                .append(bookId)
                .append(", mBookName=")
                .append(bookName)
                .append(", mChapters=")
                .append(", mParagraphIndexs=")
                .append(Arrays.toString(paragraphIndexes))
                .toString();
    }

    /**
     * Binary search over the paragraph indexes: returns the entry whose value equals
     * the given paragraph, otherwise the last entry below it, or 0.
     */
    public final int indexOfParagraph(int paragraph) {
        // Example: stored values 0, 5, 9 and paragraph 7. Mid 1 holds 5, so low becomes 2; mid 2
        // holds 9, so high becomes 1 and the loop ends returning 1. A paragraph below every value
        // drives high to -1, giving 0, and an empty table also gives 0.
        byte[] indexes = paragraphIndexes;
        int low = 0;
        int high = (indexes.length >> 2) - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int value = readIntAt(indexes, mid << 2);
            if (value > paragraph) {
                high = mid - 1;
            } else if (value < paragraph) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return high >= 0 ? high : 0;
    }

    public final int getOffset(int index) {
        // An index at or past the word count yields characters.length, which getWord uses as the
        // end of the last word. Example: 8 bytes holding offsets 0 and 3, with 7 characters, give
        // word 1 the range 3 to 7.
        if (((index << 2) + 1) >= wordIndexes.length) {
            return characters.length;
        }
        return readIntAt(wordIndexes, index << 2);
    }

    public boolean save(String bookId) {
        DataOutputStream ioIndex = null;
        OutputStreamWriter ioCharacter = null;

        try {
            // Index file layout: the timestamp as an 8-byte long, the paragraph table's byte
            // length as a big-endian int, the paragraph bytes, then the word bytes with no length
            // of their own.
            ioIndex = new DataOutputStream(new FileOutputStream(new File(getIndexFile(bookId))));
            try {
                ioIndex.writeLong(timestamp);
                ioIndex.writeInt(paragraphIndexes.length);
                ioIndex.write(paragraphIndexes);
                ioIndex.write(wordIndexes);
                ioIndex.flush();

                // Character file layout in UTF-16LE: the name length as four chars from encodeInt,
                // the name, the character count in the same form, then the characters.
                ioCharacter = new OutputStreamWriter(new FileOutputStream(new File(getCharactersFile(bookId))), "UTF-16LE");
                ioCharacter.write(encodeInt(bookName.length()));
                ioCharacter.write(bookName.toCharArray());
                ioCharacter.write(encodeInt(characters.length));
                ioCharacter.write(characters);
                ioCharacter.flush();
                // True is returned only after both files are flushed; the finally block still
                // closes both streams before the method returns.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (ioIndex != null) {
                        ioIndex.close();
                    }
                    if (ioCharacter != null) {
                        ioCharacter.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Stores each of the four little-endian bytes of the value in its own char.
    public final char[] encodeInt(int value) {
        // Example: 300 becomes chars 44, 1, 0, 0. Each char is written as two UTF-16LE bytes, and
        // readInt keeps only each char's low byte to rebuild the value.
        return new char[]{
                (char) (value & 0xff),
                (char) ((value >> 8) & 0xff),
                (char) ((value >> 16) & 0xff),
                (char) ((value >> 24) & 0xff)
        };
    }

    public int getParagraphIndex(int index) {
        // Raw value of an entry in the paragraph table; out-of-range indexes read as 0 through
        // readIntAt.
        return readIntAt(paragraphIndexes, index << 2);
    }

    public int getWordCount() {
        return wordIndexes != null ? wordIndexes.length >> 2 : 0;
    }

    public final int readIntAt(byte[] data, int offset) {
        // Returns 0 for a null array or when the four bytes would run past the end. Example: bytes
        // 0x10, 0x02, 0, 0 give 0x0210, which is 528.
        if (data == null || data.length <= offset + 3) {
            return 0;
        }
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8) | ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
    }

    public String getWord(int index) {
        // Out-of-range indexes and inconsistent offsets give an empty string rather than an
        // exception.
        if (index >= getWordCount() || index < 0) {
            return "";
        }
        int offsetFrom = getOffset(index);
        int offsetTo = getOffset(index + 1);
        if (offsetTo > characters.length || offsetTo < offsetFrom || offsetFrom < 0) {
            return "";
        }
        return new String(characters, offsetFrom, offsetTo - offsetFrom);
    }

    public boolean load(String bookId) {
        File indexFile = new File(getIndexFile(bookId));

        // Both files must exist. Fields are assigned as reading goes, so a false return can leave
        // some of them replaced or set to null.
        if (!indexFile.exists()) {
            return false;
        }

        File charFile = new File(getCharactersFile(bookId));
        if (!charFile.exists()) {
            return false;
        }

        DataInputStream ioIndex = null;
        InputStreamReader ioCharacter = null;
        try {
            final long indexFileSize = indexFile.length();
            if (indexFileSize < 0) {
                return false;
            }
            long charFileSize = charFile.length();
            if (charFileSize < 0) {
                return false;
            }
            ioCharacter = new InputStreamReader(new FileInputStream(charFile), "UTF-16LE");
            ioIndex = new DataInputStream(new FileInputStream(indexFile));
            this.timestamp = ioIndex.readLong();
            int count = ioIndex.readInt();
            // A negative stored count makes this allocation throw, and the outer catch turns that
            // into false.
            paragraphIndexes = new byte[count];
            try {
                if (ioIndex.read(paragraphIndexes) != count) {
                    paragraphIndexes = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                paragraphIndexes = null;
            }
            if (paragraphIndexes == null) {
                return false;
            }

            // The word block is read with the paragraph block's byte count, so in the file the two
            // tables must have the same length.
            wordIndexes = new byte[count];
            try {
                if (ioIndex.read(wordIndexes) != count) {
                    wordIndexes = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                wordIndexes = null;
            }
            if (wordIndexes == null) {
                return false;
            }

            if (paragraphIndexes.length != wordIndexes.length) {
                return false;
            }

            // readInt returns Integer.MIN_VALUE on a short read; the non-negative check rejects
            // it, which leaves the name null and fails the load.
            int continueNum = readInt(ioCharacter);
            String name = null;
            if (continueNum >= 0) {
                char[] nameChar = readChars(ioCharacter, continueNum);
                if (nameChar != null) {
                    name = new String(nameChar);
                }
            }
            bookName = name;
            if (bookName == null) {
                return false;
            }

            // A short read here passes MIN_VALUE to readChars, whose array allocation throws and
            // ends in the outer catch.
            characters = readChars(ioCharacter, readInt(ioCharacter));
            if (characters == null) {
                return false;
            }
            // Each stream must be at its end after the expected data; any trailing content makes
            // the cache count as invalid.
            boolean fileSizeMatched = false;
            try {
                fileSizeMatched = ioCharacter.read() == -1;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!fileSizeMatched) {
                return false;
            }
            try {
                fileSizeMatched = ioIndex.read() == -1;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!fileSizeMatched) {
                return false;
            }

            return true;
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            if (debug) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (ioCharacter != null) {
                    ioCharacter.close();
                }
                if (ioIndex != null) {
                    ioIndex.close();
                }
            } catch (IOException e) {

                if (debug) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds a value from four chars, taking the low byte of each in little-endian order, as
     * encodeInt wrote them.
     */
    public final int readInt(InputStreamReader ioIndex) {
        char[] data = readChars(ioIndex, 4);
        if (data == null) {
            return Integer.MIN_VALUE;
        }
        int continueNum = 0;
        if (data.length >= 4) {
            continueNum = (int) data[0] & 0xff
                    | ((int) data[1] & 0xff) << 8
                    | ((int) data[2] & 0xff) << 16
                    | ((int) data[3] & 0xff) << 24;
        }
        return continueNum;
    }

    /**
     * Reads a sequence of given number characters from the stream.
     *
     * @param stream the stream to read.
     * @param length the number of characters to read.
     *
     * @return an array of characters, or null if fewer could be read.
     */
    public final char[] readChars(InputStreamReader stream, int length) {
        char[] buffer = new char[length];
        try {
            // A single read call must deliver every char; a short count, including -1 at end of
            // stream, gives null. A length of 0 returns an empty array.
            int bytes = stream.read(buffer);
            if (bytes != length) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return buffer;
    }
}
