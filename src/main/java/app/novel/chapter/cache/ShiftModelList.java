/*
 * Keeps the loaded chapter text models of one book in a list sorted by chapter index, plus a
 * sorted list of load-state ranges over chapter indexes, and translates between chapter indexes,
 * "paragraph:element:char" position keys, text cursors and reading progress. addModel is the main
 * writer: it inserts a ChapterInfo and, outside PLAIN_OFFLINE, drops overlapping successors, marks
 * the uncovered gaps EMPTY through addStyledRange and evicts the oldest models once recentPages
 * passes twice the prefetch count. Chapter lookups go through findModelIndex and then check that
 * the hit really covers the index, since the search returns its last probe on a miss.
 * PLAIN_OFFLINE models hold several chapters whose paragraph spans come from the model's
 * BookDirectory, while other types treat the whole model as the chapter's text. The list can be
 * saved and restored through the Preferences wire format or read from a length-prefixed character
 * file.
 */
package app.novel.chapter.cache;

import android.text.TextUtils;
import android.util.Log;

import app.base.util.log.Logger;
import app.reader.util.ReaderUtils;
import app.novel.sdk.wire.ChapterBytes;
import app.novel.sdk.wire.ChapterStreamReader;
import app.reader.model.StringQuad;
import app.reader.preload.task.HudongPreloadTask;
import app.reader.core.api.ReaderController;
import ixletia.task.ReaderThreads;
import app.reader.menu2.ReaderHelper;
import app.reader.book.BookSource;
import reader.manager.ChapterStyle;
import app.model.Preferences;
import app.reader.page2.ReaderPresenter;
import reader.engine.text.model.cursor.PageCursor;
import app.reader.view.PageStyle;
import app.reader.view.PageStyleImpl;
import app.reader.view.TextCursor;
import app.reader.view.TextParagraph;
import app.reader.autoscroll.ShiftPageViewController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class ShiftModelList implements BookSource {
    public String bookId = null;
    public String language = null;
    /**
     * Chapter catalogue used for titles, bookmarks and, in getProgress, the number of chapters;
     * isDirectoryPresent also reads its dirty flag.
     */
    public ChapterList bookDirectory = null;
    public ChapterList cachedDirectory = null;
    /**
     * Sorted by chapterOffset; each ChapterInfo covers chapter indexes from chapterOffset up to
     * chapterOffset + chapterLength, and its model is null when it was evicted or restored without
     * text. The binary searches depend on this order, which addModel keeps on insertion.
     */
    public LinkedList<ChapterInfo> models = new LinkedList();
    /**
     * Chapter styles keyed by ChapterStyle.key, which getChapterContent treats as a chapter index;
     * addModel drops the entry for the chapter it inserts. Stays null after the three-argument
     * constructor until putStyle creates it.
     */
    public ConcurrentHashMap<Integer, ChapterStyle> modelCache;
    /**
     * Ordered by start. In LoadStateRange the end field holds a length: every range here covers start
     * up to start + end.
     */
    public LinkedList<LoadStateRange> rangeList = new LinkedList();
    /**
     * Chooses between the PLAIN_OFFLINE paths, where one model holds several chapters located
     * through its BookDirectory, and the whole-model paths used for every other type; addModel
     * tests this field, not its own readType argument.
     */
    public CatalogType readType = null;
    /**
     * Sum of the text lengths of models added through addModel, less those of overlapping chapters
     * it drops; getProgress divides by it in PLAIN_OFFLINE mode.
     */
    public int totalTextLength = 0;
    public boolean modified;
    /**
     * When false, reset leaves models and rangeList untouched.
     */
    public boolean dirty;
    /**
     * The style most recently passed to putStyle.
     */
    public ChapterStyle currentModel;
    public boolean initialized;
    public boolean isLoading;
    public boolean isSynced = false;
    public boolean isRestored = false;
    /**
     * Chapter ranges as (offset, length) pairs, oldest first; addModel moves a range to the back
     * when it is added again and evicts from the front.
     */
    public LinkedList<IntPair> recentPages = new LinkedList();

    // Binary search over the models by chapter range; returns the last probed index when nothing matches
    public final int findModelIndex(int position) {
        // lower at -1 and upper at size act as exclusive bounds. On an empty list the loop never
        // runs and 0 comes back, so callers compare the result with size and recheck the range
        // themselves.
        int middle = this.models.size() / 2;
        int upper = this.models.size();
        int lower = -1;
        int next;
        for (; lower < middle && middle < upper; middle = next) {
            int start = this.models.get(middle).chapterOffset;
            int end = this.models.get(middle).chapterLength + start;
            if (position >= start && position < end) {
                break;
            }
            // Example with ranges [0,3), [3,5), [5,10): position 7 probes index 1 (3..5), moves up
            // by (3-1)/2 = 1 to index 2 and matches; position 12 at index 2 gets step (3-2)/2 = 0
            // and returns 2 although nothing covers it.
            if (position >= end) {
                int step = (upper - middle) / 2;
                if (step == 0) {
                    return middle;
                }
                next = step + middle;
                lower = middle;
            } else {
                // Position -1 probes index 1, steps down by (1+1)/2 = 1 to index 0, where step
                // (0+1)/2 = 0 returns 0; the result never drops below 0.
                int step = (middle - lower) / 2;
                if (step == 0) {
                    return middle;
                }
                next = middle - step;
                upper = middle;
            }
        }
        return middle;
    }

    public synchronized LoadState getStyleAt(int position) {
        if (this.rangeList.size() <= 0) {
            return LoadState.EMPTY;
        } else {
            // findRangeIndex may hand back a neighbouring range that does not hold position, so
            // the containment test below decides; gaps between ranges and positions past the last
            // range read as EMPTY.
            int index = this.findRangeIndex(position);
            if (index >= 0 && index < this.rangeList.size()) {
                int start = this.rangeList.get(index).start;
                int length = this.rangeList.get(index).end;
                if (position >= start && position < start + length) {
                    return this.rangeList.get(index).style;
                }
            }

            return LoadState.EMPTY;
        }
    }

    // Binary search over the styled ranges; returns the last probed index when nothing matches
    public final int findRangeIndex(int position) {
        // Same search as findModelIndex, with start and start + end (a length) as the half-open
        // bounds. A non-empty list always yields an index in range even without a match, which
        // addRange and addStyledRange use as the insertion neighbour.
        int middle = this.rangeList.size() / 2;
        int upper = this.rangeList.size();
        int lower = -1;
        int next;
        for (; lower < middle && middle < upper; middle = next) {
            int start = this.rangeList.get(middle).start;
            int end = this.rangeList.get(middle).end + start;
            if (position >= start && position < end) {
                break;
            }
            if (position >= end) {
                int step = (upper - middle) / 2;
                if (step == 0) {
                    return middle;
                }
                next = step + middle;
                lower = middle;
            } else {
                int step = (middle - lower) / 2;
                if (step == 0) {
                    return middle;
                }
                next = middle - step;
                upper = middle;
            }
        }
        return middle;
    }

    // Like findModelIndex, but the range end is inclusive and -1 is returned when nothing matches
    public int findContainingModelIndex(int position) {
        int middle = this.models.size() / 2;
        int upper = this.models.size();
        int lower = -1;
        boolean found = false;
        while (lower < middle && middle < upper) {
            int start = this.models.get(middle).chapterOffset;
            int end = this.models.get(middle).chapterLength + start;
            // The end is inclusive, so a boundary index matches whichever neighbour is probed
            // first. Example with [0,3), [3,5), [5,10): position 5 is probed at index 1 first and
            // returns 1, where findModelIndex returns 2.
            if (position >= start && position <= end) {
                found = true;
                break;
            }
            if (position > end) {
                int step = (upper - middle) / 2;
                // A zero step means the window is used up, so -1 is returned instead of the last
                // probe.
                if (step == 0) {
                    break;
                }
                lower = middle;
                middle = step + middle;
            } else {
                int step = (middle - lower) / 2;
                if (step == 0) {
                    break;
                }
                upper = middle;
                middle = middle - step;
            }
        }

        return found ? middle : -1;
    }

    public synchronized int getChapterTextLength(int chapterIndex) {
        // Returns 0 unless a loaded model covers the chapter index.
        int modelIndex = this.findModelIndex(chapterIndex);
        int startParagraph = 0;
        if (modelIndex >= 0 && modelIndex < this.models.size()) {
            ChapterInfo info = this.models.get(modelIndex);
            if (info != null) {
                int chapterOffset = info.chapterOffset;
                int chapterLength = info.chapterLength;
                if (chapterIndex >= chapterOffset && chapterIndex < chapterLength + chapterOffset) {
                    ZLTextModel model = info.model;
                    if (model != null) {
                        // relative is the chapter's place among the chapters sharing this model.
                        int relative = chapterIndex - chapterOffset;
                        BookDirectory directory = model.getBookDirectory();
                        int endParagraph;
                        // In PLAIN_OFFLINE with a non-empty directory the chapter runs from its
                        // own start paragraph to the next chapter's start paragraph, or to the
                        // model's end for the last one; for example relative 2 of 4 spans
                        // getParagraphIndex(2) to getParagraphIndex(3). Other types count the
                        // whole model.
                        if (this.readType == CatalogType.PLAIN_OFFLINE && relative >= 0 && directory != null && directory.getWordCount() > 0) {
                            if (relative > 0) {
                                startParagraph = directory.getParagraphIndex(relative);
                            }
                            if (relative < directory.getWordCount() - 1) {
                                endParagraph = directory.getParagraphIndex(relative + 1);
                            } else {
                                endParagraph = model.getParagraphsNumber();
                            }
                        } else {
                            endParagraph = model.getParagraphsNumber();
                        }
                        // getTextLength is cumulative over paragraphs, so the difference is the
                        // text length between the two paragraphs.
                        return model.getTextLength(endParagraph) - model.getTextLength(startParagraph);
                    }
                }
            }
        }
        return 0;
    }

    public final void addRange(LoadStateRange range) {
        // Ranges with a negative start, a length below 1 or a null style are ignored. Nothing is
        // split here: the range is inserted and overlapping successors are deleted whole, so
        // callers that keep the uncovered parts go through addStyledRange, which pre-splits them.
        if (range != null && range.start >= 0 && range.end >= 1 && range.style != null) {
            int index = 0;
            if (this.rangeList.size() == 0) {
                this.rangeList.add(range);
            } else {
                int found = this.findRangeIndex(range.start);
                if (found >= 0 && found < this.rangeList.size()) {
                    int end = this.rangeList.get(found).start + this.rangeList.get(found).end;
                    // findRangeIndex gives the range holding range.start or its nearest neighbour;
                    // a start at or past that range's end goes after it, otherwise in front of it.
                    if (range.start >= end) {
                        found++;
                    }
                    index = found;
                } else if (found >= 0) {
                    index = this.rangeList.size();
                }
                this.rangeList.add(index, range);
            }
            // Drop following ranges that overlap the inserted one
            while (index < this.rangeList.size() - 1) {
                // Compares the inserted range's end, start + length, with the next range's start;
                // each overlapping successor is removed whole, even if it reaches beyond that end.
                int end = this.rangeList.get(index).start + this.rangeList.get(index).end;
                if (end <= this.rangeList.get(index + 1).start) {
                    break;
                }
                this.rangeList.remove(index + 1);
            }
        }
    }

    public StringQuad getNavigationRange(int chapterIndex) {
        // Returns the chapter's bookmark from bookDirectory, or null when there is no directory or
        // no chapter at that index.
        if (this.bookDirectory != null) {
            ChapterList.ChapterItem chapter = this.bookDirectory.getChapter(chapterIndex);
            if (chapter != null) {
                return chapter.bookmark;
            }
        }

        return null;
    }

    public final int findModelIndexExact(int chapterOffset, int chapterLength) {
        // Matches only a model stored for exactly this offset and length; a model that merely
        // covers chapterOffset gives -1, as do bad arguments and an empty list.
        if (chapterOffset >= 0 && chapterLength >= 1 && this.models.size() != 0) {
            int index = this.findModelIndex(chapterOffset);
            if (index >= 0 && index < this.models.size() && this.models.get(index).chapterOffset == chapterOffset && this.models.get(index).chapterLength == chapterLength) {
                return index;
            }
        }
        return -1;
    }

    public synchronized String getModelTag(int index, int length) {
        // Returns the sourceSite of the exact match, or null.
        int index2 = this.findModelIndexExact(index, length);
        if (index2 >= 0 && index2 < this.models.size()) {
            ChapterInfo item = this.models.get(index2);
            if (item != null) {
                return item.sourceSite;
            }
        }
        return null;
    }

    public synchronized float getProgress(int chapterIndex, String positionKey) {
        // fraction starts at 1.0 so that an element index at or past the paragraph's entry count
        // puts the position at the end of that paragraph; the result is position / total, or 0
        // when total is not positive.
        float fraction = 1.0F;
        int position = 0;
        int total;
        if (this.readType == CatalogType.PLAIN_OFFLINE) {
            // PLAIN_OFFLINE measures characters: position counts the text before this point across
            // all models, total is totalTextLength.
            total = this.totalTextLength;
            int modelIndex = this.findModelIndex(chapterIndex);
            int chapterPosition = 0;
            if (modelIndex >= 0 && modelIndex < this.models.size()) {
                ChapterInfo info = this.models.get(modelIndex);
                if (info != null) {
                    int chapterOffset = info.chapterOffset;
                    int chapterLength = info.chapterLength;
                    ZLTextModel model = info.model;
                    if (chapterIndex >= chapterOffset && chapterIndex < chapterLength + chapterOffset && model != null) {
                        int relative = chapterIndex - chapterOffset;
                        BookDirectory directory = model.getBookDirectory();
                        // startParagraph is this chapter's first paragraph inside the shared
                        // model, so the key's paragraph index is counted from it.
                        int startParagraph = relative > 0 && directory != null && directory.getWordCount() > 0
                                && relative < directory.getWordCount() ? directory.getParagraphIndex(relative) : 0;
                        int paragraphIndex = getParagraphIndexFromKey(positionKey);
                        int elementIndex = getOffsetFromKey(positionKey);
                        int paragraph = paragraphIndex + startParagraph;
                        if (paragraphIndex >= 0 && paragraph < model.getParagraphsNumber()) {
                            int paragraphStart = model.getTextLength(paragraph);
                            int paragraphLength = model.getTextLength(paragraph + 1) - paragraphStart;
                            TextParagraph textParagraph = TextParagraph.create(model, paragraph);
                            if (textParagraph != null && textParagraph.entries.size() > 0) {
                                if (elementIndex < textParagraph.entries.size()) {
                                    if (elementIndex >= 0) {
                                        // Example: key "3:2:0" with startParagraph 0 and paragraph
                                        // 3 starting at 300, 100 characters long with 4 entries,
                                        // gives fraction 0.5 and chapterPosition 350.
                                        fraction = (float) elementIndex / textParagraph.entries.size();
                                    } else {
                                        fraction = 0.0F;
                                    }
                                }
                            } else {
                                fraction = 0.0F;
                            }
                            chapterPosition = (int) (fraction * paragraphLength + paragraphStart);
                        } else {
                            // A paragraph past the model's end counts as the whole model.
                            chapterPosition = model.getTextLength(model.getParagraphsNumber());
                        }
                    }
                }
            }

            if (modelIndex > this.models.size()) {
                modelIndex = this.models.size();
            }

            // Add the text length of all models before this one
            for (int index = 0; index < modelIndex; index++) {
                ZLTextModel model = this.models.get(index).model;
                if (model != null) {
                    chapterPosition += model.getTextLength(model.getParagraphsNumber());
                }
            }
            // Unloaded models before this one add nothing. Example: the chapter lies in the second
            // of two 1000-character models, 350 characters in, so position is 1350 and
            // totalTextLength 2000 gives 0.675.
            position = chapterPosition;
        } else {
            // Other types measure whole chapters: the result is (chapterIndex + fraction within
            // the chapter) divided by the number of directory items, scaled through
            // Integer.MAX_VALUE so both branches share the final division.
            total = Integer.MAX_VALUE;
            float perChapter = -1.0F;
            int paragraphIndex = getParagraphIndexFromKey(positionKey);
            int elementIndex = getOffsetFromKey(positionKey);
            int chapterPosition = 0;
            if (this.bookDirectory != null && this.bookDirectory.items.size() > 0) {
                // perChapter stays -1 without a directory, which leaves position at 0 and the
                // result at 0.
                perChapter = (float) Integer.MAX_VALUE / this.bookDirectory.items.size();
                int modelIndex = this.findModelIndex(chapterIndex);
                if (modelIndex >= 0 && modelIndex < this.models.size()) {
                    ChapterInfo info = this.models.get(modelIndex);
                    if (info != null) {
                        int chapterOffset = info.chapterOffset;
                        int chapterLength = info.chapterLength;
                        ZLTextModel model = info.model;
                        if (chapterIndex >= chapterOffset && chapterIndex < chapterOffset + chapterLength && model != null) {
                            // Here the key's paragraph index counts from the model's first
                            // paragraph; no directory offset is applied.
                            if (paragraphIndex >= 0 && paragraphIndex < model.getParagraphsNumber()) {
                                int paragraphStart = model.getTextLength(paragraphIndex);
                                int paragraphLength = model.getTextLength(paragraphIndex + 1) - paragraphStart;
                                TextParagraph textParagraph = TextParagraph.create(model, paragraphIndex);
                                float paragraphFraction;
                                if (textParagraph != null && textParagraph.entries.size() > 0) {
                                    if (elementIndex >= textParagraph.entries.size()) {
                                        paragraphFraction = 1.0F;
                                    } else if (elementIndex >= 0) {
                                        paragraphFraction = (float) elementIndex / textParagraph.entries.size();
                                    } else {
                                        paragraphFraction = 0.0F;
                                    }
                                } else {
                                    paragraphFraction = 0.0F;
                                }
                                chapterPosition = (int) (paragraphFraction * paragraphLength + paragraphStart);
                            } else {
                                chapterPosition = model.getTextLength(model.getParagraphsNumber());
                            }
                        }
                    }
                }
            }

            if (perChapter >= 0.0F) {
                float chapterProgress;
                if (paragraphIndex < 0) {
                    // A negative paragraph index, as in the "-1:-1:-1" key, means the chapter has
                    // been read to its end.
                    chapterProgress = chapterIndex + 1;
                } else {
                    int chapterTextLength = this.getChapterTextLength(chapterIndex);
                    // When chapterPosition exceeds the chapter length, fraction keeps its 1.0; a
                    // chapter length of 0, as for an unloaded chapter, sets fraction to 0.
                    if (chapterTextLength <= 0 || chapterPosition <= chapterTextLength) {
                        if (chapterTextLength > 0) {
                            fraction = (float) chapterPosition / chapterTextLength;
                        } else {
                            fraction = 0.0F;
                        }
                    }
                    chapterProgress = chapterIndex + fraction;
                }
                // Example: 10 directory items, chapter 4, halfway through: 4.5 * (MAX / 10)
                // divided by MAX returns about 0.45.
                position = (int) (chapterProgress * perChapter);
            }
        }

        if (total > 0) {
            return (float) position / total;
        }
        return 0.0F;
    }

    public synchronized ZLTextModel getModelAt(int chapterOffset, int chapterLength) {
        // Null unless a model is stored for exactly this range and is still loaded.
        int index = this.findModelIndexExact(chapterOffset, chapterLength);
        if (index >= 0 && index < this.models.size()) {
            ChapterInfo info = this.models.get(index);
            if (info != null) {
                return info.model;
            }
        }

        return null;
    }

    public synchronized int getParagraphCount(int chapterOffset, int chapterLength) {
        // 0 when there is no exact match or its model has been released.
        int index = this.findModelIndexExact(chapterOffset, chapterLength);
        if (index >= 0 && index < this.models.size()) {
            ChapterInfo info = this.models.get(index);
            if (info == null) {
                return 0;
            } else {
                ZLTextModel model = info.model;
                return model == null ? 0 : model.getParagraphsNumber();
            }
        } else {
            return 0;
        }
    }

    public final BookItem makePosition(int chapterIndex, String positionKey) {
        // The cursor is null when the chapter's model is not loaded or the key points outside it;
        // the BookItem still carries the chapter index and key.
        TextCursor cursor = this.buildPosition(chapterIndex, positionKey);
        if (this.bookDirectory != null && chapterIndex < this.bookDirectory.items.size()) {
            return new BookItem(cursor, chapterIndex, positionKey);
        } else {
            return new BookItem(cursor, chapterIndex, positionKey);
        }
    }

    public synchronized boolean loadFromFile(String bookId, CatalogType type) {
        // Reads the Preferences file written by saveToFile, converts it with
        // ReaderUtils.toBookSource and copies it in through copyFrom; a missing path or file, or
        // an IOException while parsing, returns false.
        String path = getCacheFilePath(bookId, type);
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream stream = null;

                try {
                    stream = new FileInputStream(file);
                    Preferences data = (Preferences) ((ChapterStreamReader) Preferences.parser).parseFrom(stream);
                    return this.copyFrom(ReaderUtils.toBookSource(data));
                } catch (IOException e) {
                    return false;
                } finally {
                    // Errors on close are ignored because the result is already decided.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                return false;
            }
        }
    }

    public synchronized void addModel(int chapterIndex, int chapterLength, ZLTextModel model, 
                                      CatalogType readType, String sourceSite, String modelSite) {
        // Ranges with a negative index or a length below 1 are ignored.
        if (chapterIndex >= 0 && chapterLength >= 1) {
            Log.d("ShiftPageViewController", "addModel: chapterIndex" + chapterIndex);
            
            // 시프트 페이지 컨트롤러 갱신
            ZLAndroidWidget readerWidget = ShiftPageViewController.getReaderWidget();
            // While TTS is running, the TTS page is pointed at the start key of the chapter being
            // added.
            if (readerWidget != null) {
                ShiftPageViewController shiftPageViewController = readerWidget.getShiftViewController();
                if (ShiftPageViewController.isTtsActive() && shiftPageViewController != null) {
                    shiftPageViewController.updateTtsPage(chapterIndex, encodeKey(0, 0, 0));
                }
            }

            // 챕터 정보 생성
            ChapterInfo newChapter = new ChapterInfo(chapterIndex, chapterLength, model, 
                                                   readType, sourceSite, modelSite);

            // 챕터 삽입 위치 계산
            int insertPosition = 0;
            if (this.models.size() == 0) {
                this.models.add(newChapter);
            } else {
                // Example: with [0,10) and [10,15) stored, adding 12 probes index 1; 12 is below
                // its end 15, so the new chapter goes in front of it at index 1, and the overlap
                // pass below then removes [10,15).
                int modelIndex = this.findModelIndex(chapterIndex);
                if (modelIndex >= 0 && modelIndex < this.models.size()) {
                    ChapterInfo existingChapter = this.models.get(modelIndex);
                    if (chapterIndex >= existingChapter.chapterOffset + existingChapter.chapterLength) {
                        modelIndex++;
                    }
                } else if (modelIndex < 0) {
                    modelIndex = 0;
                } else {
                    modelIndex = this.models.size();
                }
                this.models.add(modelIndex, newChapter);
                insertPosition = modelIndex;
            }
            
            // 스타일 캐시에서 제거
            if (this.modelCache != null && this.modelCache.get(chapterIndex) != null) {
                this.modelCache.remove(chapterIndex);
            }
            
            // 총 텍스트 길이 업데이트
            if (model != null) {
                // getTextLength of the paragraph count is the model's full text length.
                int modelTextLength = model.getTextLength(model.getParagraphsNumber());
                this.totalTextLength += modelTextLength;
            }
            
            // PLAIN_OFFLINE이 아닐 때만 겹침 정리와 메모리 관리
            if (this.readType != CatalogType.PLAIN_OFFLINE) {
                // 겹치는 챕터 제거
                int startPosition = insertPosition;
                // startPosition never advances: each pass compares the new chapter with its
                // current successor and removes that successor, until one starts at or after the
                // new chapter's end.
                while(startPosition < this.models.size() - 1) {
                    ChapterInfo currentChapter = this.models.get(startPosition);
                    ChapterInfo nextChapter = this.models.get(startPosition + 1);
                    if (currentChapter.chapterOffset + currentChapter.chapterLength <= nextChapter.chapterOffset) {
                        break;
                    }
                    
                    ChapterInfo chapterToRemove = this.models.remove(startPosition + 1);
                    if (chapterToRemove != null) {
                        // 최근 페이지에서 제거
                        if (chapterToRemove.model != null) {
                            IntPair pagePos = new IntPair(chapterToRemove.chapterOffset, 
                                                         chapterToRemove.chapterLength);
                            int i = 0;
                            while (i < this.recentPages.size()) {
                                if (pagePos.equals(this.recentPages.get(i))) {
                                    this.recentPages.remove(i);
                                    continue;
                                }
                                i++;
                            }
                        }

                        // 빈 공간을 EMPTY 스타일로 채우기
                        int startPos = chapterToRemove.chapterOffset;
                        int removeEndPos = startPos + chapterToRemove.chapterLength;
                        
                        // Only the removed chapter's parts outside the new chapter become EMPTY.
                        // Example: removing [10,15) for a new [12,13) marks [10,12) here and
                        // [13,15) below, while 12 keeps its own state.
                        if (startPos < newChapter.chapterOffset) {
                            if (removeEndPos > newChapter.chapterOffset) {
                                addStyledRange(startPos, newChapter.chapterOffset - startPos, LoadState.EMPTY);
                            } else {
                                addStyledRange(startPos, chapterToRemove.chapterLength, LoadState.EMPTY);
                            }
                        }
                        
                        int newEndPos = newChapter.chapterOffset + newChapter.chapterLength;
                        if (removeEndPos > newEndPos) {
                            if (chapterToRemove.chapterOffset <= newEndPos) {
                                addStyledRange(newEndPos, removeEndPos - newEndPos, LoadState.EMPTY);
                            } else {
                                addStyledRange(chapterToRemove.chapterOffset, 
                                             chapterToRemove.chapterLength, LoadState.EMPTY);
                            }
                        }

                        // 총 텍스트 길이 감소
                        if (chapterToRemove.model != null) {
                            this.totalTextLength -= chapterToRemove.model
                                .getTextLength(chapterToRemove.model.getParagraphsNumber());
                        }
                    }
                }

                // 최근 페이지 목록 업데이트
                if (model != null) {
                    // Moves this range to the back of recentPages as the most recently used; each
                    // add is preceded by this search, so this path keeps at most one entry per
                    // range.
                    IntPair currentPagePos = new IntPair(chapterIndex, chapterLength);
                    boolean pageExists = false;
                    
                    for(int i = 0; i < this.recentPages.size(); ++i) {
                        if (currentPagePos.equals(this.recentPages.get(i))) {
                            pageExists = true;
                            this.recentPages.remove(i);
                            this.recentPages.add(currentPagePos);
                            break;
                        }
                    }
                    
                    if (!pageExists) {
                        this.recentPages.add(currentPagePos);
                    }
                }

                // 메모리 관리: 최근 페이지 수 제한
                int prefetchNumber = 0;
                ReaderPresenter settings = (ReaderPresenter) ReaderController.instance;
                if (settings != null) {
                    prefetchNumber = settings.prefetchNumber.getValue();
                }
                
                // The cap is twice the prefetch setting, or 12 entries when the setting is below 1
                // or no presenter is available.
                int maxPages = prefetchNumber;
                if (prefetchNumber < 1) {
                    maxPages = 6;
                }
                
                // The loop runs size - 2 * maxPages times; for example 14 entries with maxPages 6
                // evict the two oldest.
                for(int i = this.recentPages.size() - maxPages * 2; i > 0; --i) {
                    if (this.recentPages.size() <= 0) {
                        break;
                    }
                    
                    IntPair toRemove = this.recentPages.removeFirst();
                    int modelIndexToRemove = this.findModelIndex(toRemove.first);
                    
                    // The text is released only if the model at that index still has exactly the
                    // evicted range; the ChapterInfo stays in models with a null model, so lookups
                    // still find the chapter but treat its text as unloaded.
                    if (modelIndexToRemove >= 0 && modelIndexToRemove < this.models.size()) {
                        ChapterInfo chapterToRemove = this.models.get(modelIndexToRemove);
                        if (chapterToRemove != null && 
                            chapterToRemove.chapterOffset == toRemove.first &&
                            chapterToRemove.chapterLength == toRemove.second) {
                            
                            // 모델 메모리 해제
                            chapterToRemove.model = null;
                            // 빈 공간을 EMPTY 스타일로 채우기
                            addStyledRange(toRemove.first, toRemove.second, LoadState.EMPTY);
                        }
                    }
                }

                // 프리로드 태스크 실행
                if (!ReaderHelper.isNovelFinished()) {
                    ReaderThreads.postDelayedTask(
                        new HudongPreloadTask(chapterIndex), 0L);
                }
            }
        }
    }

    public synchronized boolean isDirectoryPresent() {
        // True only when a directory is set and its dirty flag is on; a set but clean directory
        // gives false.
        return this.bookDirectory != null && this.bookDirectory.dirty;
    }

    public synchronized void clearModels() {
        // Releases every text model but keeps the ChapterInfo entries and their ranges, so lookups
        // still find the chapters as unloaded; totalTextLength and recentPages are not changed.
        for (ChapterInfo info : this.models) {
            if (info != null) {
                info.model = null;
            }
        }

        this.rangeList.clear();
    }

    public final boolean copyFrom(BookSource source) {
        if (source == null) {
            return false;
        } else {
            // The source is cast to ShiftModelList, so any other BookSource implementation throws
            // ClassCastException.
            ShiftModelList other = (ShiftModelList) source;
            if (TextUtils.isEmpty(other.bookId)) {
                return false;
            } else if (other.readType == null) {
                return false;
            } else {
                this.bookId = other.bookId;
                this.language = other.language;
                this.readType = other.readType;
                // reset clears models and ranges only when dirty is set; otherwise the source's
                // chapters are appended after the existing ones.
                this.reset();

                // The same ChapterInfo objects are added, not copies, and they bypass addModel, so
                // totalTextLength, rangeList and recentPages are not updated from them.
                for (int i = 0; i < other.models.size(); ++i) {
                    ChapterInfo info = other.getModel(i);
                    if (info != null) {
                        this.models.add(info);
                    }
                }

                return true;
            }
        }
    }

    public synchronized TextCursor buildPosition(int chapterIndex, String key) {
        // Only the paragraph and element parts of the key are read; the cursor's char index is
        // always 0.
        int paraIndex = getParagraphIndexFromKey(key);
        int inParaOffset = getOffsetFromKey(key);
        
        // Find the chapter
        int chapterPos = findModelIndex(chapterIndex);
        if (chapterPos < 0 || chapterPos >= models.size()) {
            return null;
        }
        
        ChapterInfo chapterInfo = models.get(chapterPos);
        if (chapterInfo == null) {
            return null;
        }
        
        int chapterOffset = chapterInfo.chapterOffset;
        int chapterLen = chapterInfo.chapterLength;
        
        // findModelIndex may return a neighbour, so null is returned unless the model really
        // covers chapterIndex and its text is loaded.
        if (chapterIndex < chapterOffset || chapterIndex >= chapterOffset + chapterLen) {
            return null;
        }
        
        ZLTextModel textModel = chapterInfo.model;
        if (textModel == null) {
            return null;
        }
        
        int pos = chapterIndex - chapterOffset;
        BookDirectory bookDir = textModel.getBookDirectory();
        
        int startPara = 0;
        int endPara = textModel.getParagraphsNumber();
        // In PLAIN_OFFLINE the chapter occupies paragraphs startPara up to endPara within the
        // shared model; for other types it is the whole model.
        if (readType == CatalogType.PLAIN_OFFLINE && pos >= 0 && bookDir != null && bookDir.getWordCount() > 0) {
            if (pos > 0) {
                startPara = bookDir.getParagraphIndex(pos);
            }
            
            if (pos < bookDir.getWordCount() - 1) {
                endPara = bookDir.getParagraphIndex(pos + 1);
            }
        }

        // endPara becomes the chapter's last paragraph.
        endPara = endPara - 1;
        // A negative paragraph in the key, as in "-1:-1:-1", puts the cursor after the last entry
        // of that last paragraph, which is the chapter's end.
        if (paraIndex < 0 && endPara >= 0 && endPara < textModel.getParagraphsNumber()) {
            TextParagraph parsedParagraph = TextParagraph.create(textModel, endPara);
            if (parsedParagraph != null) {
                parsedParagraph.start = chapterOffset;
                parsedParagraph.length = chapterLen;
                
                TextCursor cursor = new TextCursor();
                cursor.paragraph = parsedParagraph;
                cursor.elementIndex = 0;
                cursor.charIndex = 0;
                cursor.setPosition(parsedParagraph.entries.size(), 0);
                return cursor;
            }
        } else if (paraIndex >= 0) {
            // The key's paragraph counts from the chapter's first paragraph; for example startPara
            // 40 and key "3:5:0" open paragraph 43, and an index past the model's end returns
            // null.
            int actualParaIndex = startPara + paraIndex;
            if (actualParaIndex < textModel.getParagraphsNumber()) {
                TextParagraph parsedParagraph = TextParagraph.create(textModel, actualParaIndex);
                if (parsedParagraph != null) {
                    parsedParagraph.start = chapterOffset;
                    parsedParagraph.length = chapterLen;
                    
                    // The element index is clamped to 0 through entries.size(), where
                    // entries.size() is the position after the last entry.
                    if (inParaOffset > parsedParagraph.entries.size()) {
                        inParaOffset = parsedParagraph.entries.size();
                    } else if (inParaOffset < 0) {
                        inParaOffset = 0;
                    }
                    
                    TextCursor cursor = new TextCursor();
                    cursor.paragraph = parsedParagraph;
                    cursor.elementIndex = 0;
                    cursor.charIndex = 0;
                    cursor.setPosition(inParaOffset, 0);
                    return cursor;
                }
            }
        }

        return null;
    }

    public synchronized int getPositionFromBookIndex(int chapterOffset, int chapterLength, int paragraphIndex) {
        // Maps a paragraph of a shared PLAIN_OFFLINE model to an absolute chapter index through
        // getCurrentChapterIndex, so offset 20 and sub-index 3 give 23; other types, or no loaded
        // model for exactly this range, return chapterOffset.
        if (this.readType == CatalogType.PLAIN_OFFLINE) {
            // Find the model stored for exactly this chapter range
            int pos = findModelIndexExact(chapterOffset, chapterLength);
            
            if (models != null && pos >= 0 && pos < models.size()) {
                ZLTextModel textModel = models.get(pos).model;
                if (textModel != null) {
                    // Get the chapter index from the text model
                    int trueChapterIndex = textModel.getCurrentChapterIndex(paragraphIndex);
                    return chapterOffset + trueChapterIndex;
                }
            }
        }
        
        return chapterOffset;
    }

    public synchronized String getTitleAt(int chapterIndex) {
        // Empty string, not null, when the title is unknown.
        if (this.bookDirectory != null) {
            ChapterList.ChapterItem chapter = this.bookDirectory.getChapter(chapterIndex);
            if (chapter != null) {
                return chapter.chapterName;
            }
        }
        
        return "";
    }

    public synchronized String getPositionKey(int chapterIndex, int offset) {
        // Find the model that encompasses the specified chapter
        int pos = findModelIndex(chapterIndex);
        if (pos >= 0 && pos < models.size()) {
            ChapterInfo chapterInfo = models.get(pos);
            if (chapterInfo != null) {
                int chapterOffset = chapterInfo.chapterOffset;
                int chapterLen = chapterInfo.chapterLength;
                
                if (chapterIndex >= chapterOffset && chapterIndex < chapterOffset + chapterLen) {
                    ZLTextModel textModel = chapterInfo.model;
                    if (textModel != null) {
                        int pos2 = chapterIndex - chapterOffset;
                        BookDirectory bookDir = textModel.getBookDirectory();
                        
                        int startPara = 0;
                        int endPara = textModel.getParagraphsNumber();
                        if (readType == CatalogType.PLAIN_OFFLINE && pos2 >= 0 && bookDir != null && bookDir.getWordCount() > 0) {
                            if (pos2 > 0) {
                                startPara = bookDir.getParagraphIndex(pos2);
                            }
                            
                            if (pos2 < bookDir.getWordCount() - 1) {
                                endPara = bookDir.getParagraphIndex(pos2 + 1);
                            }
                        }

                        // "-1:-1:-1" is the end-of-chapter key, since buildPosition and
                        // getProgress read a negative paragraph as the chapter's end; negative
                        // offsets and offsets at or past the chapter's text length both get it.
                        if (offset < 0) {
                            return encodeKey(-1, -1, -1);
                        }
                        
                        int endParaTextLen = textModel.getTextLength(endPara);
                        int startParaTextLen = textModel.getTextLength(startPara);
                        
                        if (offset >= (endParaTextLen - startParaTextLen)) {
                            return encodeKey(-1, -1, -1);
                        }
                        
                        // Linear scan for the paragraph containing the offset
                        int currentPara = startPara + 1;
                        while (currentPara <= endPara && offset >= textModel.getTextLength(currentPara) - startParaTextLen) {
                            currentPara++;
                        }
                        currentPara--;
                        
                        int paraOffset = offset - (textModel.getTextLength(currentPara) - startParaTextLen);
                        int paraLen = textModel.getTextLength(currentPara + 1) - textModel.getTextLength(currentPara);
                        int key0 = currentPara - startPara;
                        int key1 = 0;
                        int key2 = 0;
                        
                        TextParagraph paragraph = TextParagraph.create(textModel, currentPara);
                        if (paragraph != null) {
                            // The element is estimated in proportion to the characters: 50 of 200
                            // characters with 8 entries gives element 2, so the key is "1:2:0".
                            // The paraOffset < paraLen test also keeps paraLen above zero before
                            // dividing.
                            if (paraOffset > paraLen && paragraph.entries.size() > 0) {
                                key1 = paragraph.entries.size() - 1;
                            } else if (paraOffset < paraLen && paraOffset >= 0 && paragraph.entries.size() > 0) {
                                key1 = (int) ((float) paraOffset / paraLen * paragraph.entries.size());
                                if (key1 > paragraph.entries.size()) {
                                    key1 = paragraph.entries.size() - 1;
                                }
                            }
                        }
                        
                        return encodeKey(key0, key1, key2);
                    }
                }
            }
        }

        // Without a loaded model covering the chapter, a positive offset maps to the chapter's
        // start and 0 or less to the end key.
        if (offset > 0) {
            return encodeKey(0, 0, 0);
        }
        
        return encodeKey(-1, -1, -1);
    }

    public synchronized String getPositionKeyFor(int chapterIndex, TextCursor cursor) {
        // A null or empty cursor maps to the chapter's start.
        if (cursor == null || cursor.isEmpty()) {
            return encodeKey(0, 0, 0);
        }
        
        // Find the model that encompasses the specified chapter
        int pos = findModelIndex(chapterIndex);
        if (pos >= 0 && pos < models.size()) {
            ChapterInfo chapterInfo = models.get(pos);
            if (chapterInfo != null) {
                int chapterOffset = chapterInfo.chapterOffset;
                int chapterLen = chapterInfo.chapterLength;
                
                if (chapterIndex >= chapterOffset && chapterIndex < chapterOffset + chapterLen) {
                    ZLTextModel textModel = chapterInfo.model;
                    if (textModel != null) {
                        int pos2 = chapterIndex - chapterOffset;
                        BookDirectory bookDir = textModel.getBookDirectory();
                        
                        int startPara = 0;
                        // Only a chapter after the first one inside a PLAIN_OFFLINE model gets a
                        // non-zero startPara.
                        if (readType == CatalogType.PLAIN_OFFLINE && pos2 > 0 && bookDir != null && bookDir.getWordCount() > 0) {
                            if (pos2 < bookDir.getWordCount()) {
                                startPara = bookDir.getParagraphIndex(pos2);
                            }
                        }

                        // cursor.getOffset() is taken as the paragraph index in the model, so
                        // subtracting startPara makes it relative to the chapter; the char part is
                        // written as 0. Without a covering loaded model the start key is returned.
                        return encodeKey(cursor.getOffset() - startPara, cursor.elementIndex, 0);
                    }
                }
            }
        }

        return encodeKey(0, 0, 0);
    }

    public synchronized BookItem getPositionFromBook(Book book) {
        if (book == null || this.models == null) {
            return null;
        }
        
        // Check if book has valid chapter index and offset
        int chapterIndex = book.getChapterIndex();
        String offsetKey = book.getChapterOffset();
        if (chapterIndex >= 0 && !TextUtils.isEmpty(offsetKey)) {
            return makePosition(chapterIndex, offsetKey);
        }
        
        // Handle old format position
        int positionType = book.getOldReadPositionType();
        String position = book.getOldReadPosition();
        
        switch (positionType) {
            case 0: // Start value stored in the first model
                int chapterIdx = 0;
                // For a timed model the stored startTime becomes the offset for
                // getPositionFromOffset; every other case opens chapter 0 at its start.
                int pos = findModelIndex(chapterIdx);
                
                if (pos >= 0 && pos < models.size()) {
                    ChapterInfo chapterInfo = models.get(pos);
                    if (chapterInfo != null) {
                        ZLTextModel textModel = chapterInfo.model;
                        if (textModel != null && textModel instanceof TimedTextModel) {
                            long time = ((TimedTextModel)textModel).startTime;
                            return getPositionFromOffset(chapterIdx, time);
                        }
                    }
                }
                
                return makePosition(0, encodeKey(0, 0, 0));
                
            case 1: // "paragraph_element_char" position
                if (!TextUtils.isEmpty(position)) {
                    // The old position string is split on underscores; exactly three numeric parts
                    // are needed, and they are applied to chapter 0. Malformed input opens chapter
                    // 0 at its start.
                    String[] parts = position.split("_");
                    if (parts != null && parts.length == 3) {
                        try {
                            int paraIdx = Integer.parseInt(parts[0]);
                            int elemIdx = Integer.parseInt(parts[1]);
                            int charIdx = Integer.parseInt(parts[2]);
                            return getPositionFromIndex(0, paraIdx, elemIdx, charIdx);
                        } catch (NumberFormatException e) {
                            return makePosition(0, encodeKey(0, 0, 0));
                        }
                    }
                }
                return makePosition(0, encodeKey(0, 0, 0));
                
            case 2: // "chapter_offset" position
                if (!TextUtils.isEmpty(position)) {
                    String[] parts = position.split("_");
                    if (parts != null && parts.length == 2) {
                        try {
                            int chapter = Integer.valueOf(parts[0]);
                            // parseLongOrDefault reads the second part; a negative chapter index
                            // falls back to chapter 0.
                            long time = ReaderHelper.parseLongOrDefault(parts[1]);
                            if (chapter >= 0) {
                                return getPositionFromOffset(chapter, time);
                            }
                        } catch (NumberFormatException e) {
                            // Fall through to default
                        }
                    }
                }
                return makePosition(0, encodeKey(0, 0, 0));
                
            default:
                return makePosition(0, encodeKey(0, 0, 0));
        }
    }

    // Position from a chapter index and a long offset inside the chapter's model
    public final BookItem getPositionFromOffset(int chapterIndex, long offset) {
        // Only timed models produce a cursor; any other model, or a chapter not covered by a
        // loaded model, gets the cursor-less BookItem at the end of the method.
        int pos = findModelIndex(chapterIndex);
        
        if (pos >= 0 && pos < models.size()) {
            ChapterInfo chapterInfo = models.get(pos);
            if (chapterInfo != null) {
                int chapterOffset = chapterInfo.chapterOffset;
                int chapterLen = chapterInfo.chapterLength;
                
                if (chapterIndex >= chapterOffset && chapterIndex < chapterOffset + chapterLen) {
                    ZLTextModel textModel = chapterInfo.model;
                    if (textModel != null && textModel instanceof TimedTextModel) {
                        TimedTextModel timedModel = (TimedTextModel)textModel;
                        PageCursor found;
                        
                        // No pages give no cursor; an offset of 0 or less starts at the model's
                        // first position.
                        if (timedModel.pageCount <= 0) {
                            found = null;
                        } else if (offset <= 0L) {
                            found = timedModel.findPosition(0, 0, 0);
                        } else {
                            TextCursor newCursor = new TextCursor();
                            // target is the paragraph findIndex picks from timeOffsets for this
                            // offset, and lengthSum is the amount offset lies past that
                            // paragraph's start time.
                            int target = timedModel.findIndex(timedModel.timeOffsets, timedModel.pageCount, offset, true);
                            long lengthSum = offset - timedModel.getTimeAt(target);
                            TextParagraph paragraph = TextParagraph.create(timedModel, target);
                            newCursor.setParagraph(paragraph);
                            int paraCount = paragraph.entries.size();
                            int i = 0;
                            int accumulatedLength = 0;
                            // Entry lengths are summed until they reach lengthSum, and the loop
                            // index becomes the element. Example: lengthSum 25 with three entries
                            // of length 10 sums 10, 20, 30 and stops at element 3, while lengthSum
                            // 20 stops at element 2. Entries that are not PageStyleImpl add
                            // nothing.
                            for (; i < paraCount && lengthSum > accumulatedLength; ++i) {
                                PageStyle entry = paragraph.getEntry(i);
                                if (entry != null && entry instanceof PageStyleImpl) {
                                    accumulatedLength += ((PageStyleImpl) entry).length;
                                }
                            }
                            
                            newCursor.setPosition(i, 0);
                            found = newCursor;
                        }

                        TextCursor cursor = (TextCursor) found;
                        if (cursor != null) {
                            TextParagraph paragraph = cursor.paragraph;
                            if (paragraph != null) {
                                paragraph.start = chapterInfo.chapterOffset;
                                paragraph.length = chapterInfo.chapterLength;
                            }
                            // bookPos is the absolute chapter index of the cursor's paragraph; the
                            // directory entry at bookPos supplies startPara so that the key is
                            // relative to that chapter, and key0 is clamped to 0.
                            int bookPos = getPositionFromBookIndex(chapterOffset, chapterLen, cursor.getOffset());
                            BookDirectory bookDir = textModel.getBookDirectory();
                            int startPara = 0;

                            if (bookDir != null && bookPos > 0 && bookDir.getWordCount() > 0) {
                                if (bookPos < bookDir.getWordCount()) {
                                    startPara = bookDir.getParagraphIndex(bookPos);
                                }
                            }
                            
                            int key0 = cursor.getOffset() - startPara;
                            if (key0 < 0) {
                                key0 = 0;
                            }
                            
                            int key1 = cursor.elementIndex;
                            int key2 = cursor.charIndex;
                            return new BookItem(cursor, bookPos, encodeKey(key0, key1, key2));
                        }
                    }
                }
            }
        }
        
        // Fallback: no cursor, the requested chapter if the directory has it, else chapter 0, at
        // the start key.
        if (bookDirectory != null && chapterIndex >= 0 && chapterIndex < bookDirectory.items.size()) {
            return new BookItem(null, chapterIndex, encodeKey(0, 0, 0));
        } else {
            return new BookItem(null, 0, encodeKey(0, 0, 0));
        }
    }

    // Position from paragraph, element and char indexes
    public final BookItem getPositionFromIndex(int chapterIndex, int paraIndex, int elementIndex, int charIndex) {
        // Same flow as getPositionFromOffset, but the paragraph, element and char indexes are
        // given, so no time lookup is needed; only timed models produce a cursor.
        int pos = findModelIndex(chapterIndex);
        
        if (pos >= 0 && pos < models.size()) {
            ChapterInfo chapterInfo = models.get(pos);
            if (chapterInfo != null) {
                int chapterOffset = chapterInfo.chapterOffset;
                int chapterLen = chapterInfo.chapterLength;
                
                if (chapterIndex >= chapterOffset && chapterIndex < chapterOffset + chapterLen) {
                    ZLTextModel textModel = chapterInfo.model;
                    if (textModel != null && textModel instanceof TimedTextModel) {
                        TimedTextModel timedModel = (TimedTextModel) textModel;
                        TextCursor cursor = new TextCursor();
                        cursor.setParagraph(TextParagraph.create(timedModel, paraIndex));
                        cursor.setPosition(elementIndex, charIndex);
                        
                        TextParagraph paragraph = cursor.paragraph;
                        if (paragraph != null) {
                            paragraph.start = chapterInfo.chapterOffset;
                            paragraph.length = chapterInfo.chapterLength;
                        }
                        // The paragraph index is model-wide; bookPos maps it to the absolute
                        // chapter, and key0 is rebased to that chapter's first paragraph.
                        int bookPos = getPositionFromBookIndex(chapterOffset, chapterLen, paraIndex);
                        BookDirectory bookDir = textModel.getBookDirectory();
                        int startPara = 0;

                        if (bookDir != null && bookPos > 0 && bookDir.getWordCount() > 0) {
                            if (bookPos < bookDir.getWordCount()) {
                                startPara = bookDir.getParagraphIndex(bookPos);
                            }
                        }
                        
                        int key0 = cursor.getOffset() - startPara;
                        if (key0 < 0) {
                            key0 = 0;
                        }

                        int key1 = cursor.elementIndex;
                        int key2 = cursor.charIndex;
                        return new BookItem(cursor, bookPos, encodeKey(key0, key1, key2));
                    }
                }
            }
        }

        if (bookDirectory != null && chapterIndex < bookDirectory.items.size() && chapterIndex >= 0) {
            return new BookItem(null, chapterIndex, encodeKey(0, 0, 0));
        } else {
            return new BookItem(null, 0, encodeKey(0, 0, 0));
        }
    }


    public synchronized boolean loadModelList(String bookId, CatalogType type) {
        // Reads a character-based list file: bookId, language and read type, a chapter count, then
        // for each chapter its offset, length, read type, sourceSite and modelSite.
        String filePath = null;
        if (!TextUtils.isEmpty(bookId) && type != null) {
            int readTypeValue = readTypeToInt(type);
            filePath = Paths.cacheDirectory() + File.separator + bookId + "_" + readTypeValue + ".mlinfo";
        }
        
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            } else {
                InputStreamReader reader = null;

                try {
                    // Every int is 4 chars decoded by ReaderUtils.bytesToInt and every string is
                    // an int length followed by that many chars, so the file is read as UTF-8 in
                    // exactly this field order.
                    reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                    this.bookId = this.readString(reader);
                    this.language = this.readString(reader);
                    this.readType = this.readReadType(reader);
                    int count = this.readInt(reader);
                    if (count > 0) {
                        do {
                            ChapterInfo chapter = null;
                            int offset = this.readInt(reader);
                            int length = this.readInt(reader);
                            CatalogType readType = this.readReadType(reader);
                            String sourceSite = this.readString(reader);
                            String modelSite = this.readString(reader);
                            
                            // All five fields are read before this check, so a rejected entry
                            // still leaves the reader aligned on the next one.
                            if (offset >= 0 && length > 0) {
                                chapter = new ChapterInfo(offset, length, null, 
                                                        readType, sourceSite, modelSite);
                            }

                            // Entries go through addModel without text, which keeps models sorted
                            // and trims overlaps; outside PLAIN_OFFLINE it also queues a preload
                            // task for each entry. While TTS is active the entries are read but
                            // not added.
                            if (chapter != null && !ShiftPageViewController.isTtsActive()) {
                                this.addModel(chapter.chapterOffset, chapter.chapterLength, 
                                           chapter.model, chapter.readType, chapter.sourceSite, chapter.modelSite);
                            }

                            --count;
                        } while(count > 0);
                    }

                    // Returns true even when count is 0.
                    return true;
                } catch (IOException e) {
                    // A decode failure arrives as UnsupportedEncodingException, an IOException,
                    // and returns false; fields read before it keep their new values.
                    return false;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }
 
    public synchronized void addStyledRange(int start, int length, LoadState style) {
        // Overwrites the state from start up to start + length while keeping the parts of
        // overlapped ranges outside it, where addRange would delete overlapped successors whole.
        if (start >= 0 && length >= 1 && style != null) {
            LoadStateRange newRange = new LoadStateRange(start, length, style);
            if (rangeList.size() == 0) {
                addRange(newRange);
            } else {
                // The scan starts at the range found for start, so earlier ranges that end at or
                // before start are untouched.
                int rangeIndex = findRangeIndex(newRange.start);
                ArrayList<LoadStateRange> rangesToAdd = new ArrayList<>();
                rangesToAdd.add(newRange);
                int newRangeEnd = start + length;
                int i;
                // Keep the parts of existing ranges that stick out of the new range
                for(i = rangeIndex; i >= 0 && i < rangeList.size(); ++i) {
                    int rangeStart = rangeList.get(i).start;
                    int rangeEnd = rangeStart + rangeList.get(i).end;
                    if (newRangeEnd <= rangeStart) {
                        break;
                    }

                    // A range that runs past the new end keeps its tail from newRangeEnd; a range
                    // that starts before start keeps its head up to start.
                    if (newRangeEnd > rangeStart && newRangeEnd < rangeEnd) {
                        rangesToAdd.add(new LoadStateRange(newRangeEnd, rangeEnd - newRangeEnd, rangeList.get(i).style));
                    }

                    if (start >= rangeEnd) {
                        continue;
                    }

                    if (start > rangeStart && start < rangeEnd) {
                        rangesToAdd.add(new LoadStateRange(rangeStart, start - rangeStart, rangeList.get(i).style));
                    }
                }

                // Example: with one range A over [0,10), adding B at 5 with length 3 collects B,
                // A's tail [8,10) and A's head [0,5). Adding B first deletes A whole; the two
                // pieces then go back in by start, giving [0,5) A, [5,8) B, [8,10) A.
                for(i = 0; i < rangesToAdd.size(); ++i) {
                    addRange(rangesToAdd.get(i));
                }
            }
        }
    }

    // Position keys have the form "paragraph:element:char"
    public static int getParagraphIndexFromKey(String position) {
        // Empty keys, keys without exactly three colon-separated parts and non-numeric parts all
        // give 0, so a malformed key reads as paragraph 0; "-1:-1:-1" gives -1.
        if (!TextUtils.isEmpty(position)) {
            String[] parts = position.split(":");
            if (parts != null && parts.length == 3) {
                try {
                    return Integer.valueOf(parts[0]);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public static int getOffsetFromKey(String position) {
        // Reads the middle part, the element index, with the same fallback to 0.
        if (!TextUtils.isEmpty(position)) {
            String[] parts = position.split(":");
            if (parts != null && parts.length == 3) {
                try {
                    return Integer.valueOf(parts[1]);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public static int getCharIndexFromKey(String position) {
        // Reads the third part, the char index, with the same fallback to 0.
        if (!TextUtils.isEmpty(position)) {
            String[] parts = position.split(":");
            if (parts != null && parts.length == 3) {
                try {
                    return Integer.valueOf(parts[2]);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public static String encodeKey(int paraIndex, int elementIndex, int charIndex) {
        // encodeKey(3, 2, 0) gives "3:2:0", which the three parsers above split back apart.
        return paraIndex + ":" + elementIndex + ":" + charIndex;
    }

    public synchronized boolean saveToFile(String bookId, CatalogType type) {
        String fileName = getCacheFilePath(bookId, type);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        } else {
            File file = new File(fileName);
            FileOutputStream stream = null;

            try {
                // The data is built before the file is opened, so a failed conversion leaves any
                // existing file untouched; a failure while writing can leave it truncated.
                ChapterBytes data = ReaderUtils.toPreferences(this);
                if (data == null) {
                    return false;
                }

                stream = new FileOutputStream(file);
                stream.write(data.toByteArray());
                stream.flush();
                return true;
            } catch (Throwable e) {
                return false;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }

    public final int readInt(InputStreamReader reader) throws IOException {
        // Four chars make one int; readChars returns null only for a null reader, which is
        // reported as a decode failure.
        char[] bytes = readChars(reader, 4);
        if (bytes == null) {
            throw new UnsupportedEncodingException("decode model list int value failed!");
        } else {
            return ReaderUtils.bytesToInt(bytes);
        }
    }

    public final String readString(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        } else {
            // A length of 0 or less reads as a null string; lengths above 1024 are rejected as
            // corrupt.
            int length = this.readInt(reader);
            if (length <= 0) {
                return null;
            } else if (length > 1024) {
                throw new UnsupportedEncodingException("decode model list string failed!");
            } else {
                char[] bytes = this.readChars(reader, length);
                return bytes != null ? new String(bytes) : null;
            }
        }
    }

    public final char[] readChars(InputStreamReader reader, int length) throws IOException {
        if (reader != null && length > 0) {
            if (length > 1024) {
                throw new UnsupportedEncodingException("decode model list char array failed!");
            } else {
                char[] chars = new char[length];
                // A single read call must fill the whole array; any shorter read, end of stream
                // included, counts as a decode failure.
                if (reader.read(chars) != length) {
                    throw new UnsupportedEncodingException("decode model list char array failed!");
                } else {
                    return chars;
                }
            }
        } else {
            return null;
        }
    }

    public final CatalogType readReadType(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        } else {
            // Negative values are rejected; unknown non-negative values become ORGANIZED_ONLINE
            // through toReadType.
            int value = this.readInt(reader);
            if (value < 0) {
                throw new UnsupportedEncodingException("decode model list read type failed!");
            } else {
                return toReadType(value);
            }
        }
    }

    public synchronized void reset() {
        // Clears only when dirty; totalTextLength, recentPages and modelCache are kept either way.
        if (this.dirty) {
            this.models.clear();
            this.rangeList.clear();
        }
    }

    public static int readTypeToInt(CatalogType readType) {
        if (readType == null) {
            return 0;
        } else {
            // Uses the enum's ordinal: 1 to 4 map to themselves and everything else, null
            // included, to 0. toReadType(readTypeToInt(t)) returns t only if CatalogType declares
            // its constants in the order toReadType expects.
            switch (readType.ordinal()) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                default:
                    return 0;
            }
        }
    }

    public static CatalogType toReadType(int value) {
        // Reverses readTypeToInt for file values: 0 and any unknown value give ORGANIZED_ONLINE.
        switch (value) {
            case 1:
                return CatalogType.PLAIN_OFFLINE;
            case 2:
                return CatalogType.ORGANIZED_OFFLINE;
            case 3:
                return CatalogType.ORGANIZED_MIXTURE;
            case 4:
                return CatalogType.LOCAL_TXT;
            default:
                return CatalogType.ORGANIZED_ONLINE;
        }
    }

    public static CatalogType toReadTypeShifted(int value) {
        // Same constants one step lower than in toReadType: 0 is PLAIN_OFFLINE and 1 is
        // ORGANIZED_ONLINE; values past 4 still give ORGANIZED_ONLINE.
        switch(value) {
            case 0:
                return CatalogType.PLAIN_OFFLINE;
            case 1:
                return CatalogType.ORGANIZED_ONLINE;
            case 2:
                return CatalogType.ORGANIZED_OFFLINE;
            case 3:
                return CatalogType.ORGANIZED_MIXTURE;
            case 4:
                return CatalogType.LOCAL_TXT;
            default:
                return CatalogType.ORGANIZED_ONLINE;
        }
    }

    public static String getCacheFilePath(String bookId, CatalogType type) {
        // Null for an empty bookId or a null type; otherwise the cache directory plus
        // "bookId_typeValue", finished by Logger.buildFileName with the "_pb" and ".mlinfo" parts.
        // loadFromFile and saveToFile both use this name, so the two agree on the file.
        if (!TextUtils.isEmpty(bookId) && type != null) {
            int readTypeValue = readTypeToInt(type);
            StringBuilder path = new StringBuilder();
            path.append(Paths.cacheDirectory());
            path.append(File.separator);
            path.append(bookId);
            path.append("_");
            path.append(readTypeValue);

            String fileType = "_pb";
            return Logger.buildFileName(path, fileType, ".mlinfo");
        } else {
            return null;
        }
    }

    public synchronized void setCachedDirectory(ChapterList chapterList) {
        cachedDirectory = chapterList;
    }

    public synchronized void setBookDirectory(ChapterList chapterList) {
        // Replaces the catalogue used by titles, bookmarks and progress.
        bookDirectory = chapterList;
    }

    /**
     * The text of the chapter at the index; "" when it is not loaded.
     */
    public String getChapterContent(int chapterIndex) {
        ChapterStyle style = getModelByKey(chapterIndex);
        return style == null || style.content == null ? "" : style.content;
    }

    public ChapterStyle getModelByKey(int key) {
        // Null when the cache has not been created or holds nothing for the key.
        return modelCache != null ? modelCache.get(key) : null;
    }

    public void putStyle(ChapterStyle style) {
        // Also records the style as currentModel; the cache is created on first use because the
        // three-argument constructor leaves it null.
        currentModel = style;
        if (modelCache == null) {
            modelCache = new ConcurrentHashMap<>();
        }

        modelCache.put(style.key, style);
    }

    public ShiftModelList() {
        // Only this constructor creates modelCache up front.
        this.modelCache = new ConcurrentHashMap<>();
    }

    public ShiftModelList(String bookId, String language, CatalogType readType) {
        // modelCache is not created here; it stays null until putStyle, and getModelByKey returns
        // null meanwhile.
        this.bookId = bookId;
        this.language = language;
        this.bookDirectory = null;
        this.cachedDirectory = null;
        this.models = new LinkedList();
        this.rangeList = new LinkedList();
        this.readType = readType;
        this.totalTextLength = 0;
        this.isSynced = false;
        this.isRestored = false;
    }

    @Override
    public String toString() {
        // Produces {Id:…,Language:…,BookDirectory:…,ModelList:[…],ReadType:n}, with the type
        // written as its readTypeToInt value.
        StringBuilder builder = new StringBuilder();
        builder.append(Logger.startBuilder("{Id:").append(this.bookId).toString());
        builder.append(",Language:" + this.language);
        if (this.bookDirectory != null) {
            builder.append(Logger.startBuilder(",BookDirectory:").append(this.bookDirectory.toString()).toString());
        } else {
            builder.append(",BookDirectory:null");
        }

        builder.append(",ModelList:[");

        for (int i = 0; i < this.models.size(); ++i) {
            if (i > 0) {
                builder.append(",");
            }
            ChapterInfo info = this.models.get(i);
            builder.append(info != null ? info.toString() : "null");
        }

        builder.append("]");
        if (this.readType != null) {
            builder.append(",ReadType:" + readTypeToInt(this.readType));
        } else {
            builder.append(",ReadType:null");
        }

        builder.append("}");
        return builder.toString();
    }

    public ChapterInfo getModel(int index) {
        // Out-of-range indexes give null instead of throwing.
        return index >= 0 && index < this.models.size() ? this.models.get(index) : null;
    }

}
