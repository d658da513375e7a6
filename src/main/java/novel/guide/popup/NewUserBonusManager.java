/*
 * Decides whether the new-user bonus popup may show, using display timestamps kept in
 * SharedPreferences under a key equal to the local day index. canShowGuide first bails out when
 * isRecentlyChecked reports a check in the last 10 seconds. It then reads today's timestamps and
 * allows the popup only when fewer than three exist and the newest is over a minute old.
 */
package novel.guide.popup;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.discovery.novel.guide.NovelNewUserBonusData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.ResponseParser;
import app.novel.reader.NovelUtility;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.shelf.util.NovelShelfUtils;

public abstract class NewUserBonusManager extends BaseTask<NovelNewUserBonusData> implements ResponseParser<NovelNewUserBonusData> {
    /**
     * -1 means never checked; isRecentlyChecked needs a positive value before it reports a recent
     * check.
     */
    public static long lastCheckTime = -1;

    /**
     * 判断弹窗是否可以展示：当日最多三次，且距上次展示至少一分钟.
     */
    public static boolean canShowGuide() {
        // 刚刚检查过，暂时认为不能弹窗
        if (isRecentlyChecked()) return false;

        SharedPreferences sp = NovelRuntime.getAppContext().getSharedPreferences("novel_new_user_show_up", Context.MODE_PRIVATE);
        long todayIndex = getTodayIndex();
        List<Long> list = new ArrayList<>();
        try {
            // The key is the day index as text, such as "19676", and the values are millisecond
            // timestamps stored as strings; sorting puts the newest last.
            Set<String> strSet = sp.getStringSet("" + todayIndex, new HashSet<String>());
            for (String str : strSet) {
                list.add(NovelUtility.parseLongSafely(str));
            }
            Collections.sort(list);
        } catch (Exception e) {
            // A failure is logged, and the list keeps whatever was gathered, so fewer entries may
            // count toward the limit.
            NovelLog.logException(e);
        }
        // Three entries today give false; two entries with the newest 90 s ago give true; with the
        // newest 30 s ago the result is false.
        if (list.size() > 0) {
            long last = list.get(list.size() - 1);
            if (System.currentTimeMillis() - last < 60 * 1000L) {
                return false;
            }
        }
        return list.size() < 3L;
    }

    /**
     * 10 秒内重复调用视为刚刚检查过.
     */
    public static boolean isRecentlyChecked() {

        if (lastCheckTime > 0 && (System.currentTimeMillis() - lastCheckTime < 10 * 1000L)) return true;

        NovelRuntime.getAppContext().getSharedPreferences("novel_new_user_claim_state", Context.MODE_PRIVATE);

        NovelShelfUtils.ensureUtilInit();

        return false;
    }

    /** 按本地时区计算的当天序号（自 1970 年起的天数）. */
    public static long getTodayIndex() {
        // It uses the raw offset, which excludes daylight saving. At UTC+8 with now =
        // 1,700,000,000,000 ms: adding 28,800,000 and dividing by 1000 gives 1,700,028,800 s, and
        // dividing by 86,400 gives day 19676.
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        long time = System.currentTimeMillis() + timeZone.getRawOffset();
        time /= 1000L;
        return time / 60 / 60 / 24;
    }

    protected NewUserBonusManager() {
        super(null, 0);
    }
}
