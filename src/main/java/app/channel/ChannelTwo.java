/*
 * Bridges app events to the TurboAgent SDK. init builds a TurboConfig from the kshou app id, app
 * name and channel in the shared config, then reports success or failure. onExit, purchase and
 * register each call init(false) first and then fire one TurboAgent event. startApp instead checks
 * whether today is the day after the first SDK init and sends the next-day-stay event at most
 * once, guarded by a persisted flag. Every TurboAgent call catches NoClassDefFoundError, so a
 * missing SDK library is only logged.
 */
package app.channel;

import android.text.TextUtils;

import app.base2.ActivityStack;
import app.device.Logger;
import app.device.SpHelper;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChannelTwo extends BaseChannel {
    public static final String ACTION_NAME = "ACTION_SDK_KSHOU";

    public ChannelTwo(SdkConfig2 config) {
        super(config);
    }

    @Override
    public void startApp() {
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventStartApp");
            //首次初始化的次日
            Calendar initNextDay = Calendar.getInstance();
            // The first-init time is read from the "sp_name_sdk" store. Adding one calendar day
            // lets Calendar handle month and year rollover before the day is reduced to an int.
            initNextDay.setTimeInMillis(SpHelper.getSp("sp_name_sdk")
                    .getLong("sp_key_first_init_time"));
            initNextDay.add(Calendar.DAY_OF_MONTH, 1);
            int nextDay = toDayInt(initNextDay.getTimeInMillis());
            int startDay = toDayInt(System.currentTimeMillis());
            boolean nextDayStay = SpHelper.getSp("sp_name_action")
                    .getBoolean("sp_key_next_day_stay", false);
            // All three conditions must hold: today is exactly that next day, the event was never
            // sent, and init already succeeded. startApp does not call init itself, so a launch
            // before init, or on any later day, sends nothing, and that day is never matched
            // again.
            if (startDay == nextDay && !nextDayStay && initialized) {
                Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onNextDayStay");
                TurboAgent.onNextDayStay();
                // Persisting the flag stops later launches on the same day from sending the event
                // again.
                SpHelper.getSp("sp_name_action").putBoolean("sp_key_next_day_stay", true);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }

    @Override
    public void onExit() {
        // init(false) skips the phone-state permission check. If init fails, the event call below
        // is still attempted.
        init(false);
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventActive");
            TurboAgent.onAppActive();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }

    @Override
    public void init(boolean checkPermission) {
        if (initialized) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "已经初始化!");
            return;
        }
        if (checkPermission) {
            if (!hasPhoneStatePermission()) {
                return;
            }
        }
        // A missing id or name reports failure on every event call, because initialized stays
        // false and each event method calls init again.
        if (TextUtils.isEmpty(config.kshouAppId)
                || TextUtils.isEmpty(config.kshouAppName)) {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "快手appId或appName为空!");
            report(false, "快手appId或appName为空!");
            return;
        }
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "初始化快手回传SDK Begin");
            TurboConfig kshouConfig = TurboConfig.TurboConfigBuilder.create(ActivityStack.getApplication())
                    .setAppId(config.kshouAppId)
                    .setAppName(config.kshouAppName)
                    .setAppChannel(config.channel)
                    .setEnableDebug(true)
                    .build();
            TurboAgent.init(kshouConfig);
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "初始化快手回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
            report(false, "NoClassDefFoundError，请检查[monitorsdk-xxx.aar]资源文件是否缺失");
            return;
        }
        // Set only after TurboAgent.init returns without throwing.
        initialized = true;
        report(true, "");
    }

    @Override
    public void purchase() {
        init(false);
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventPurchase");
            // purchase is mapped onto the TurboAgent reward-video event.
            TurboAgent.onGameWatchRewardVideo();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }

    @Override
    public void register() {
        init(false);
        try {
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, "onEventRegister");
            TurboAgent.onRegister();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.debug("ToSdk", "TO_ACTION", ACTION_NAME, e.getMessage());
        }
    }

    /**
     * Formats the timestamp as yyyyMMdd in the default time zone and parses it, giving year*10000
     * + month*100 + day. Two timestamps on the same local day therefore give equal ints.
     */
    public static int toDayInt(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return Integer.parseInt(format.format(new Date(timestamp)));
    }
}
