/*
 * Loads and initializes a fixed set of classes when the class-preload config flag is on, then
 * records how long it took. Classes named by string are loaded first, then those given as class
 * literals, all through the context's class loader. Each failed load is logged and skipped, so one
 * bad entry does not stop the rest. The elapsed time for both loops goes to the timeline as
 * "preload_class".
 */
package app.preload.classes;

import android.content.Context;
import android.os.SystemClock;

import androidx.appcompat.widget.FitWindowsLinearLayout;

import com.bytedance.miniapp.Provider;
import com.tt.miniapp.util.timeline.MpTimeLineReporter;
import com.tt.miniapphost.AppBrandLogger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.common.ApiDispatcher;
import app.bridge.common.BridgeSession;
import app.bridge.common.CallbackHolder;
import app.bridge.ConfigReader;
import app.bridge.CrossProcessDispatcher;
import app.bridge.common.EventCenter;
import app.bridge.common.MessageChannel;
import app.core.host.view.common.HostComponent;
import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.AppBrandTabUi;
import app.core.miniapp.info.common.AppInfoLoader;
import app.preload.AppUsageManager;
import app.activity.exit.Base64Utils;
import app.core.net.http.HttpClient;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

/**
 * 预加载类
 * 通过 Class.forName 对类进行加载和初始化，并将耗时记录到时间轴
 */
public class ClassPreloader {

    /**
     * Naming a class literal here does not run its static initializers; that happens only when the
     * loop below calls forName with initialize set to true.
     */
    public static final List<Class<?>> preloadClasses = Arrays.asList(
        CrossProcessDispatcher.class, MessageChannel.class, Base64Utils.class,
        HttpClient.class, HostComponent.class, AppUsageManager.class, 
        EventCenter.class, ApiDispatcher.class, CallbackHolder.class, 
        FitWindowsLinearLayout.class, NetworkRequest.class, BridgeSession.class, HttpResponse2.class, 
        AppBrandTabUi.class, AppInfoLoader.class
    );

    /**
     * Loaded by name, so an entry missing at runtime throws ClassNotFoundException, which the loop
     * catches and logs.
     */
    public static final List<String> preloadClassNames = Arrays.asList(
        "kotlin.sequences.SequencesKt", "kotlin.text.StringsKt",
        "kotlin.sequences.SequencesKt___SequencesKt", "kotlin.sequences.SequencesKt___SequencesJvmKt", 
        "com.tt.miniapp.msg.favorite.ApiGetFavoritesList",
        "com.bytedance.lynx.webview.glue.IWebViewExtension",
        "com.tt.miniapp.gameRecord.GameRecordManager", "android.net.http.HttpResponseCache",
        "okio.AsyncTimeout"
    );

    /**
     * 执行类预加载
     *
     * @param context 上下文
     */
    public static void preload(Context context) {
        // 配置未开启类预加载时直接返回
        if (!ConfigReader.isEnabled(context, false, new Enum[]{
                Provider.BDP_PRELOAD_CONFIG,
                Provider.PreloadConfig.PRELOAD_CLASS})) {
            return;
        }
        // elapsedRealtime is monotonic and counts milliseconds, so wall-clock changes cannot skew
        // the measured duration.
        long start = SystemClock.elapsedRealtime();
        for (String className : preloadClassNames) {
            // Catching per entry rather than around the loop lets the remaining classes still load
            // after a failure.
            try {
                // initialize 为 true 时会执行类的静态代码块
                Class.forName(className, true, context.getClassLoader());
            } catch (Exception e) {
                AppBrandLogger.e("ClassPreloader", "preload", e);
            }
        }
        for (Class<?> clazz : preloadClasses) {
            try {
                Class.forName(clazz.getName(), true, context.getClassLoader());
            } catch (Exception e) {
                AppBrandLogger.e("ClassPreloader", "preload", e);
            }
        }
        // Covers both loops, including the time spent on loads that failed.
        long duration = SystemClock.elapsedRealtime() - start;

        JSONObject data = new JSONObject();
        try {
            data.put("duration", duration);
        } catch (JSONException e) {
            AppBrandLogger.e("ClassPreloader", "preload", e);
        }
        // Reports the duration in milliseconds under the "preload_class" point.
        AppBrandApplication.getInstance().getService(MpTimeLineReporter.class).addPoint(
                "preload_class", data);
        AppBrandLogger.d("ClassPreloader", duration);
    }
}
