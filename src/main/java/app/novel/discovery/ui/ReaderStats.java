/*
 * Holds static reader-launch timing state and reports performance, error and page-stay events as
 * "580" events through the book store UBC wrapper. markStartTime sets startTime, and
 * reportReaderStart consumes it, turning the gap into a duration and resetting it to -1.
 * reportPageLeave consumes pageStartTime the same way. chapterIndex, forceUpdate, useCache and
 * coldBoot are read by addCommonParams, which only "start_reader" events include. All fields are
 * plain statics with no synchronization.
 */
package app.novel.discovery.ui;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.data.ReaderServiceHolder;
import ad.novel.cache.AdForceHelper;
import app.novel.pay.PayStatistics;
import novel.jsbridge.NovelCoreJavaScriptInterface;
import app.base.util.log.Logger;

public abstract class ReaderStats {

    /**
     * Start time of the reader launch, -1 when not set
     */
    public static long startTime = -1;
    /**
     * Sent as chapterIndex with launch events; -1 when unset.
     */
    public static int chapterIndex = -1;
    /**
     * This class only ever resets it to -1. reportPageLeave sends nothing while it is -1.
     */
    public static long pageStartTime = -1;
    /**
     * True until the first addCommonParams call, so only the first launch event reports cold_boot
     * 1.
     */
    public static boolean coldBoot = true;
    public static boolean forceUpdate = false;
    public static boolean useCache = false;

    /**
     * Adds the shared launch fields to ext, creating ext when it is null, and returns that same
     * object. Booleans are written as 1 or 0. Any exception is printed and leaves ext with the
     * fields set so far.
     */
    public static JSONObject addCommonParams(JSONObject ext) {
        if (ext == null) {
            ext = new JSONObject();
        }

        try {
            ext.put("cold_boot", coldBoot ? 1 : 0);
            // Cleared right after use, so every later event reports cold_boot 0.
            coldBoot = false;
            ext.put("forceUpdate", forceUpdate ? 1 : 0);
            ext.put("fromaction", PayStatistics.getDefaultFrom());
            ext.put("useCache", useCache ? 1 : 0);
            ext.put("chapterIndex", chapterIndex);
            String networkType = String.valueOf(AdForceHelper.getNetworkType(NovelRuntime.getAppContext()));
            ext.put("network", networkType);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ext;
    }

    /**
     * Records the reader start time
     */
    public static void markStartTime() {
        forceUpdate = false;
        // For a hijacked current book with a recorded check time, timing starts from that earlier
        // check instead of now. The reported launch duration then covers the time since that
        // check.
        if (ReaderServiceHolder.repository.currentBook != null
                && ReaderServiceHolder.repository.currentBook.hijacked
                && NovelCoreJavaScriptInterface.lastCheckTime > 0) {
            startTime = NovelCoreJavaScriptInterface.lastCheckTime;
        } else {
            startTime = System.currentTimeMillis();
            if (NovelLog.debugEnabled) {
                Log.d("--dev--duration--", Logger.newBuilder("-0-初始化--").append(startTime).toString());
            }
        }
    }

    /**
     * Sends an event with type "error". Here ext is nested as an object, while the other reports
     * store it as a string.
     */
    public static void reportError(String errno, String error_msg, String gid, String cid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("from", "novel");
            obj.put("type", "error");

            JSONObject ext = new JSONObject();
            ext.put("errno", errno);
            ext.put("error_msg", error_msg);
            ext.put("gid", gid);
            ext.put("cid", cid);
            obj.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcStr = ubc.wrapValue(obj.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("580", ubcStr);
        }
        NovelLog.logDebugWithTag("NovelPerformanceUbc",
                Logger.newBuilder("read error: ").append(obj.toString()).toString());
    }

    /**
     * Sends a velocity event with the caller's type and source, on the calling thread and without
     * the shared launch fields.
     */
    public static void reportReaderVelocity(String type, String source, String duration
            , String gid, String cid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("from", PayStatistics.getDefaultFrom());
            obj.put("value", PayStatistics.source);
            obj.put("type", type);
            obj.put("source", source);

            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            ext.put("gid", gid);
            ext.put("cid", cid);
            obj.put("ext", ext.toString());

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcStr = ubc.wrapValue(obj.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("580", ubcStr);
        }
        NovelLog.logDebugWithTag("ReaderStart",
                Logger.newBuilder("reader velocity:").append(obj.toString()).toString());
    }

    /**
     * Reports the time elapsed since pageStartTime for the given page
     */
    public static void reportPageLeave(long leaveTime, String packageName, String fromaction) {
        // Without a recorded page start there is nothing to measure.
        if (pageStartTime == -1) {
            return;
        }
        long duration = leaveTime - pageStartTime;
        // Reset before sending, so a second call for the same page reports nothing.
        pageStartTime = -1;

        JSONObject obj = new JSONObject();
        try {
            // Only the novel_detail page takes value from the caller's fromaction; other pages use
            // NovelHomeActivity.fromAction.
            String from = TextUtils.equals("novel_detail", packageName)
                    ? fromaction : NovelHomeActivity.fromAction;
            obj.put("value", from);
            obj.put("from", "novel");
            // A hijacked current book then replaces from with novel_hijack and value with the page
            // name.
            if (ReaderServiceHolder.repository.currentBook != null
                    && ReaderServiceHolder.repository.currentBook.hijacked) {
                obj.put("from", "novel_hijack");
                obj.put("value", packageName);
            }
            obj.put("page", packageName);
            obj.put("source", "start");

            JSONObject ext = new JSONObject();
            // For example, pageStartTime 3200 and leaveTime 5000 give a duration of 1800.
            ext.put("duration", duration);
            obj.put("ext", ext.toString());

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        UbcWrapper ubc = PlayerHelper.getBookStore();
        String ubcStr = ubc.wrapValue(obj.toString());
        if (ubc.getManager() != null) {
            ubc.getManager().onEvent("580", ubcStr);
        }
    }

    /**
     * @param duration current time; the time elapsed since startTime is reported
     * @param gid      小说大ID
     * @param cid      小说章节ID
     * @param animType animation type
     * @param pageType page type
     */
    public static void reportReaderStart(long duration, String gid, String cid
            , String animType, String pageType) {
        // duration arrives as the current time and becomes the elapsed time. For example,
        // startTime 1000 and duration 1450 give 450, while an unset startTime gives -1.
        duration = startTime != -1 ? duration - startTime : -1;
        // reset to -1 after being called
        startTime = -1;

        String time = Logger.formatDuration(duration, "");
        ReaderPerfEventTask task = new ReaderPerfEventTask(
                "start_reader",
                time,
                gid,
                cid,
                animType,
                pageType
        );
        // The event is built and sent by ReaderPerfEventTask, which is handed to
        // NovelShelfUtil.runOnThread.
        NovelShelfUtil.runOnThread(task, "readerPerfUbc", 3);
        if (NovelLog.debugEnabled) {
            Log.d("--dev--", Logger.newBuilder("打点了，-startTime--")
                    .append(System.currentTimeMillis()).append("-duration--").append(duration).toString());
        }
    }

    /**
     * Takes the same path as reportReaderStart, but the caller supplies the source and an already
     * formatted duration, and no timing state is read or reset.
     */
    public static void reportPerformance(String source, String duration, String gid, String cid,
                                         String animType, String pageType) {
        ReaderPerfEventTask task = new ReaderPerfEventTask(source, duration, gid, cid, animType, pageType);
        NovelShelfUtil.runOnThread(task, "readerPerfUbc", 3);
    }
}
