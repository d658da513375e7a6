// Stand-in for the AppLog SDK's entry (init and page sessions), under the name the code imports.
// Nothing is sent: the config and the resumed-page count are kept.
package app.thirdparty.applog;

import android.app.Activity;
import android.content.Context;

public class DeviceInfo {
    public static TimedTextModel config;
    public static int resumedPages;

    public static void setup(Context context, TimedTextModel model) {
        config = model;
    }

    public static void onActivityResume(Activity activity) {
        resumedPages++;
    }

    public static void onActivityPause(Activity activity) {
        resumedPages--;
    }
}
