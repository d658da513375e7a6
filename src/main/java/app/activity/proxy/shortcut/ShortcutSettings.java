package app.activity.proxy.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system page where the user lets the app add desktop icons: the app's details page.
 */
public final class ShortcutSettings {

    private ShortcutSettings() {
    }

    public static void openSettingPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
