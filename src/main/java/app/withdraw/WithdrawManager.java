/*
 * Holds a static red-packet configuration fetched asynchronously from ApiClient and uses it to
 * decide whether a withdraw popup may show and whether enough time has passed since the last red
 * packet. fetchConfig replaces the shared config on success and leaves it unchanged on failure.
 * loadLotteryConfig only preloads the draw image. Until a config arrives, canWithdraw allows the
 * popup and the interval check uses an interval of zero.
 */
package app.withdraw;

import android.content.Context;

import com.to.base.network2.LotteryActivityConfig;
import com.to.tosdk.R;

import java.util.Random;

import app.base2.AppConstants;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.data.model.RewardResultCallback;
import app.device.ImageLoader;
import app.device.Logger;
import app.device.SpHelper;
import app.screen.ToastUtils;

public class WithdrawManager {
    /**
     * Written from the ApiClient callback; null until the first successful fetch, then set to
     * whatever parse returns.
     */
    public static RewardResultCallback config;

    public static void fetchConfig() {
        ApiClient.fetchAdsRedpacketConfig(new Callback2<String>() {
            @Override
            public void onSuccess(int stateCode, String response) {
                RewardResultCallback entity = RewardResultCallback.parse(response);
                config = entity;
            }

            @Override
            public void onFailure(int stateCode, String error) {

            }
        });
    }

    public static void loadLotteryConfig() {
        ApiClient.fetchDrawConfig(new Callback2<String>() {
            @Override
            public void onSuccess(int stateCode, String response) {
                LotteryActivityConfig config = LotteryActivityConfig.parse(response);
                if (config != null) {
                    new ImageLoader().preloadImage(config.getImageUrl(), 0, 0);
                }
            }

            @Override
            public void onFailure(int stateCode, String error) {

            }
        });
    }

    /**
     * @return true, 弹窗可以直接显示；false, 弹窗不允许显示。
     */
    public static boolean canWithdraw() {
        if (null == config) {
            fetchConfig();
            // 这里直接返回true,如果config为空，说明还未获取到配置信息
            return true;
        }
        // The stored type is shifted by one: type 0 selects typeOneFlag, type 4 selects
        // typeFiveFlag, and any other value falls to the probability branch.
        int adPositionType = config.getAdPositionType() + 1;
        switch (adPositionType) {
            case 1:
                return config.getTypeOneFlag() == 1;
            case 2:
                return config.getTypeTwoFlag() == 1;
            case 3:
                return config.getTypeThreeFlag() == 1;
            case 4:
                return config.getTypeFourFlag() == 1;
            case 5:
                return config.getTypeFiveFlag() == 1;
            default: {
                // random runs from 1 to 100, so a probability of 30 passes on 30 of the 100
                // values, 0 never passes, and 100 or more always passes.
                int random = new Random().nextInt(100) + 1;
                Logger.debug(AppConstants.TAG, "ToWithdrawManager", "random = " + random, "interval = " + config.getProbability());
                return random <= config.getProbability();
            }
        }
    }


    public static void refreshConfig() {
        fetchConfig();
        loadLotteryConfig();
    }

    /**
     * 检查红包弹出的时间间隔
     *
     * @return 时间间隔大于配置时间，放行
     */
    public static boolean checkRedPacketInterval(Context context) {
        SpHelper sp = SpHelper.getSp("sp_name_withdraw");
        long lastStartTime = sp.getLong("sp_key_last_red_packet_time");
        // -1 means no recorded time and gives a duration of 0; otherwise duration is whole seconds
        // since that time.
        long duration = lastStartTime == -1 ? 0 : (System.currentTimeMillis() - lastStartTime) / 1000;
        long intervalTime = config == null ? 0 : config.getRedPacketInterval();
        // Example: a red packet 40 s ago with an interval of 60 gives showTime 20, shows the toast
        // and blocks.
        if (lastStartTime != -1 && duration < intervalTime) {
            long showTime = intervalTime - duration;
            // 接口有返回，以接口为准，接口没有返回，手动创建数据
            ToastUtils.show(config != null ? String.format(config.getToastFormat(), String.valueOf(showTime)) :
                    context.getString(R.string.to_wd_red_packet_interval_toast, String.valueOf(showTime)));
            return false;
        }
        return true;
    }
}
