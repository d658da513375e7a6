/*
 * Process-wide manager that runs story download tasks and decodes downloaded story files.
 * getInstance lazily builds one instance with the application context, and that constructor
 * creates the static queue and executor that enqueue submits DownloadController tasks to, so an
 * instance must exist before enqueue is used. processStoryFile is static: it consumes the
 * ChapterIndex registered for an id in pendingTasks, memory-maps the downloaded file and passes it
 * to a DiffUtility decoder chosen by the mode argument, returning a status code. saveStory
 * forwards values to the bridge delegate's statistic recorder.
 */
package app.core.novel.book;

import android.content.ContentValues;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.novel.discovery.ui.NovelEventMarker;
import app.novel.reader.ChapterIndex;
import app.novel.reader.DiffUtility;
import app.novel.reader.DownloadController;
import ud264.ud248.ud6e0.ub488.novel.NovelBridge;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.sdk.store.bridge.NovelEventHandler;

public final class DownloadStoryManager {

    public final static boolean        DEBUG         = NovelRuntime.debugEnabled;

    public static DownloadStoryManager instance;

    /**
     * Application context, which lives as long as the process, so the static instance does not
     * hold onto an Activity.
     */
    public Context                     context;

    public static List<Long>           sStoryId      = new ArrayList<Long>();

    static {
        // 仅分配，未保留引用
        new ArrayList<Long>();
    }

    public static Object               sLockObj      = new Object();

    /**
     * ChapterIndex waiting for its downloaded file, keyed by download id; the shown access
     * synchronizes on the map itself.
     */
    public static HashMap<Long, ChapterIndex> pendingTasks  = new HashMap<Long, ChapterIndex>();

    public static HashMap<Long, ChapterIndex> activeTasks   = new HashMap<Long, ChapterIndex>();

    public static BlockingQueue<Runnable> taskQueue;

    public static ThreadPoolExecutor   executor;

    /**
     * The first caller's context wins; contexts passed on later calls are ignored.
     */
    public static DownloadStoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadStoryManager.class) {
                if (instance == null)
                    instance = new DownloadStoryManager(context);
            }
        }

        return instance;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public DownloadStoryManager(Context context) {
        super();
        this.context = context.getApplicationContext();

        taskQueue = new LinkedBlockingQueue<Runnable>();
        // With a core size of 0 and an unbounded queue, the pool never grows past one worker:
        // tasks run one at a time and the worker exits after 60 seconds idle. Each construction
        // replaces the static queue and executor.
        executor = new ThreadPoolExecutor(0, 5, 60, TimeUnit.SECONDS, taskQueue);
    }

    public void enqueue(ContentValues values) {
        DownloadController task = new DownloadController(context, values);
        executor.execute(task);
    }

    /**
     * Returns -105 when no ChapterIndex is pending for id; since it is removed, a second call for
     * the same id also returns -105. ret stays -102 when the mode is neither 1 nor 2 or when any
     * exception is thrown.
     */
    public static int processStoryFile(long id, String path, String type, long timestamp) {

        ChapterIndex ci = null;
        synchronized (pendingTasks) {
            ci = pendingTasks.remove(id);
        }

        if (ci == null) {
            return -105;
        }

        int ret = -102;
        RandomAccessFile rf = null;
        FileChannel fc = null;
        try {
            // "rw" mode needs write access to the path, even though the mapping below is
            // read-only.
            rf = new RandomAccessFile(path, "rw");
            fc = rf.getChannel();
            MappedByteBuffer bb0 = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());

            // Mode 2 decodes multipart data as UTF-8 using type; mode 1 decodes range data without
            // type.
            if (timestamp == 2) {
                ret = DiffUtility.decodeMultipart(type, "UTF-8", bb0, ci, id);
            } else if (timestamp == 1) {
                ret = DiffUtility.decodeRangeData(bb0, ci, id);
            }

            // Names collected in the index during decoding are passed on for deletion, whatever
            // the decode result.
            if (ci.orderedNames.size() > 0) {
                DiffUtility.deleteOnExit(ci.orderedNames, id);
            }
        } catch (final java.io.FileNotFoundException e) {
            DiffUtility.logDiff("DownloadStoryManager", "checkStoryData", e.getMessage() + "");
            e.printStackTrace();
        } catch (final IOException e) {
            DiffUtility.logDiff("DownloadStoryManager", "checkStoryData", e.getMessage() + "");
            e.printStackTrace();
        } catch (final Exception e) {
            DiffUtility.logDiff("DownloadStoryManager", "checkStoryData", e.getMessage() + "");
            e.printStackTrace();
        } finally {

            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The result code is logged on every path, including failures.
            DiffUtility.logDiff("DownloadStoryManager", "checkStoryData", "　ret　" + ret);
        }

        return ret;
    }

    /**
     * Records nothing when the bridge has no delegate. The delegate must be a NovelEventHandler,
     * or the cast throws ClassCastException.
     */
    public void saveStory(String source, String book, ContentValues values) {

        NovelBridge bridge = NovelRuntime.createBridge();
        Context context = NovelRuntime.getAppContext();
        NovelEventMarker novelEventMarker = bridge.delegate;

        if (novelEventMarker != null) {
            ((NovelEventHandler) novelEventMarker).insertStatistic(context, values, source, "", "", book,
                    "text/plain-story", 0L);
        }
    }
}
