/*
 * Decides whether a forced rewarded-video ad may be shown, and builds the JSON payloads sent with
 * ad requests and reports, along with a few reader commands for ad pages. A frequency rule is
 * parsed once from the default shared preferences and cached in the static strategy field. That
 * rule feeds the show gates, the count getters and recordForceAdShow, which writes back the
 * last-show time and the 24-hour count that the gates read. buildDeviceInfoJson and
 * buildReportJson combine device, network, novel, location and strategy sub-objects, each made by
 * its own helper. showChapterAdIfNeeded and showAdvertPage compare chapter distance with a
 * per-book config and drive the reader through notifyAdState.
 */
package ad.novel.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.data.ChapterCacheManager;
import app.reader.data.ReaderAdViewFactory;
import app.reader.data.ReaderServiceHolder;
import app.promo.model.FrequencyRule;
import novel.reader.ad.view.ReaderAdViewProcessor;
import app.ad.banner.BannerAdHelper;
import app.novel.discovery.ui.NovelLog;
import app.novel.pay.PayStatistics;
import app.novel.core.common.json.JsonCodec;
import app.media.ui.ScreenUtils;
import app.probe.InstalledAppProbe;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.novel.reader.device.AppInfo;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

/**
 * 激励视频广告策略及广告请求参数帮助类
 */
public abstract class AdForceHelper {

    /**
     * Cached rule shared by every gate. While it is null, loadStrategy re-reads preferences on
     * each call; once it is non-null, loadStrategy returns it without reading preferences again.
     */
    public static FrequencyRule strategy = null;

    /**
     * Returns true only when forceTime is non-zero, the minute gap since the last show is long
     * enough, the 24-hour count is under the daily cap, and NovelUtility.isAdEnabled() returns
     * false.
     */
    public static boolean shouldShowForceAd() {
        // flag 为0的时候，不弹窗。否则则广告后台策略来控制频次
        if (getForceShowCountIfForced(true) == 0) {
            return false;
        }

        FrequencyRule strategy = loadStrategy();
        int frequency = 0;
        // Only a freqType of "t" applies freq as a gap in minutes; any other type leaves frequency
        // at 0, which passes the gap check.
        if (strategy != null && !TextUtils.isEmpty(strategy.freqType) && "t".equals(strategy.freqType)) {
            frequency = strategy.freq;
        }
        long lastShowTime = NovelPrefs.getVideoForceLastShowTime();
        long now = System.currentTimeMillis();
        // Example: with freq 30 and a show 45 minutes ago, 2700000 / 60000 = 45 > 30 and the check
        // passes. At exactly 30 minutes the integer division gives 30, which is not greater, so it
        // fails. A last-show time of 0 means never shown and passes.
        boolean frequencyAllResult = (frequency == 0 || lastShowTime == 0 || (now - lastShowTime) / 60000 > frequency);

        boolean frequencyDayResult = true;
        int maxCountInDay = getForceShowCount();
        // A daily cap of 0 means no cap, so frequencyDayResult stays true.
        if (maxCountInDay != 0) {
            long dayFirstShowTime = NovelPrefs.getVideoForceFirstShowTime();
            // More than 24 whole hours since the window's first show starts a fresh window and
            // ignores the stored count. Example: 25 hours passes, but 24 h 59 min divides to 24
            // and still uses the count.
            if ((System.currentTimeMillis() - dayFirstShowTime) / (1000 * 60 * 60) > 24) {
                frequencyDayResult = true;
            } else {
                int lastShowCountIn24Hour = NovelPrefs.getVideoForceLastShowCountIn24Hour();
                frequencyDayResult = (lastShowCountIn24Hour < maxCountInDay);
            }
        }

        return frequencyAllResult && frequencyDayResult && !NovelUtility.isAdEnabled();
    }

    /**
     * Calls ReaderAdViewFactory.getInstance() and reads currentLiteAd; nothing is returned or
     * stored.
     */
    public static void warmUp() {
        ReaderAdViewProcessor currentLiteAd = ReaderAdViewFactory.getInstance().currentLiteAd;
    }

