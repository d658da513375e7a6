/*
 * Static helpers for the novel ad features: postAction sends a form request to the URL from
 * buildActionUrl with the session cookie and hands the reply to JsonCallback; fetchRangeContent
 * downloads bytes synchronously and returns them as hex; formatDuration renders seconds as Chinese
 * day, hour and minute text. showAuthTips decides whether to launch AuthTipsRunnable from the
 * PromoConfig in DefaultState.DEFAULT.info, which isFeatureDisabled and getShowLimit also read,
 * plus counters in NovelPrefs and default SharedPreferences. The static instance field is the
 * controller AuthTipsTrigger stops.
 */
package app.novel.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import ext.novel.guide.tips.auth.AuthTipsRunnable;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

import novel.sdk.core.ui.widget.toast.DotExtras;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.discovery.ui.NovelEventMarker;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.ui.ToastTimerController;
import app.novel.reader.ui.NovelCommonUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.main.account.service.AccountService;
import app.novel.reader.DefaultState;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.JsonCallback;
import app.promo.model.PromoConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import runtime.internal.check.ParamValidator;

import app.novel.bridge2.NovelBridge;
import novel.shelf.util.NovelShelfUtils;
import app.novel.base.runtime.ActivityHolder;
import app.text.format.util.NumberText;
import net.jalvovia.wrapper.HttpResponse2;
import net.jalvovia.wrapper.RequestBuilder;
import net.jalvovia.wrapper.RequestExecutor;
import net.jalvovia.wrapper.RequestFactory;
import app.player.base.VideoPlayerApi;

public abstract class NovelUtils {
    /**
     * Shared mutable controller stopped by AuthTipsTrigger; as a static reference field it starts
     * out null.
     */
    public static ToastTimerController instance;

