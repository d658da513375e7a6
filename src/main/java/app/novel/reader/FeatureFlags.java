package app.novel.reader;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu2.ReaderHelper;
import app.readflow.ReadFlowManager;

/**
 * Switches of the reader's extra features, and the reading time the reading rewards count: the
 * reader reports when reading starts and stops (NovelStatisticListenerImpl), and the reading-flow
 * of ReadFlowManager is started and ended with it.
 */
public final class FeatureFlags {
    /** Whether reading time is counted for the reading rewards. */
    public static boolean enabled = true;
    /** Whether leaving the reader for the bookshelf asks first through the float guide; off unless the app's config turns it on. */
    public static boolean floatGuideEnabled;

    static long readingSince = -1L;
    static long lastReadSeconds;

    private FeatureFlags() {
    }

    public static synchronized void onReadingStarted() {
        readingSince = System.currentTimeMillis();
        lastReadSeconds = 0;
    }

    public static synchronized void onReadingStopped() {
        lastReadSeconds = readingSince > 0 ? (System.currentTimeMillis() - readingSince) / 1000L : 0;
        readingSince = -1L;
    }

    /** The reading flow of the book now open in the reader starts (its gid; -1 without one). */
    public static void startTracking() {
        FBReader reader = ReaderHelper.getFBReader();
        long gid = reader == null || reader.book == null ? -1L : NovelUtility.parseLongSafely(reader.book.id);
        ReadFlowManager.getInstance().startReadFlow(gid, false, "0");
    }

    /** The reading flow ends with the seconds read since reading started, and is uploaded. */
    public static void stopTracking() {
        long seconds;
        synchronized (FeatureFlags.class) {
            seconds = lastReadSeconds;
        }
        ReadFlowManager.getInstance().endReadFlow(seconds, true);
    }
}
