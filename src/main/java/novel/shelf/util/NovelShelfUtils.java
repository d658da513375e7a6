package novel.shelf.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.novel.net.callback.NetworkUtils;
import app.box.novel.framework.service.UbcServices;
import ads.track.AdEventType;
import ads.track.AdScene2;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ubc.UBCManager;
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

    public static boolean isHttpsEnabled() {
        return NetworkUtils.getBaseUrl().startsWith("https:");
    }

    /** Hands back the text unchanged, or "" for null. */
    public static String touchAndReturn(String text) {
        return text == null ? "" : text;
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

    /** A remaining time in milliseconds as h:mm:ss, or mm:ss under an hour. */
    public static String formatUpdateDuration(Context context, long millis) {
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

    /** Logs that the reward video's sound was turned on. */
    public static void sendVoiceOpenStat(int progress) {
        sendJiliStat("video", "click", getJiliTaskId(progress), null, null, progress, null, "voiceopen");
    }

    /** Logs that the reward video's sound was turned off. */
    public static void sendVoiceCloseStat(int progress) {
        sendJiliStat("video", "click", getJiliTaskId(progress), null, null, progress, null, "voiceclose");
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
}
