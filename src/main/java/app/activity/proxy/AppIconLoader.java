/*
 * Turns the app info's base64 icon string into a Bitmap on get(), returning null when the icon is
 * empty, decodes to no bytes, or decoding throws.
 */
package app.activity.proxy;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.network.http.Base64Util;
import app.bridge.Provider;

/**
 * Loads base64 app icon into bitmap.
 */
public class AppIconLoader implements Provider {
    public final AppInfoEntity appInfo;

    public AppIconLoader(HostActivity hostActivity, AppInfoEntity appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public Object get() {
        // Decode base64 icon
        if (!TextUtils.isEmpty(this.appInfo.icon)) {
            try {
                byte[] decoded = Base64Util.decode(this.appInfo.icon);
                if (decoded != null && decoded.length > 0) {
                    // decodeByteArray itself returns null for bytes that are not an image, so null
                    // can also come from here.
                    return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                }
            } catch (Exception e) {
                // The failure is only logged and the method falls through to return null.
                AppBrandLogger.stacktrace(6, "BaseActivityProxy", e.getStackTrace());
            }
        }
        return null;
    }
}
