/*
 * Gates Android error and debug logging behind one shared static flag, which starts false, so
 * nothing reaches Log until setDebugEnabled(true) is called.
 */
package ad.empower.host;

import android.util.Log;

public class AdLog {

    public static boolean debugEnabled;


    public static void setDebugEnabled(boolean v) {
        debugEnabled = v;
    }

    public static void logError(String tag,String error) {
        if (debugEnabled) {
            Log.e(tag,error);
        }
    }


    public static void logDebug(String tag,String error) {
        if (debugEnabled) {
            Log.d(tag,error);
        }
    }
}
