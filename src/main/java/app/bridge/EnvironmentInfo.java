/*
 * Device and host queries: an installed check, brand, model, app name, locale and an enabled flag.
 */
package app.bridge;

import android.content.Context;

import java.util.Locale;

public interface EnvironmentInfo {
    boolean isInstalled(Context context);
    String getBrand();
    String getModel();
    String getAppName();
    Locale getLocale();
    boolean isEnabled();
}