    /**
     * The request is only queued here: success and failure arrive later through JsonCallback,
     * which decodes the body into classType and calls onSuccess or onError.
     */
    public static final <T> void postAction(String actionType, int retryCount, JSONObject params, Class<T> classType,
                                            Function1<? super T, Unit> onSuccess,
                                            Function1<? super Exception, Unit> onError) {
        try {
            ParamValidator.checkNotNull(actionType, "actionType");
            ParamValidator.checkNotNull(params, "params");
            ParamValidator.checkNotNull(classType, "classType");
            ParamValidator.checkNotNull(onSuccess, "onSuccess");
            ParamValidator.checkNotNull(onError, "onError");
            // Without a network no request is built and onError runs at once on the caller's
            // thread with a new ConnectException.
            if (NetworkUtils.isNetworkAvailable()) {
                // The string from buildActionUrl is passed through decryptText and the result is
                // used as the request URL.
                String url = VideoPlayerApi.PlayerHelper.decryptText(buildActionUrl(actionType));
                RequestBuilder requestBuilder = RequestFactory.getInstance().newManagedBuilder(NovelRuntime.getAppContext()).setUrl(url);
                StringBuilder cookieBuilder = new StringBuilder().append("BDUSS=");
                NovelRuntime.getAppContext();
                AccountService.obtain();
                // The Cookie header value is "BDUSS=" followed by NovelUtility.getSessionKey().
                RequestBuilder cookieRequest = requestBuilder.addHeader("Cookie", cookieBuilder.append(NovelUtility.getSessionKey()).toString());
                NovelEventMarker eventMarker = NovelRuntime.createBridge().delegate;
                if (eventMarker != null) {
                    ((NovelBridge) eventMarker).getCookieManager(true, true);
                }
                RequestBuilder request = cookieRequest.setTag(null);
                // The whole params object is serialized into the single "data" form parameter.
                request.addParam("data", params.toString());
                // trace_log is sent only when a non-empty trace log is available.
                if (!TextUtils.isEmpty(NovelUtility.getTraceLog())) {
                    request.addParam("trace_log", NovelUtility.getTraceLog());
                }
                request.setRequestContext(11);
                request.setMaxRetries(retryCount);
                request.build().executeAsync(new JsonCallback(classType, onSuccess, onError));
            } else {
                onError.invoke(new ConnectException());
            }
        } catch (Throwable thrown) {
            // Any throwable, including validation failures, is rethrown unchanged to the caller
            // instead of being routed to onError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only non-empty arguments become string members, e.g. ("1", null, "20", "") gives
     * {"public_status":"1","chapter_count":"20"}; all empty gives "{}", and a JSONException gives
     * "".
     */
    public static String buildStatusJson(String publicStatus, String status, String chapterCount, String lastChapterIndex) {
        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(publicStatus)) {
                object.put("public_status", publicStatus);
            }

            if (!TextUtils.isEmpty(status)) {
                object.put("status", status);
            }

            if (!TextUtils.isEmpty(chapterCount)) {
                object.put("chapter_count", chapterCount);
            }

            if (!TextUtils.isEmpty(lastChapterIndex)) {
                object.put("last_chapter_index", lastChapterIndex);
            }

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * duration is in seconds and is split into days, hours mod 24, minutes and seconds; e.g. 90061
     * is 1 day, 1 hour, 1 minute, 1 second.
     */
    public static String formatDuration(int duration) {
        int second = duration % 60;
        int minute = duration / 60 % 60;
        int hour = duration / 3600 % 24;
        int day = duration / 86400;
        String result;
        // Over 999 days the text is capped at "999+天".
        if (day > 999) {
            result = "999+天";
        } else if (day > 0) {
            // Whole days print alone; at hour 23 the day count goes to formatUnitInto with 1;
            // otherwise "<day>天" prefixes the hour, so minutes and seconds never appear alongside
            // days.
            result = hour <= 0 && minute <= 0 && second <= 0 ? NumberText.formatUnit(day, "天")
                    : hour == 23 ? NumberText.formatUnitInto(day, 1, new StringBuilder(), "天")
                    : NumberText.formatUnitInto(hour, 1, new StringBuilder().append(day).append("天"), "小时");
        } else {
            StringBuilder builder;
            if (hour > 0) {
                if (minute <= 0 && second <= 0) {
                    return NumberText.formatUnit(hour, "小时");
                }
                // Minute 59 hands the hour to formatUnitInto with 1, just as hour 23 does for
                // days.
                if (minute == 59) {
                    return NumberText.formatUnitInto(hour, 1, new StringBuilder(), "小时");
                }
                builder = new StringBuilder();
                builder.append(hour);
                builder.append("小时");
            } else {
                if (minute <= 0) {
                    // Under one minute, any positive seconds give "1分钟"; zero or negative input
                    // returns null, so callers must handle null.
                    return second > 0 ? "1分钟" : null;
                }
                if (second <= 0) {
                    return NumberText.formatUnit(minute, "分钟");
                }
                builder = new StringBuilder();
            }
            // For hour values the builder already holds "<hour>小时", e.g. 3720 seconds passes
            // minute 2 with "1小时"; for under an hour it starts empty.
            result = NumberText.formatUnitInto(minute, 1, builder, "分钟");
        }
        return result;
    }

    /**
     * actionType is appended unencoded, e.g. "abc" yields getBaseUrl() + "&type=abc".
     */
    public static final String buildActionUrl(String actionType) {
        ParamValidator.checkNotNull(actionType, "actionType");
        return NetworkUtils.getBaseUrl() + "&type=" + actionType;
    }

    /**
     * Returns the body as hex, or "" for an empty url, no network, a null or unsuccessful
     * response, or any exception while building or executing.
     */
    public static String fetchRangeContent(String url, String range) {
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                RequestBuilder requestBuilder = RequestFactory.getInstance().newDirectBuilder(NovelRuntime.getAppContext());
                if (!TextUtils.isEmpty(range)) {
                    // A range such as "0-1023" becomes the header "bytes=0-1023"; an empty range
                    // requests the whole resource.
                    requestBuilder.addHeader("Range", "bytes=" + range);
                }

                requestBuilder.setConnectTimeout(5000).setReadTimeout(3000).setWriteTimeout(3000).setUrl(url);
                RequestExecutor executor = requestBuilder.build();
                byte[] bytes;
                if (NetworkUtils.isNetworkAvailable()) {
                    // Blocking call, so this method waits for the full transfer or the timeouts
                    // set above.
                    HttpResponse2 response = executor.executeSync();
                    if (response != null && response.response.isSuccessful()) {
                        try {
                            bytes = response.response.body().bytes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed body read still yields a hex result, built from the empty
                            // array, rather than "".
                            bytes = new byte[0];
                        }

                        if (bytes != null) {
                            return NovelCommonUtils.bytesToHex(bytes);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Starts the buy-free-ad guide screen as a fullscreen NovelFloatGuideActivity; with no top
     * activity nothing happens.
     */
    public static void showBuyFreeAdGuide() {
        if (ActivityHolder.getTopActivity() != null) {
            Intent intent = new Intent(ActivityHolder.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "buy_free_ad_auth_dlg");
            intent.putExtra("is_fullscreen", true);
            // NEW_TASK lets the launch work whatever kind of context the top activity lookup
            // supplies.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHolder.getTopActivity().startActivity(intent);
        }

    }

    /**
     * Shows the tips only when the feature is not disabled, the weekly cap allows it and the tick
     * counter has reached showFreq; each skipped call advances the tick instead.
     */
    public static void showAuthTips() {
        if (!isFeatureDisabled()) {
            boolean shouldShow;
            PromoConfig config = DefaultState.DEFAULT.info;
            // A missing config or a zero showFreq or showTimes suppresses the tips entirely.
            if (config != null && config.showFreq != 0 && config.showTimes != 0) {
                boolean withinLimit;
                int limit = getShowLimit();
                if (limit != 0) {
                    long firstShowTime = NovelPrefs.getAuthTipsFirstShowTime();
                    // 距首次展示超过一周（168 小时）或本周展示次数未达上限
                    withinLimit = (System.currentTimeMillis() - firstShowTime) / 3600000L > 168L
                            || NovelPrefs.getAuthTipsLastShowCountIn1Week() < limit;
                } else {
                    withinLimit = false;
                }

                if (withinLimit) {
                    PromoConfig latestConfig = DefaultState.DEFAULT.info;
                    // The config is read again; if it is now null, showFreq is 0 and any tick
                    // value passes.
                    int showFreq = latestConfig == null ? 0 : latestConfig.showFreq;
                    // With showFreq 3 the stored tick goes 0 to 1, then 1 to 2, and the third call
                    // (2 + 1 >= 3) shows.
                    if (NovelPrefs.getAuthTipsCountTick() + 1 >= showFreq) {
                        shouldShow = true;
                    } else {
                        NovelPrefs.setAuthTipsCountTick(NovelPrefs.getAuthTipsCountTick() + 1);
                        shouldShow = false;
                    }
                } else {
                    shouldShow = false;
                }
            } else {
                shouldShow = false;
            }

            if (shouldShow) {
                Context context = NovelRuntime.getAppContext();
                // Bookkeeping below runs right after scheduling the runnable, not after the tips
                // are actually displayed.
                NovelShelfUtil.runAsync(new AuthTipsRunnable(context));
                long now = System.currentTimeMillis();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext()).edit();
                editor.putLong("novel_buy_free_ad_auth_tips_last_show_time", now);
                editor.apply();
                int limit = getShowLimit();
                if (limit != 0) {
                    // A window older than 168 whole hours restarts at now with a count of 1, which
                    // also resets the check at the top for the next week.
                    if ((now - NovelPrefs.getAuthTipsFirstShowTime()) / 3600000L > 168L) {
                        editor = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext()).edit();
                        editor.putLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", now);
                        editor.apply();
                        NovelPrefs.setAuthTipsLastShowCount(1);
                    } else {
                        int count = NovelPrefs.getAuthTipsLastShowCountIn1Week();
                        // The weekly count is never raised above the limit.
                        if (count < limit) {
                            NovelPrefs.setAuthTipsLastShowCount(count + 1);
                        }
                    }

                    // The tick restarts only on this path, so a zero limit leaves it unchanged.
                    NovelPrefs.setAuthTipsCountTick(0);
                }

            }
        }
    }

    /**
     * Returns the config's enabled flag as the disabled answer; with no config the feature counts
     * as not disabled.
     */
    public static boolean isFeatureDisabled() {
        PromoConfig config = DefaultState.DEFAULT.info;
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    /**
     * True only when a config exists and its remindTime is non-zero.
     */
    public static boolean isFreeAdEnabled() {
        PromoConfig config = DefaultState.DEFAULT.info;
        boolean enabled = false;
        if (config != null) {
            enabled = config.remindTime != 0;
        }

        return enabled;
    }

    /**
     * Zero when no config exists, which showAuthTips treats as not allowed to show.
     */
    public static int getShowLimit() {
        PromoConfig config = DefaultState.DEFAULT.info;
        return config == null ? 0 : config.showTimes;
    }

    @SuppressLint({"PrivateResource"})
    public static Toast makeBottomToast(Context context) {
        Toast toast = new Toast(context);
        // Bottom centre, raised by the novel_dimens_84dp dimension.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_84dp));
        toast.setDuration(Toast.LENGTH_LONG);
        DotExtras.setToastAnimation(toast, R.style.toast_animation);

        try {
            // Reflection reaches the toast's internal mTN object and its mParams; if either is
            // missing or not LayoutParams the flags stay as they were, and errors are only logged.
            Object object = NovelShelfUtils.getFieldValue(toast, "mTN");
            Object params;
            WindowManager.LayoutParams layoutParams;
            if (object != null && (params = NovelShelfUtils.getFieldValue(object, "mParams")) instanceof WindowManager.LayoutParams) {
                layoutParams = (WindowManager.LayoutParams) params;
                // FLAG_NOT_FOCUSABLE with FLAG_KEEP_SCREEN_ON replaces all
                // other flags.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            }
        } catch (Exception e) {
            NovelLog.logException(e);
        }

        return toast;
    }

    /**
     * Returns "" for empty data, unparsable JSON or a missing key; otherwise optString gives the
     * value as text, e.g. {"a":1} with key "a" yields "1".
     */
    public static String optJsonString(String data, String key) {
        String value;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                value = object.optString(key, "");
            } catch (Exception e) {
                value = "";
            }
        } else {
            value = "";
        }

        return value;
    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // method always throws, and its return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
