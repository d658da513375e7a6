/*
 * Provides host-side values as a BaseListener: a fixed SDK tag and channel, empty extras, and the
 * host package taken from AppInitializer's process name. It also decorates URLs with host
 * parameters and writes cookies. appendHostParams reads and may fill AppInitializer.channelId. The
 * first call that finds it empty does a package lookup, and later calls reuse the stored value.
 */
package app.host.runtime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.bridge.BaseListener;
import app.box.novel.host.init.AppInitializer;
import app.common.util.CursorCloser;
import app.base.util.log.Logger;

public class HostInfoProvider implements BaseListener {
	static {
		// Reads the flag so the initializer class is loaded first
		boolean debug = AppInitializer.isDebug;
	}

	public String getSdkTag() { return "sdk_a0"; }
	public String getSuffix() { return ""; }
	public String getUnionId() { return null; }
	public String getChannel(Context context) { return "tn"; }
	public String getHostPackage() { return AppInitializer.getProcessName(); }
	public String appendHostParams(String url, boolean flag) {
		// Parameters are appended in a fixed order: hpkg, hver and sdkver here, then apphver and
		// apphpkg at the end. Each call takes the previous result as its input.
		String appended1 = CursorCloser.appendParam(url, "hpkg", "unionsdk");
		String appended2 = CursorCloser.appendParam(appended1, "hver", AppInitializer.appVersion);
		String appended3 = CursorCloser.appendParam(appended2, "sdkver", "6.0.0.0");
		String channelId = AppInitializer.channelId;
		// When empty, the versionName of the package named by the process name is stored into
		// AppInitializer.channelId. If there is no base context or the lookup throws, the field
		// stays empty, and that value is still appended as apphver.
		if (channelId == null || TextUtils.isEmpty(channelId)) {
			try {
				if (AppInitializer.getBaseContext() != null) {
					PackageManager pm = AppInitializer.getBaseContext().getPackageManager();
					if (pm != null) {
						PackageInfo pkgInfo = pm.getPackageInfo(AppInitializer.getProcessName(), 0);
						Log.d("SearchBox", "getHostAppVersion():HostAppVersion=" + pkgInfo.versionName);
						AppInitializer.channelId = pkgInfo.versionName;
					}
				}
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d("SearchBox", Logger.begin("getHostAppVersion():HostVersion=").append(AppInitializer.channelId).toString());
		}
		return CursorCloser.appendParam(
				CursorCloser.appendParam(appended3, "apphver", AppInitializer.channelId),
				"apphpkg", AppInitializer.getProcessName());
	}

	public String getAppExtra(Context context) { return ""; }
	public String getExtra(Context context) { return ""; }

	public String getPackageSuffix(Context context) { return ""; }

	// Cookies that carry a login session (bduss) are not written
	public void setCookie2(String url, String cookie, boolean sync) {
		// The bduss check lowercases the cookie first, so any letter case is caught. A null or
		// empty cookie skips the check and goes straight to CookieManager. With sync set, the
		// write is also flushed through CookieSyncManager.
		if (TextUtils.isEmpty(cookie) || cookie.toLowerCase().indexOf("bduss=") < 0) {
			CookieManager.getInstance().setCookie(url, cookie);
			if (sync) {
				CookieSyncManager.getInstance().sync();
			}
		}
	}
}
