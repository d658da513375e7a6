/*
 * Holds the shared, lazily created text-to-speech reading state: which book item and chapter page
 * is being read, the reading index, and flags and timers around playback. Position updates arrive
 * as text, are parsed, and schedule auto-scroll or page-advance tasks on reader threads.
 * updateMark and updateTimer walk the chapter with findSegment to a character count and compare
 * the result with the page's cursors. They start a timer when the spoken point sits near the page
 * start and act once it has stayed there over 3000 ms. canAdvance and isReady test whether a
 * cursor lies strictly between the page's start and end.
 */
package app.reader.cache;

import app.tts.message.NovelMessageBuilder;
import app.speech.model.BookInfo;
import app.speech.model.PageSegment;
import reader.speed.menu.TtsSpeedController;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.view.PageStyle;
import app.reader.view.PageStyleImpl;
import app.reader.view.TextCursor;
import ixletia.task.ReaderThreads;

public class TtsReadState {
    public BookInfo currentItem;
    public BookInfo nextItem;
    public PageSegment currentChapter;
    public int index = 0;
    public boolean speaking;
    public int mark = -1;
    public long offset = 0;
    public boolean stopped = false;
    public static TtsReadState instance;
    public boolean pending = false;
    public long lastUpdateTime;
    /**
     * Time in ms when the spoken point was first seen near the page start, or -1 when no timer
     * runs; ResetRunnable also clears it.
     */
    public long timerStart = -1;
    public long delayMillis = 2000;
    /**
     * The chapter's length as last told to the player (-1: not yet), whether its reading ended,
     * and whether the player lets the pages turn (with when it stopped them).
     */
    public int maxProgress = -1;
    public boolean chapterFinished;
    public boolean turnPageEnabled = true;
    public long turnPageDisabledTime;

    /**
     * With a next item, returns its page count divided by 5 using integer division, for example 12
     * pages give 2; otherwise it returns -1.
     */
    public int getProgressPercent() {
        if (null != nextItem) {
            return nextItem.pageCount / 5;
        }
        return -1;
    }

    /**
     * Parses the text as a page index; unparsable or negative text leaves all state untouched.
     * Otherwise it sets the index, picks that page from the next item when it has pages, clears
     * pending and stopped, and posts an auto-scroll task with no delay.
     */
    public void setPositionFromText(String text) {
        int v = -1;
        try {
            v = Integer.parseInt(text);
        } catch (Exception e) {
        }
        if (v < 0) return;
        index = v;
        if (null != nextItem && nextItem.pages != null) {
            currentChapter = nextItem.pages.get(v);
        }
        pending = false;
        stopped = false;
        ReaderThreads.postDelayedTask(new AutoScrollTask(this), 0L);
    }

    public final void throttleUpdate() {
        if (ReaderHolder.getInstance().isBusy()) return;
        // Acts at most once per 1000 ms and not at all while the reader holder is busy, then
        // releases the page controller's speed controller if there is one.
        if (System.currentTimeMillis() - lastUpdateTime > 1000) {
            long currentTime = System.currentTimeMillis();
            lastUpdateTime = System.currentTimeMillis();
            TextPageController textPageController = TextPageController.getInstance();
            TtsSpeedController speedController = textPageController.speedController;
            if (speedController != null) {
                speedController.release();
            }
        }
    }

    /**
     * Parses a character offset; invalid or negative text does nothing. With a current chapter,
     * progress is reported as the chapter line index plus the offset in chapter units, for example
     * line index 40 and offset 7 give 47 / 5 = 9. A page-advance task for the offset is then
     * posted with no delay.
     */
    public void jumpToText(String text) {
        int num = -1;
        try {
            num = Integer.parseInt(text);
        } catch (Exception e) {
        }
        if (num < 0) return;
        int position = -1;
        boolean flag = num >= 0 && currentChapter != null;
        if (flag) {
            position = toChapterUnit(currentChapter.lineIndex + num);
        }
        if (-1 != position) {
            NovelMessageBuilder.getInstance().progressChanged(String.valueOf(position));
        }
        int delayTime = 0;
        ReaderThreads.postDelayedTask(new PageAdvanceTask(this, num), delayTime);
    }

    /**
     * Setter helper that returns the value it stored, so callers can assign and test in one
     * expression; setSpeaking works the same way.
     */
    public static boolean setPending(TtsReadState state, boolean b) {
        state.pending = b;
        return b;
    }

    /**
     * Creates the single instance on the first call, taking the lock only while it is still null.
     */
    public static TtsReadState getInstance() {
        if (instance == null) {
            synchronized (TtsReadState.class) {
                if (instance == null) {
                    instance = new TtsReadState();
                }
            }
        }
        return instance;
    }

    public static boolean setSpeaking(TtsReadState state, boolean b) {
        state.speaking = b;
        return b;
    }

