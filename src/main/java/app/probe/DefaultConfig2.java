/*
 * Supplies a fixed NovelConfig with debug off, a zero version code, empty version, channel, source
 * and app id strings, no network config and the AppGlobals application context; initializing the
 * class also calls ServiceRegistry.getDeviceInfo() once.
 */
package app.probe;

import android.content.Context;

import shell.common.kit.app.AppGlobals;

import app.host.runtime.ServiceRegistry;

import app.novel.sdk.net.config.NetworkConfig;

public class DefaultConfig2 implements NovelConfig {
    static {
        // Runs once when the class is initialized, and the returned device info is not kept.
        ServiceRegistry.getDeviceInfo();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public Context getContext() {
        return AppGlobals.context;
    }

    /**
     * Ignores the key, the default and the fromSp flag and returns 0, even when defaultValue is
     * nonzero.
     */
    @Override
    public long getLong(String key, long defaultValue, boolean fromSp) {
        return 0L;
    }

    @Override
    public void putLong(String key, long value, boolean fromSp) {

    }

    @Override
    public NetworkConfig getNetworkConfig(boolean subTag, boolean useBasic) {
        return null;
    }
}