    /**
     * 构建设备信息相关的参数
     */
    public static String buildDeviceInfoJson() {

        // Any JSONException from a put here makes the method return an empty string rather than
        // partial JSON. A sub-builder that returns null instead leaves its key out, because
        // org.json's put with a null value removes the mapping.
        JSONObject root = new JSONObject();
        try {

            //*** build device ***
            JSONObject device = new JSONObject();
            // 设备类型
            int deviceType = 1;

            // Device and OS types are fixed codes, both 1.
            device.put("device_type", deviceType);
            // 操作系统类型
            int osType = 1;
            device.put("os_type", osType);
            // Android os version
            device.put("os_version", buildOsVersionJson());
            // manufacturer
            device.put("vendor", Build.MANUFACTURER);
            // 设备model
            device.put("model", Build.MODEL);
            // 设备 udid
            device.put("udid", buildIdentityJson());
            // 设备的屏幕属性参数
            device.put("screen_size", buildScreenJson());
            // appVersion
            device.put("app_version", AppInfo.getInstance().appVersion);
            Context appContext = NovelRuntime.getAppContext();

            //*** end build device ***

            root.put("device", device);
            root.put("network", buildNetworkJson());

            root.put("novel", buildNovelJson());
            root.put("location", NovelRuntime.createBridge().getInfo());

            // Computing is_force calls isForceAdAllowed, which reads preferences and may load and
            // cache the rule as a side effect.
            root.put("strategy", buildForceJson(isForceAdAllowed()));

            return root.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Translates getNetworkType's internal states into the request's connection_type codes, and
     * the SIM operator string into operator_type. Example: state 2 (wifi) becomes 100, and state
     * -1 (none) falls to the default, 0.
     */
    public static JSONObject buildNetworkJson() {
        try {
            JSONObject network = new JSONObject();

            int netType = getNetworkType(NovelRuntime.getAppContext());
            int connectionType = 0;
            switch (netType) {
                case 1:
                    connectionType = 1;
                    break;
                case 2:
                    connectionType = 100;
                    break;
                case 3:
                    connectionType = 2;
                    break;
                case 4:
                    connectionType = 3;
                    break;
                case 5:
                    connectionType = 4;
                    break;
                case 6:
                    connectionType = 101;
                    break;
                default:
                    connectionType = 0;
                    break;
            }
            network.put("connection_type", connectionType);
            TelephonyManager manager = (TelephonyManager) NovelRuntime.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator yields 0.
            String simOperator = manager.getSimOperator();
            int operateType = 0;
            if (simOperator == null) {
                operateType = 0;
            } else if (simOperator.equals("46000") || simOperator.equals("46002")) {
                operateType = 1;
            } else if (simOperator.equals("46001")) {
                operateType = 3;
            } else if (simOperator.equals("46003")) {
                operateType = 2;
            } else {
                operateType = 4;
            }

            int supplierId = 0;
            // Codes 0 to 3 pass through unchanged and 4 becomes 99. Example: "46001" gives
            // operateType 3, so supplierId is 3.
            switch (operateType) {
                case 0:
                    supplierId = 0;
                    break; // ignore
                case 1:
                    supplierId = 1;
                    break;
                case 2:
                    supplierId = 2;
                    break;
                case 3:
                    supplierId = 3;
                    break;
                case 4:
                    supplierId = 99;
                    break;
            }


            network.put("operator_type", supplierId);

            return network;
        } catch (JSONException e) {
            // A null result leaves the network key out of the parent object.
            return null;
        }
    }

    /**
     * Splits Build.VERSION.RELEASE on dots into major, minor and micro, each defaulting to 0.
     * Example: "8.1.0" gives 8, 1, 0; "11" gives 11, 0, 0; a non-numeric part keeps its 0.
     */
    public static JSONObject buildOsVersionJson() {
        try {
            JSONObject osVersion = new JSONObject();
            osVersion.put("major", 0);
            osVersion.put("minor", 0);
            osVersion.put("micro", 0);
            String versionStr = Build.VERSION.RELEASE;

            String[] strs = versionStr.split("\\.");
            if (strs.length > 0) {
                try {
                    osVersion.put("major", Integer.valueOf(strs[0]));
                } catch (NumberFormatException e) {
                }
            }

            if (strs.length > 1) {
                try {
                    osVersion.put("minor", Integer.valueOf(strs[1]));
                } catch (NumberFormatException e) {
                }
            }

            if (strs.length > 2) {
                try {
                    osVersion.put("micro", Integer.valueOf(strs[2]));
                } catch (NumberFormatException e) {
                }
            }

            return osVersion;

        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildIdentityJson() {
        try {
            JSONObject udid = new JSONObject();
            String mac = AppInfo.getInstance().getMac();
            final String androidId = Settings.Secure.getString(AppInfo.getInstance().appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A null or empty Android ID is sent as "0"; the other identifiers are put exactly as
            // AppInfo returns them.
            String androidIdParam = TextUtils.isEmpty(androidId) ? "0" : androidId;
            String imsi = AppInfo.getInstance().getImsi();
            String cuid = AppInfo.getInstance().getCuid();
            udid.put("mac", mac);
            udid.put("android_id", androidIdParam);
            udid.put("imsi", imsi);
            udid.put("cuid", cuid);

            return udid;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Width and height come from ScreenUtils; density is -1 when the app context has no Resources.
     */
    public static JSONObject buildScreenJson() {
        try {
            JSONObject screen = new JSONObject();

            NovelRuntime.getAppContext();
            screen.put("width", ScreenUtils.getScreenWidth());

            NovelRuntime.getAppContext();
            screen.put("height", ScreenUtils.getScreenHeight());

            Resources res = NovelRuntime.getAppContext().getResources();
            screen.put("density", res == null ? -1 : res.getDisplayMetrics().density);

            return screen;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * If getInstalledFlags throws, the trace is printed and iad stays 0. A JSONException is logged
     * and makes the method return null, which drops the strategy key in the callers.
     */
    public static JSONObject buildForceJson(boolean isForce) {
        JSONObject forceJson = new JSONObject();

        try {
            forceJson.put("is_force", (isForce ? 1 : 0));
            long iadLong = 0;
            try {
                iadLong = InstalledAppProbe.getInstalledFlags();
            } catch (Exception e) {
                e.printStackTrace();
            }
            forceJson.put("iad", iadLong);
        } catch (JSONException e) {
            NovelLog.logException(e);
            return null;
        }

        return forceJson;
    }

    /**
     * Two gates must pass. The first is a protection wait: with protectTime non-zero, more than
     * protectTime minutes must have passed since the stored first-get time; protectTime 0 skips
     * the wait; no rule at all returns false. Example: protectTime 10 with 11 minutes elapsed
     * gives 11 > 10, so it passes.
     */
    public static boolean isForceAdAllowed() {
        FrequencyRule strategy = loadStrategy();
        boolean needRequirePerm = false;
        if (strategy != null) {
            int protectTime = strategy.protectTime;
            if (protectTime != 0) {
                // A missing key reads as 0, so the elapsed time is measured from the epoch.
                long firstGetProtectTime = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                        .getLong("novel_video_force_first_get_protect_time", 0L);
                long now = System.currentTimeMillis();
                needRequirePerm = (((now - firstGetProtectTime) / 60000 > protectTime));
            } else {
                needRequirePerm = true;
            }
        }
        if (!needRequirePerm) {
            return false;
        }
        // 不满足展示条件，且强制次数为0或已展示过时，返回false
        long lastShowTime = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                .getLong("novel_video_force_last_show_time", 0L);
        // Equivalent to: shouldShowForceAd() is true, or forceTime is non-zero and no last-show
        // time is stored under this key.
        return !(!shouldShowForceAd() && (getForceShowCountIfForced(true) == 0 || lastShowTime != 0));
    }

    /**
     * 记录激励广告的展示时间及24小时内的展示次数
     */
    public static void recordForceAdShow() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                .edit();
        // The last-show time is written first and unconditionally, even when no cap exists or the
        // cap is already reached.
        editor.putLong("novel_video_force_last_show_time", now);
        editor.apply();
        FrequencyRule strategy = loadStrategy();
        int maxCountInDay;
        if (strategy == null) {
            maxCountInDay = 0;
        } else {
            maxCountInDay = strategy.maxShowTimes;
        }
        // With no daily cap, no window or count is kept.
        if (maxCountInDay == 0) {
            return;
        }
        long hoursSinceFirstShow = (now
                - PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                .getLong("novel_video_force_first_show_time_in_24_hour", 0L)) / 3600000L;
        int showCount = 1;
        // More than 24 whole hours since the window start, or a window start that was never
        // stored, opens a new window at now with a count of 1. Example: a window started 30 hours
        // ago gives 30 > 24, so it resets.
        if (hoursSinceFirstShow > 24L) {
            SharedPreferences.Editor firstShowEditor = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                    .edit();
            firstShowEditor.putLong("novel_video_force_first_show_time_in_24_hour", now);
            firstShowEditor.apply();
        } else {
            int lastShowCount = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                    .getInt("novel_video_force_last_show_count_in_24_hour", 0);
            // The count never rises past the cap. Example: with a cap of 3, a stored 3 returns
            // unchanged and a stored 2 becomes 3.
            if (lastShowCount >= maxCountInDay) {
                return;
            }
            showCount = 1 + lastShowCount;
        }
        SharedPreferences.Editor countEditor = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                .edit();
        countEditor.putInt("novel_video_force_last_show_count_in_24_hour", showCount);
        countEditor.apply();
    }

    /**
     * Daily cap from the rule, or 0 when no rule is available.
     */
    public static int getForceShowCount() {
        FrequencyRule strategy = loadStrategy();
        if (strategy == null) {
            return 0;
        }

        return strategy.maxShowTimes;
    }

    /**
     * Returns forceTime, or 0 when isForce is false or no rule exists; every call in this class
     * passes true.
     */
    public static int getForceShowCountIfForced(boolean isForce) {
        if (!isForce) {
            return 0;
        }

        FrequencyRule strategy = loadStrategy();
        if (strategy == null) {
            return 0;
        }

        return strategy.forceTime;
    }

    /**
     * When nothing is cached, parses the JSON string stored under novel_video_force_strategy into
     * a FrequencyRule with JsonCodec. Empty or unparsable text gives null, and the exceptions are
     * swallowed. A null result is cached as null, so the next call tries preferences again.
     */
    public static FrequencyRule loadStrategy() {
        if (strategy != null){
            return strategy;
        }

        String strategyStr = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext())
                .getString("novel_video_force_strategy", "");
        JSONObject root = null;

        try {
            if (!TextUtils.isEmpty(strategyStr)) {
                root = new JSONObject(strategyStr);
            }
        } catch (Exception e) {
        }

        FrequencyRule forceStrategy = null;
        try {
            if (root != null && !TextUtils.isEmpty(root.toString())) {
                forceStrategy = new JsonCodec().fromJson(root.toString(), FrequencyRule.class);
            }
        } catch (Exception e) {
        }

        strategy = forceStrategy;

        return strategy;
    }

    // 网络状态定义
    private static final int NETWORK_STATE_NONE = -1;
    /**
     * Internal states returned by getNetworkType; buildNetworkJson translates them into request
     * codes.
     */
    private static final int NETWORK_STATE_UNKNOWN = 1;
    private static final int NETWORK_STATE_WIFI = 2;
    private static final int NETWORK_STATE_2G = 3;
    private static final int NETWORK_STATE_3G = 4;
    private static final int NETWORK_STATE_4G = 5;
    private static final int NETWORK_STATE_ETHERNET = 6;

    /**
     * Only a connected active network counts. Wifi, ethernet and mobile are classified; a mobile
     * subtype not listed returns UNKNOWN. A connected network of any other type falls through to
     * NONE, the same as no connection.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // WIFI
                return NETWORK_STATE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                // ETHERNET
                return NETWORK_STATE_ETHERNET;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // MOBILE Networks
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NETWORK_STATE_2G;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NETWORK_STATE_3G;

                    // LTE
                    case 13:
                        return NETWORK_STATE_4G;

                    default:
                        return NETWORK_STATE_UNKNOWN;
                }
            }
        }
        return NETWORK_STATE_NONE;
    }

    /**
     * Uses the same device, network, location and strategy blocks as buildDeviceInfoJson, but the
     * novel block is built from the given bookId, and trace_log is added when non-empty. A
     * JSONException inside the novel block only prints its trace and keeps the partial object; one
     * in the outer block returns an empty string.
     */
    public static String buildReportJson(String bookId) {
        JSONObject root = null;

        try {
            //*** build device ***
            JSONObject device = new JSONObject();
            // 设备类型
            int deviceType = 1;

            device.put("device_type", deviceType);
            // 操作系统类型
            int osType = 1;
            device.put("os_type", osType);
            // Android os version
            device.put("os_version", buildOsVersionJson());
            // manufacturer
            device.put("vendor", Build.MANUFACTURER);
            // 设备model
            device.put("model", Build.MODEL);
            // 设备 udid
            device.put("udid", buildIdentityJson());
            // 设备的屏幕属性参数
            device.put("screen_size", buildScreenJson());
            // appVersion
            device.put("app_version", AppInfo.getInstance().appVersion);

            Context appContext = NovelRuntime.getAppContext();
            root = new JSONObject();

            root.put("device", device);
            root.put("network", buildNetworkJson());

            JSONObject novelJson = new JSONObject();
            try {
                novelJson.put("gid", bookId);
                novelJson.put("fromaction", PayStatistics.getDefaultFrom());
                novelJson.put("query", PayStatistics.channel);

                appendChapterTitle(novelJson);
                appendReaderParams(novelJson, bookId);

                // The channel is cleared after it is read, so a later payload sends an empty query
                // unless something sets it again.
                PayStatistics.channel = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            root.put("novel", novelJson);
            // add location
            root.put("location", NovelRuntime.createBridge().getInfo());
            // add strategy
            root.put("strategy", buildForceJson(isForceAdAllowed()));

            String traceLog = NovelUtility.getTraceLog();
            if (!TextUtils.isEmpty(traceLog)) {
                root.put("trace_log", traceLog);
            }

            return root.toString();
        } catch (JSONException e) {
            return "";

        }
    }

    /**
     * Picks the gid from the banner helper's tag when it is non-empty, otherwise from the current
     * book, and otherwise leaves it empty. A hijack book adds author, query, fromaction "hijack"
     * and hijackSlog; any other book uses the default from value and the channel.
     */
    public static JSONObject buildNovelJson() {
        JSONObject novel = new JSONObject();

        try {
            String bookId = "";
            if (TextUtils.isEmpty(bookId)) {
                BannerAdHelper adHelper = BannerAdHelper.getInstance();
                if (!TextUtils.isEmpty(adHelper.tag)) {
                    bookId = adHelper.tag;
                }
            }

            BookInfo bookInfo = ReaderServiceHolder.repository.currentBook;
            if (TextUtils.isEmpty(bookId) && bookInfo != null) {
                bookId = bookInfo.gid;
            }
            novel.put("gid", bookId);

            String statmsg = null;
            if (bookInfo != null && bookInfo.hijack) {
                novel.put("author", bookInfo.author);
                novel.put("query", bookInfo.query);
                novel.put("fromaction", "hijack");

                statmsg = ChapterCacheManager.getInstance().name;
                novel.put("hijackSlog", statmsg);
            } else {
                novel.put("fromaction", PayStatistics.getDefaultFrom());
                statmsg = PayStatistics.channel;
                novel.put("query", statmsg);
            }

            appendChapterTitle(novel);

            appendReaderParams(novel, bookId);

            // As in buildReportJson, the channel is cleared after being sent.
            PayStatistics.channel = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return novel;
    }

    /**
     * Does nothing until the reader has launched. It then writes ReaderManager.getBookTitle()
     * under chapter_title, and a failed put is ignored.
     */
    public static void appendChapterTitle(JSONObject novel) {
        if (!NovelCoreReaderManagerCallbackImpl.readerLaunched) return;

        final ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        String bookTitle = readerManager.getBookTitle();
        if (!TextUtils.isEmpty(bookTitle)) {
            try {
                novel.put("chapter_title", bookTitle);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 拼接阅读器的参数
     */
    public static void appendReaderParams(JSONObject params, String bookId) {
        // A null params object is ignored.
        if (params == null) {
            return;
        }
        final ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());

        // -1 marks an unknown page index; any Throwable from the reader keeps -1, and cno is then
        // omitted. Values are sent as strings.
        int cno = -1;
        try {
            cno = readerManager.getCurrentPageIndex();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String frommodular = null;
        // When the stored extra has a non-empty fromaction, frommodular becomes fromaction joined
        // to region with "_". Example: x and y give "x_y", and an empty region gives "x_".
        // Unparsable extra only prints its trace.
        String extra = PayStatistics.getExtra(bookId);

        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                String fromaction = json.optString("fromaction", "");
                String region = json.optString("region", "");
                if (!TextUtils.isEmpty(fromaction)) {
                    frommodular = fromaction + "_" + region;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String fontSizeStr = String.valueOf(NovelUtility.getTextSize());
        // The reader's file path is sent under the key pagespeed when non-empty.
        String location = ReaderManager.getInstance(NovelRuntime.getAppContext()).getFilePath();
        try {
            if (cno >= 0) {
                params.put("cno", String.valueOf(cno));
            }
            if (!TextUtils.isEmpty(frommodular)) {
                params.put("frommodular", frommodular);
            }

            params.put("fontsize", fontSizeStr);
            if (!TextUtils.isEmpty(location)) {
                params.put("pagespeed", location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards the state to the reader as the adShowState plugin command. For state 3 it first
     * resets the current lite ad to state 0, and only when ads are enabled.
     */
    public static void notifyAdState(int chapterIndex) {
        NovelLog.logDebugWithTag("adinside", "notifyAdState：" + chapterIndex + "SHOW_AD_VIEW = 0, TO_AD_BITMAP = 1,FROM_AD_BITMAP = 2,  HIDE_AD = 3");
        if (chapterIndex == 3) {
            // HIDE_AD
            if (NovelUtility.isAdEnabled()) {
                ReaderAdViewFactory instance = ReaderAdViewFactory.getInstance();
                if (instance.currentLiteAd != null) {
                    instance.currentLiteAd.setAdState(0);
                }
            }
        }

        ReaderManager kitkatReaderManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        kitkatReaderManager.sendPluginCommand("adShowState", String.valueOf(chapterIndex));
    }

    /**
     * Acts only for a "chapter" frequency type with a positive frequency while the reader is
     * unlocked. The first config seen for a book is stored as the baseline without showing
     * anything. Later, an ad shows once the chapter distance in either direction reaches the
     * frequency. Example: frequency 5 with the baseline at chapter 10 shows at chapter 15 or 5,
     * but not at chapter 7.
     */
    public static void showChapterAdIfNeeded(ChapterAdConfig adConfig) {
        if (adConfig == null) {
            return;
        }
        NovelLog.logDebugWithTag("adinside", "showChapterAdPageIfNeeded");
        boolean isNeedShowAdPage = false;

        if ("chapter".equals(adConfig.frequencyType)
                && adConfig.frequency > 0
                && !ReaderManager.getInstance(NovelRuntime.getAppContext()).isLocked()) {
            ChapterAdConfig bookConfig = NovelAdRepository.INSTANCE.getBookConfig(adConfig.bookId);
            if (bookConfig == null) {
                NovelAdRepository.INSTANCE.putBookConfig(adConfig);
                isNeedShowAdPage = false;
            } else {
                int lastChapterIndex = bookConfig.chapterIndex;
                // 章节间隔达到后台下发的频次，可以弹窗
                int chapterOffset = adConfig.chapterIndex - lastChapterIndex;
                if (Math.abs(chapterOffset) >= adConfig.frequency) {
                    isNeedShowAdPage = true;
                }
            }
        }

        if (isNeedShowAdPage) {
            showAdvertPage(String.valueOf(adConfig.bookId), adConfig.getChapterId(), adConfig.chapterIndex, false);
            // Only a shown ad moves the baseline, so the distance keeps counting from the last
            // shown chapter.
            NovelAdRepository.INSTANCE.putBookConfig(adConfig);
        }
    }

    /**
     * isAdvertPage表示是页广告（false表示是章节广告）
     */
    public static void showAdvertPage(String bookId, String cid, int chapterIndex, boolean isAdvertPage) {
        NovelLog.logDebugWithTag("adinside",
                "step3 in host: showAdvertPage： " + (isAdvertPage ? "页广告" : "章节广告"));
        // Both the book id and the chapter id are required; otherwise nothing is released or sent.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(cid)) {
            return;
        }

        // The cached ad is released before the reader is asked to render the ad state.
        AdCache adCache = NovelUtility.getAdCache();
        if (adCache != null) {
            adCache.release();
        }

        Context appContext = NovelRuntime.getAppContext();

        NovelLog.logDebugWithTag("adinside", "step4 in host: condition checked，notify reader to showad = toBitmap");
        boolean isAdEnable = NovelUtility.isAdEnabled();
        // State 1 is sent whatever chapterIndex is, except under TTS, where the reader takes the
        // payload as the chapter after which it inserts the ad page.
        if (isAdEnable ) {
            notifyAdState(ShiftPageViewController.isTtsActive() ? chapterIndex : 1);
        } else {
            notifyAdState(1);
        }
    }

    /**
     * With ads enabled, the reader jumps to page index 2. Otherwise it sends hide state 3 followed
     * by the plugin command that hides the chapter-tail ad.
     */
    public static void refreshChapterTailAd() {
        boolean isAdEnable = NovelUtility.isAdEnabled();
        if (isAdEnable) {
            ReaderManager instance = ReaderManager.getInstance(NovelRuntime.getAppContext());
            instance.gotoPage(2);
        } else {
            notifyAdState(3);
            ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
            readerManager.sendPluginCommand("HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD", null);
        }
    }
}
