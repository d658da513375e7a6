package com.pribeza.board.view.page.guide;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fanjun.keeplive.activity.OnePxActivity;
import com.pribeza.board.function.statistic.AppSaPage;

import app.screen.CacheStore;
import app.screen.DayUtils;
import app.device.Logger;
import app.splash.SplashFrom;
import app.tracking.events.EventReporter;
import app.base2.ActivityStack;
import app.config2.RemoteConfig;
import app.config2.SdkConfigAccessor;
import app.sdk.init.ExternalPageActivity;
import app.umeng.UmengEventBuilder;

public class SuperGuideManager {

    public static final String TAG = "SuperGuideManager";

    public static CacheStore sSPUtils = CacheStore.open("board_cache");

    public static boolean canShowExternalGuide(@SplashFrom.SplashSource int splashFrom) {
        boolean configHookOn = SdkConfigAccessor.isHookOn();
        RemoteConfig.ConfigSection configModel;
        switch (splashFrom) {
            case 6:
                configModel = SdkConfigAccessor.getLockerConfig();
                break;
            case 7:
                configModel = SdkConfigAccessor.getInterstitialConfig();
                break;
            case 8:
                configModel = SdkConfigAccessor.getBannerConfig();
                break;
            case 9:
                configModel = SdkConfigAccessor.getWithdrawConfig();
                break;
            case 10:
                configModel = SdkConfigAccessor.getDrawConfig();
                break;
            case 11:
                configModel = SdkConfigAccessor.getRewardConfig();
                break;
            case 12:
                configModel = SdkConfigAccessor.getExitConfig();
                break;
            case 13:
                configModel = SdkConfigAccessor.getFeedConfig();
                break;
            default:
                configModel = null;
                break;
        }
        boolean canShowAd = false;
        if (configModel != null) {
            boolean externalOn = configModel.active;
            if (configHookOn && externalOn) {
                long when = CacheStore.open("board_cache")
                        .getLong("SP_KEY_EXTERNAL_NEVER_NOTIFY" + splashFrom, 0L);
                if (!DayUtils.isSameDay(when) || !SdkConfigAccessor.isAdEnabled()) {
                    if (isAppForeground()) {
                        Logger.debug(TAG, "应用内不弹出应用外引导弹窗", splashFrom);
                    } else if (getTodayShowTimes() >= SdkConfigAccessor.getCount()) {
                        Logger.debug(TAG, "应用外引导弹窗今天弹出已达到次数", splashFrom);
                    } else if (System.currentTimeMillis() - getLastGuideShowTime() <= SdkConfigAccessor.getRetryLimit() * 60 * 1000) {
                        Logger.debug(TAG, "应用外引导弹窗时间间隔未满足", splashFrom);
                    } else if (((TelephonyManager) ActivityStack.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                        Logger.debug(TAG, "通话中不展示端外引导", splashFrom);
                    } else {
                        canShowAd = true;
                        Logger.debug(TAG, "应用外引导弹窗通过所有条件判断", splashFrom);
                    }
                } else {
                    Logger.debug(TAG, "已选当天不再提醒", splashFrom);
                }
            } else {
                Logger.debug(TAG, "配置为关，不弹出应用外引导弹窗", splashFrom);
            }
        } else {
            UmengEventBuilder.of("trigger_popup_config_null").addParam("from", String.valueOf(splashFrom)).send();
            Logger.debug(TAG, "配置为空，不弹出应用外引导弹窗", splashFrom);
        }
        return canShowAd;
    }

    public static long getLastGuideShowTime() {
        return sSPUtils.getLong("sp_key_external_guide_show_time");
    }

    public static int getTodayShowTimes() {
        final String todayStr = DayUtils.getToday();
        final String lastDate = sSPUtils.getString("sp_key_today_str");
        if (todayStr.equalsIgnoreCase(lastDate)) {
            return sSPUtils.getInt("sp_key_external_guide_show_times");
        }
        sSPUtils.put("sp_key_external_guide_show_times", 0);
        sSPUtils.put("sp_key_today_str", todayStr);
        return 0;
    }

    public static boolean isAppForeground() {
        if (ActivityStack.getInstance().hasStartedActivities()) {
            Activity topActivity = ActivityStack.getInstance().getTopStartedActivity();
            app.device.Logger.debug("SuperGuideManager", "当前前台界面：" + topActivity);
            return !(topActivity instanceof ExternalPageActivity || topActivity instanceof OnePxActivity);
        }
        return false;
    }

    public static void onClickPopup(int splashFrom, int action) {
        String eventId = null;
        switch (splashFrom) {
            case 6:
                EventReporter.trackElementClick(AppSaPage.EX_HOME_KEY, "点击进入");
                eventId = "click_home_popup";
                break;
            case 7:
                EventReporter.trackElementClick(AppSaPage.EX_USER_PRESENT, "点击进入");
                eventId = "click_unlock_popup";
                break;
            case 8:
                EventReporter.trackElementClick(AppSaPage.EX_NET_CHANGE, "点击进入");
                eventId = "click_switch_network_popup";
                break;
            case 9:
                EventReporter.trackElementClick(AppSaPage.EX_POWER_CONNECT, "点击加速");
                eventId = "click_charge_popup";
                break;
            case 10:
                EventReporter.trackElementClick(AppSaPage.EX_POWER_DISCONNECT, "点击进入");
                eventId = "click_unplug_popup";
                break;
        }
        if (eventId != null) {
            UmengEventBuilder.of(eventId).addParam("model", String.valueOf(action)).send();
        }
    }

    public static void onShowAd(int splashFrom) {
        String eventId = null;
        switch (splashFrom) {
            case 6:
                eventId = "show_ad_from_home_popup";
                break;
            case 7:
                eventId = "show_ad_from_unlock_popup";
                break;
            case 8:
                eventId = "show_ad_from_switch_network_popup";
                break;
            case 9:
                eventId = "show_ad_from_charge_popup";
                break;
            case 10:
                eventId = "show_ad_from_unplug_popup";
                break;
        }
        if (eventId != null) {
            UmengEventBuilder.of(eventId).send();
        }
    }

    public static void onShowPage(int splashFrom) {
        String eventId = null;
        switch (splashFrom) {
            case 6:
                eventId = "show_page_from_home_popup";
                break;
            case 7:
                eventId = "show_page_from_unlock_popup";
                break;
            case 8:
                eventId = "show_page_from_switch_network_popup";
                break;
            case 9:
                eventId = "show_page_from_charge_popup";
                break;
            case 10:
                eventId = "show_page_from_unplug_popup";
                break;
        }
        if (eventId != null) {
            UmengEventBuilder.of(eventId).send();
        }
    }

    public static void onShowPopup(int splashFrom) {
        String eventId = null;
        AppSaPage eventName = null;

        switch (splashFrom) {
            case 6:
                eventId = "show_home_popup";
                eventName = AppSaPage.EX_HOME_KEY;
                break;
            case 7:
                eventId = "show_unlock_popup";
                eventName = AppSaPage.EX_USER_PRESENT;
                break;
            case 8:
                eventId = "show_switch_network_popup";
                eventName = AppSaPage.EX_NET_CHANGE;
                break;
            case 9:
                eventId = "show_charge_popup";
                break;
            case 10:
                eventId = "show_unplug_popup";
                eventName = AppSaPage.EX_POWER_DISCONNECT;
                break;
        }
        if (eventId != null) {
            UmengEventBuilder.of(eventId).send();
        }

        if (eventName != null) {
            EventReporter.trackPageExposure(eventName);
        }
    }

    public static void onTriggerPopup(int splashFrom) {
        String eventId = null;
        switch (splashFrom) {
            case 6:
                eventId = "trigger_page_from_home_popup";
                break;
            case 7:
                eventId = "trigger_page_from_unlock_popup";
                break;
            case 8:
                eventId = "trigger_page_from_switch_network_popup";
                break;
            case 9:
                eventId = "trigger_page_from_charge_popup";
                break;
            case 10:
                eventId = "trigger_page_from_unplug_popup";
                break;
        }
        if (eventId != null) {
            UmengEventBuilder.of(eventId).send();
        }
    }

    public static void saveGuideShow() {
        sSPUtils.put("sp_key_external_guide_show_time", System.currentTimeMillis());
        final int times = sSPUtils.getInt("sp_key_external_guide_show_times");
        sSPUtils.put("sp_key_external_guide_show_times", times + 1);
    }
}
