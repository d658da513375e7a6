/*
 * Supplies device and app facts through the NovelConfig interface. These are the network state
 * reduced to a NetworkType code, the app key and channel id from Settings, and the OS release and
 * model from Build. Network detection reads the active NetworkInfo of AppGlobals.application and
 * turns it into a text label. That label is mapped to a NetworkKind code string, which is then
 * mapped to a NetworkType code. The long-value getter returns 0, the setter does nothing, and the
 * statistics factory returns null.
 */
package app.host.runtime;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.config.ConfigInitializer;
import app.network.NetworkType;
import app.probe.NovelConfig;
import app.stats.flow.StatisticsFlow;
import app.common.util.CursorCloser;
import sdk.core.base.device.network.NetworkKind;
import shell.common.kit.app.AppGlobals;
import sdk.core.lib.settings.Settings;

public class DeviceInfoProvider implements NovelConfig {
	/**
	 * Public and mutable: isEnabled reports whatever was last assigned here, true by default.
	 */
	public boolean enabled = true;

	static {
		// Runs once when the class is loaded, so configuration is initialized before the first
		// instance exists.
		ConfigInitializer.init();
	}

	public DeviceInfoProvider() {}

	@Override public boolean isEnabled() { return enabled; }

	@Override public long getLongValue(String key, long defaultVal, boolean flag) { return 0L; }

	@Override public void setLongValue(String key, long value, boolean flag) {}

	@Override public Context getContext() { return AppGlobals.application; }

	@Override public int getNetworkType() {
		// Stays "unknown" when there is no application, or when a connected network is neither
		// Wi-Fi nor mobile.
		String networkLabel = "unknown";
		Application app = AppGlobals.application;
		if (app != null) {
			NetworkInfo networkInfo = CursorCloser.activeNetworkInfo(app);
			if (networkInfo == null || !networkInfo.isConnected()) {
				networkLabel = "no";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkLabel = "wifi";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				int subtype = networkInfo.getSubtype();
				String subtypeName = networkInfo.getSubtypeName();
				// Subtype numbers are grouped by generation as the labels show. A subtype outside
				// every group stays "unknown", unless its name is LTE_CA in any letter case, which
				// counts as 4g.
				switch (subtype) {
					case 1: case 2: case 4: case 7: case 11: case 16:
						networkLabel = "2g";
						break;
					case 3: case 5: case 6: case 8: case 9: case 10:
					case 12: case 14: case 15: case 17:
						networkLabel = "3g";
						break;
					case 13: case 18: case 19:
						networkLabel = "4g";
						break;
					case 20:
						networkLabel = "5g";
						break;
					default:
						if (!TextUtils.isEmpty(subtypeName) && subtypeName.equalsIgnoreCase("LTE_CA")) {
							networkLabel = "4g";
						}
						break;
				}
			}
		}
		// Two hops: the label picks a NetworkKind code string, and that string is then matched
		// against "2g", "3g", "4g" and "wifi". For example, mobile subtype 13 gives label "4g" and
		// then NetworkKind._4G.code. Any code string other than those four returns
		// NetworkType.NONE.code.
		String code;
		switch (networkLabel) {
			case "2g": code = NetworkKind._2G.code; break;
			case "3g": code = NetworkKind._3G.code; break;
			case "4g": code = NetworkKind._4G.code; break;
			case "5g": code = NetworkKind._5G.code; break;
			case "wifi": code = NetworkKind.WIFI.code; break;
			case "no": code = NetworkKind.NONE.code; break;
			default: code = NetworkKind.UNKOWN.code; break;
		}
		switch (code) {
			case "2g": return NetworkType._2G.code;
			case "3g": return NetworkType._3G.code;
			case "4g": return NetworkType._4G.code;
			case "wifi": return NetworkType.WIFI.code;
			default: return NetworkType.NONE.code;
		}
	}

	@Override public String getAppKey() { return Settings.getInstance().getAppKey(); }
	@Override public String getChannelId() { return Settings.getChannelInfo().getChannelId(); }
	@Override public String getOsVersion() { return Build.VERSION.RELEASE; }
	@Override public String getDeviceModel() { return Build.MODEL; }

	@Override public StatisticsFlow createStatistics(boolean flag, boolean secondFlag) { return null; }
}
