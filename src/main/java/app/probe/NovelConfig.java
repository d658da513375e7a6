package app.probe;

import android.content.Context;

import app.stats.flow.StatisticsFlow;

/**
 * The device and app facts the SDK reads from its host; ServiceRegistry.getDeviceInfo hands out
 * the host's one.
 */
public interface NovelConfig {
    boolean isEnabled();

    long getLongValue(String key, long defaultVal, boolean flag);

    void setLongValue(String key, long value, boolean flag);

    Context getContext();

    int getNetworkType();

    String getAppKey();

    String getChannelId();

    String getOsVersion();

    String getDeviceModel();

    StatisticsFlow createStatistics(boolean flag, boolean secondFlag);
}
