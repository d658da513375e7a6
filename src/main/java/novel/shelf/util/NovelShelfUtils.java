package novel.shelf.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.LongSparseArray;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.novel.net.callback.NetworkUtils;
import app.promo.model.BookInfo;
import app.db.download.ShelfGroup;
import app.main.novel.event.BusProvider;
import ud264.ud248.ud6e0.uafd4.ucdcc.shelf.ShelfRefreshEvent;
import app.box.novel.framework.service.UbcServices;
import ads.track.AdEventType;
import ads.track.AdScene2;
import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;
import novel.core.module.stat.report.als.AdStatTracker;
import com.baidu.ubc.UBCManager;
import core.account.AccountManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The novel SDK's shared helpers: the host context, the named task queues (one serial queue per
 * name, a shared pool for delayed work) and the text formats of the shelf and comment views.
 */
public final class NovelShelfUtils {

    /** Set last by AppInitializer.init. */
    public static Context appContext;
    /** Region of the last download-story broadcast, reported with shelf events. */
    public static String sourceTag;

    private static final Map<String, ExecutorService> serialQueues = new HashMap<>();
    private static ScheduledExecutorService delayedPool;

    private NovelShelfUtils() {
    }

    /** Starts the pool for delayed work once. */
    public static synchronized void init() {
        if (delayedPool == null) {
            delayedPool = Executors.newScheduledThreadPool(2, runnable -> {
                Thread thread = new Thread(runnable, "novel_delayed_task");
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            });
        }
    }

    public static void ensureUtilInit() {
        init();
    }

    public static void prepare() {
        init();
    }

    /** Whether the activity's window has a translucent status bar the content draws under. */
    /** A click on the item source of page, logged as the reader's other setting clicks are (event 753). */
    public static void sendClickStat(String page, String source) {
        app.novel.tts.pay.NovelShelfUtil.logEvent753("novel", "click", page, source, null);
    }

