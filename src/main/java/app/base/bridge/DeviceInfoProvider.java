package app.base.bridge;

import android.content.Context;

import app.device.DeviceInfo;

/**
 * The device id the mini-program host reports: the phone's own id when the app may read it,
 * else empty.
 */
public class DeviceInfoProvider {

    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId2(context);
    }
}