    /**
     * Acts only when the spoken point found by findSegment is in the start cursor's paragraph, at
     * most 2 elements past it, and before the end cursor. While not playing it clears the timer.
     * While playing it starts the timer on first sight; once over 3000 ms have passed, it posts a
     * ResetRunnable to the main thread and leaves the timer set for that task to clear.
     */
    public final void updateMark(int pos) {
        TextCursor startCursor = TextPageController.getInstance().getStartCursor();
        TextCursor endCursor = TextPageController.getInstance().getEndCursor();
        TextCursor targetCursor = findSegment(pos);
        boolean sameParagraph = startCursor != null && targetCursor != null && (startCursor.getParagraph() == targetCursor.getParagraph());
        if (sameParagraph) {
            if (targetCursor.elementIndex - startCursor.elementIndex > 2) {
                return;
            }
            boolean isPlaying = ReaderBridge.getInstance().isPlaying();
            boolean isBefore = targetCursor.isBefore(endCursor);
            if (isBefore) {
                long currentTime;
                if (isPlaying) {
                    long previous = timerStart;
                    currentTime = System.currentTimeMillis();
                    if (previous > 0) {
                        if (currentTime - timerStart > 3000) {
                            Runnable task = new ResetRunnable(this);
                            ReaderThreads.runOnMainThread(task);
                        }
                        return;
                    }
                } else {
                    currentTime = -1;
                }
                timerStart = currentTime;
            }
        }
    }

    /**
     * Reads the page's end and start cursors, asking again once for each that is null. With both
     * null and pending set, playback is stopped. While TTS paging is active, the bridge's next
     * item, if any, replaces the start. Returns true only for a non-null cursor strictly after
     * start and before end.
     */
    public final boolean canAdvance(TextCursor cursor) {
        TextCursor end = TextPageController.getInstance().getEndCursor();
        TextCursor start = TextPageController.getInstance().getStartCursor();
        if (end == null) {
            end = TextPageController.getInstance().getEndCursor();
        }
        if (start == null) {
            start = TextPageController.getInstance().getStartCursor();
        }
        if (end == null && start == null && pending) {
            setPending(this, true);
            ReaderBridge.getInstance().stopPlayback();
        }
        if (ShiftPageViewController.isTtsActive()) {
            TextCursor nextCursor = ReaderBridge.getInstance().getNextItem();
            if (nextCursor != null) {
                start = nextCursor;
            }
        }
        return cursor != null && start != null && end != null && cursor.isBefore(end) && start.isBefore(cursor);
    }

    /**
     * Walks from the chapter's start element by element, moving to the next paragraph at each
     * paragraph end, and sums the text length of PageStyleImpl elements until the sum reaches
     * charCount. Because the cursor advances after counting, charCount 10 with elements of lengths
     * 6 and 5 stops just past the second element. The walk ends after 230 steps, so a large count
     * returns the cursor at that bound. Returns null without a current chapter.
     */
    public final TextCursor findSegment(int charCount) {
        if (currentChapter == null) return null;
        TextCursor seg = new TextCursor(currentChapter.startPosition);
        int i = 0;
        int nextCount = 0;
        int maxIncrement = 230;
        while (nextCount < charCount && i < maxIncrement) {
            i++;
            if (seg.isAtParagraphEnd()) {
                seg.nextParagraph();
            }
            PageStyle next = seg.currentElement();
            if (next instanceof PageStyleImpl) {
                String text = next.toString();
                nextCount += text.length();
            }
            seg.advance();
        }
        return seg;
    }

    /**
     * Posts an auto-scroll task to the main thread only if the page controller reports itself
     * available.
     */
    public void checkStart() {
        boolean result = TextPageController.getInstance().isAvailable();
        if (result) {
            Runnable task = new AutoScrollTask(this);
            ReaderThreads.runOnMainThread(task);
        }
    }

    /**
     * Mirrors updateMark, but the spoken point must lie before the start cursor. When not playing,
     * the timer is cleared; on first sight while playing, it starts; after over 3000 ms,
     * throttleUpdate runs and the timer is cleared.
     */
    public final void updateTimer(int charCount) {
        TextCursor startCursor = TextPageController.getInstance().getStartCursor();
        TextCursor targetCursor = findSegment(charCount);
        boolean sameParagraph = startCursor != null && targetCursor != null && startCursor.getParagraph() == targetCursor.getParagraph();
        if (sameParagraph && (targetCursor.elementIndex - startCursor.elementIndex <= 2)) {
            boolean isBefore = targetCursor.isBefore(startCursor);
            if (isBefore) {
                boolean isPlaying = ReaderBridge.getInstance().isPlaying();
                if (!isPlaying) {
                    timerStart = -1;
                } else {
                    if (timerStart > 0) {
                        long now = System.currentTimeMillis();
                        if (now - timerStart > 3000) {
                            throttleUpdate();
                            timerStart = -1;
                        } else {
                            return;
                        }
                    } else {
                        timerStart = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * Same cursor test and pending stop as canAdvance, but without substituting the bridge's next
     * item for the start.
     */
    public final boolean isReady(TextCursor cursor) {
        TextCursor endCursor = TextPageController.getInstance().getEndCursor();
        TextCursor startCursor = TextPageController.getInstance().getStartCursor();
        if (endCursor == null) {
            endCursor = TextPageController.getInstance().getEndCursor();
        }
        if (startCursor == null) {
            startCursor = TextPageController.getInstance().getStartCursor();
        }
        if (endCursor == null && startCursor == null && pending) {
            setPending(this, true);
            ReaderBridge.getInstance().stopPlayback();
        }
        return cursor != null && startCursor != null && endCursor != null && cursor.isBefore(endCursor) && startCursor.isBefore(cursor);
    }

    public final int toChapterUnit(int num) {
        return num / 5;
    }
}