    public static boolean isTranslucentStatus(android.app.Activity activity) {
        return activity != null && (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** The serial queue of this name; tasks of one name run one after another. */
    public static synchronized Executor getExecutor(String name, int priority) {
        ExecutorService queue = serialQueues.get(name);
        if (queue == null) {
            int threadPriority = priority <= 1 ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY;
            queue = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, name);
                thread.setPriority(threadPriority);
                return thread;
            });
            serialQueues.put(name, queue);
        }
        return queue;
    }

    public static void postSerialTask(Runnable task, String name) {
        getExecutor(name, 1).execute(task);
    }

    public static void postDelayedTask(Runnable task, String name, int priority, long delayMs) {
        init();
        delayedPool.schedule(task, Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }

    /** Sends the message to the app's own receivers of the given action, with the data attached. */
    public static void sendDataChannelBroadcast(Context context, String action, String data) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /** The shelf's group screen, named so this holder stays free of the shelf screens. */
    public static final String SHELF_GROUP_ACTIVITY = "com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity";

    /** Opens the shelf's group screen in the given mode (0 creates a new group). */
    public static void openCreateGroup(Context context, int mode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, SHELF_GROUP_ACTIVITY);
        intent.putExtra("key_group_mode", mode);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A preset book of the cloud shelf sync reply, with the fields a book of its dataset has (gid,
     * bookname, author, cover_url, book_new_chapter_name, book_update_time, content_type).
     */
    public static BookInfo parseBookInfoSimple(JSONObject json) {
        BookInfo info = new BookInfo();
        info.gId = parseLong(json.optString("gid"));
        info.bookName = json.optString("bookname");
        info.author = json.optString("author");
        info.url = json.optString("cover_url");
        info.latestChapter = json.optString("book_new_chapter_name");
        info.updateTime = parseLong(json.optString("book_update_time"));
        info.contentType = json.optInt("content_type", 1);
        return info;
    }

    /**
     * A preset book of the shelf reply (shelfget), as parseBookInfoSimple reads it; its free-reading
     * deadline (seconds, kept in milliseconds, -1 when none) and book type go into the maps by gid.
     */
    public static BookInfo parseBookInfo(JSONObject json, LongSparseArray<Long> tempFreeTimes,
                                         LongSparseArray<String> bookTypes) {
        BookInfo info = parseBookInfoSimple(json);
        long deadline = json.optLong("temp_free_deadline") * 1000;
        tempFreeTimes.put(info.gId, deadline == 0 ? -1L : deadline);
        bookTypes.put(info.gId, json.optString("book_type"));
        return info;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** After a sign-in: the shelf asks the novel server for the signed-in user's shelf (a ShelfRefreshEvent). */
    public static void syncShelfOnLogin() {
        BusProvider.handler.getBus().post(new ShelfRefreshEvent());
    }

    /** Whether the host can open Tieba commands: it opens them itself (NovelBridge.openUrl), so always. */
    public static boolean isVersionSupported(Context context) {
        return true;
    }

    public static boolean isHttpsEnabled() {
        return NetworkUtils.getBaseUrl().startsWith("https:");
    }

    /** The signed-in account's uid; with nobody signed in, the text given ("" for null). */
    public static String touchAndReturn(String text) {
        String uid = AccountManager.getInstance().getUid();
        return !TextUtils.isEmpty(uid) ? uid : text == null ? "" : text;
    }

    /** Counts from ten thousand up are shown in 万 with one decimal. */
    public static String formatCount(Context context, String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            long value = Long.parseLong(count.trim());
            if (value < 10000) {
                return String.valueOf(value);
            }
            return String.format(Locale.getDefault(), "%.1f万", value / 10000d);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** A fraction from 0 to 1 as a whole percent. */
    public static String formatPercent(double fraction) {
        return (int) Math.round(fraction * 100) + "%";
    }

    /**
     * A shelf book's update label from the time since its update (milliseconds), as the reader's
     * chapter header words it: 刚刚更新, N分钟前更新, N小时前更新, N天前更新, 1个月前更新. None when
     * the update lies ahead or its time is not known (an update time of 0 or less reaches back to 1970).
     */
    public static String formatUpdateDuration(Context context, long millis) {
        if (millis > System.currentTimeMillis() - 24 * 3600 * 1000L) {
            return "";
        }
        return com.baidu.searchbox.reader.view.ChapterDetailHeaderView.formatUpdateTime(context, millis);
    }

    /** A remaining time in milliseconds as h:mm:ss, or mm:ss under an hour. */
    public static String formatTimeLeft(long millis) {
        long seconds = Math.max(0L, millis / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A time in seconds or milliseconds since 1970 as text relative to now; null when unreadable. */
    public static String formatUpdateTime(Context context, String time) {
        long stamp;
        try {
            stamp = Long.parseLong(time);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
        if (stamp < 100000000000L) {
            stamp *= 1000;
        }
        long minutes = (System.currentTimeMillis() - stamp) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(stamp));
    }

    /** Reads a declared field of the object's class or its superclasses; null when absent. */
    public static Object getFieldValue(Object target, String name) {
        for (Class<?> type = target == null ? null : target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** The stat id of a reward video task: its kind (1000 pay, 2000 ad, 3000 sign-in) as text. */
    public static String getJiliTaskId(int progress) {
        return String.valueOf(progress);
    }

    /** Logs a reward video ("jili") event of a page: its task, channel, kind, progress, error and action. */
    public static void sendJiliStat(String page, String type, String taskId, String channel, String jiliType,
            int progress, String errorCode, String action) {
        UBCManager manager = UbcServices.Provider.get().getManager();
        if (manager == null) {
            return;
        }
        try {
            JSONObject ext = new JSONObject();
            ext.put("jilitype", jiliType);
            ext.put("progress", progress);
            ext.put("errorcode", errorCode);
            ext.put("action", action);
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("page", page);
            event.put("source", taskId);
            event.put("from", "novel");
            event.put("value", channel);
            event.put("ext", ext);
            manager.onEvent("819", event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs on the ad log that a novel video ad was closed (type CLOSE): its scene, the ad's source
     * and the play position it was closed at.
     */
    public static void sendNovelCloseStat(Context context, AdScene2 scene, String position, String source) {
        UBCManager manager = UbcServices.Provider.get().getManager();
        if (manager == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("type", AdEventType.CLOSE.value);
            event.put("page", scene != null ? scene.value : null);
            event.put("value", source);
            event.put("ext1", position);
            manager.onEvent("novel_ad_log", event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Logs a plain event under eventId: its type, the page it happened on and its source. */
    public static void sendSimpleStat(String eventId, String type, String page, String source) {
        UBCManager manager = UbcServices.Provider.get().getManager();
        if (manager == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("page", page);
            event.put("source", source);
            event.put("from", "novel");
            manager.onEvent(eventId, event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Logs a tap on a download notification; type is the download's kind (the intent's extra_type). */
    public static void sendNoticeBarStat(int type) {
        sendSimpleStat("1022", "click", "notice_bar", String.valueOf(type));
    }

    /**
     * Logs a click on the reward video's end frame button: its kind, the video's orientation, the
     * button's text, the button's action and the page the video was opened from.
     */
    public static void sendLastPageStat(int progress, String orientation, String buttonText, String action,
            String from) {
        UBCManager manager = UbcServices.Provider.get().getManager();
        if (manager == null) {
            return;
        }
        try {
            JSONObject ext = new JSONObject();
            ext.put("progress", progress);
            ext.put("orientation", orientation);
            ext.put("button", buttonText);
            ext.put("action", action);
            JSONObject event = new JSONObject();
            event.put("type", "click");
            event.put("page", "lastpage");
            event.put("source", getJiliTaskId(progress));
            event.put("from", "novel");
            event.put("value", from);
            event.put("ext", ext);
            manager.onEvent("819", event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Logs that the reward video's sound was turned on. */
    public static void sendVoiceOpenStat(int progress) {
        sendJiliStat("video", "click", getJiliTaskId(progress), null, null, progress, null, "voiceopen");
    }

    /** Logs that the reward video's sound was turned off. */
    public static void sendVoiceCloseStat(int progress) {
        sendJiliStat("video", "click", getJiliTaskId(progress), null, null, progress, null, "voiceclose");
    }

    /** Logs that the reward video's download bar came up: its kind, the video's orientation and the button's text. */
    public static void sendAdBannerStat(int progress, String orientation, String buttonText) {
        sendJiliVideoStat("show", "banner", progress, orientation, buttonText, null);
    }

    /** Logs that the user left the reward video before its reward (the close dialog's leave button). */
    public static void sendEncourageBackStat(int progress, String orientation, String buttonText, String value) {
        sendJiliVideoStat("click", "back", progress, orientation, buttonText, value);
    }

    /** Logs that the user stayed with the reward video (the close dialog's continue button). */
    public static void sendUnbackStat(int progress, String orientation, String buttonText, String value) {
        sendJiliVideoStat("click", "unback", progress, orientation, buttonText, value);
    }

    private static void sendJiliVideoStat(String type, String action, int progress, String orientation,
            String buttonText, String value) {
        UBCManager manager = UbcServices.Provider.get().getManager();
        if (manager == null) {
            return;
        }
        try {
            JSONObject ext = new JSONObject();
            ext.put("progress", progress);
            ext.put("orientation", orientation);
            ext.put("button", buttonText);
            ext.put("action", action);
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("page", "video");
            event.put("source", getJiliTaskId(progress));
            event.put("from", "novel");
            event.put("value", value);
            event.put("ext", ext);
            manager.onEvent("819", event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Logs on the ad log that a novel video ad started playing (VIDEO_START): scene, source and the video's length. */
    public static void sendVideoStartStat(AdScene2 scene, String duration, String source) {
        AdStatTracker.trackAls(AdEventType.VIDEO_START.value, scene != null ? scene.value : null, null, null,
                source, duration, null, null, null);
    }

    /** Logs an event (show ...) of a novel ad of the scene on the ad log. */
    public static void sendNovelClickStatLegacy(Context context, AdStatTracker.AdStatAction action, AdScene2 scene,
            String source) {
        AdStatTracker.trackAls(action != null ? action.value : null, scene != null ? scene.value : null, null, null,
                source, null, null, null, null);
    }

    /** Logs a step of the reward video ad's app download on the ad log (scene NAVIDEO). */
    public static void sendNaVideoStat(AdStatTracker.AdStatAction action, String source) {
        sendNovelClickStatLegacy(appContext, action, AdScene2.NAVIDEO, source);
    }

    public static IOException wrapNetworkError(IOException error) {
        return new IOException("network unavailable", error);
    }

    /** The value of the query parameter key in url, or "" when it has none. */
    public static String extractPage(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /**
     * Plays a lottie animation from the assets (a .json or a .zip) at normal speed, its images
     * taken from imagesFolder when one is named; repeatCount as LottieAnimationView takes it
     * (0 plays once).
     */
    public static void playLottieAnimationDefault(LottieAnimationView view, String animation, String imagesFolder,
                                                  int repeatCount) {
        if (!TextUtils.isEmpty(imagesFolder)) {
            view.setImageAssetsFolder(imagesFolder);
        }
        view.setAnimation(animation);
        view.setRepeatCount(repeatCount);
        view.playAnimation();
    }

    /**
     * Plays a lottie animation from the assets at the given speed; while it cannot be loaded the
     * view shows fallbackRes instead. The listener, when given, is told of the animation's run.
     */
    public static void playLottieAnimation(LottieAnimationView view, String animation, String imagesFolder,
                                           float speed, int repeatCount, int fallbackRes,
                                           Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        view.setFailureListener(error -> view.setImageResource(fallbackRes));
        if (!TextUtils.isEmpty(imagesFolder)) {
            view.setImageAssetsFolder(imagesFolder);
        }
        view.setAnimation(animation);
        view.setSpeed(speed);
        view.setRepeatCount(repeatCount);
        if (listener != null) {
            view.addAnimatorListener(listener);
        }
        view.playAnimation();
    }
    /** The uid's groups by id: each group's id with its name. */
    public static HashMap<String, String> mapTagsToUid(List<ShelfGroup> groups) {
        HashMap<String, String> map = new HashMap<>();
        if (groups != null) {
            for (ShelfGroup group : groups) {
                map.put(group.groupId, group.groupName);
            }
        }
        return map;
    }

    /** Logs the opening of a book in the reader: who opened it (caller), how (statType) and which gid. */
    public static void sendReaderStat(String caller, int statType, String gid) {
        sendSimpleStat("835", "open_reader", caller + "_" + statType, gid);
    }
}
