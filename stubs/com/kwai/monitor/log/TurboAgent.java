// Stand-in for Kuaishou's attribution SDK (com.kwai.monitor.log): the conversion actions the app
// reports are kept in memory, nothing is sent.
package com.kwai.monitor.log;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    public static TurboConfig config;
    public static final List<String> actions = new ArrayList<>();

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    public static void onAppActive() {
        actions.add("app_active");
    }

    public static void onNextDayStay() {
        actions.add("next_day_stay");
    }

    public static void onRegister() {
        actions.add("register");
    }

    public static void onGameWatchRewardVideo() {
        actions.add("watch_reward_video");
    }
}
