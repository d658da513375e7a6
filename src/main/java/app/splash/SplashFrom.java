/*
 * Stores and reads an integer splash source under KEY_SPLASH_FROM in an Intent or a Bundle, and
 * tells which sources count as valid.
 */
package app.splash;

import android.content.Intent;
import android.os.Bundle;

public class SplashFrom {

    public static final int FROM_0 = 0;
    public static final int FROM_1 = 1;
    public static final int FROM_2 = 2;
    public static final int FROM_3 = 3;
    public static final int FROM_4 = 4;
    public static final int FROM_6 = 6;
    public static final int FROM_7 = 7;
    public static final int FROM_8 = 8;
    public static final int FROM_9 = 9;
    public static final int FROM_10 = 10;
    public static final int FROM_11 = 11;
    public static final int FROM_12 = 12;
    public static final int FROM_13 = 13;
    public static final int FROM_14 = 14;
    public static final String KEY_SPLASH_FROM = "key_splash_from";

    /**
     * An annotation with no members, used only to tag the int parameters and return values that
     * carry these source codes.
     */
    public @interface SplashSource {

    }

    public static void putSource(Intent intent, @SplashSource int source) {
        intent.putExtra(KEY_SPLASH_FROM, source);
    }

    public static int getSource(Intent intent) {
        // An absent extra reads as 0, which is the value of FROM_0.
        return intent.getIntExtra(KEY_SPLASH_FROM, 0);
    }

    public static void putSource(Bundle bundle, @SplashSource int source) {
        bundle.putInt(KEY_SPLASH_FROM, source);
    }

    @SplashSource
    public static int getSource(Bundle bundle) {
        return bundle.getInt(KEY_SPLASH_FROM, 0);
    }

    /**
     * Only 6 through 14 are valid and 0 to 4 are not, so an Intent with no source, which reads as
     * 0, gives false.
     */
    public static boolean isValidSource(@SplashSource int source) {
        switch (source) {
            case FROM_6:
            case FROM_7:
            case FROM_8:
            case FROM_9:
            case FROM_10:
            case FROM_11:
            case FROM_12:
            case FROM_13:
            case FROM_14:
                return true;
            default:
                return false;
        }
    }
}
