/*
 * Shows toasts from any thread by posting each one to the Android main thread scheduler, and
 * ignores empty messages and a zero resource id. The one-argument forms use the application
 * instance as context and show short toasts. The four-argument form uses the caller's context and
 * picks the length from the duration.
 */
package app.screen;

import android.content.Context;
import android.text.TextUtils;

import com.lib.common.base.BaseApplication;

import android.widget.Toast;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtils {
    public static void show(String message) {
        showToast(message);
    }

    public static void show(int res) {
        showToast(res);
    }

    /** The mini-program pages' form: the text for about the given time (icon unused). */
    public static void show(final Context context, final String message, final long duration, String icon) {
        if (!TextUtils.isEmpty(message)) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // Only durations above 2000 ms choose LENGTH_LONG: 2000 gives short, 2001
                    // gives long.
                    Toast.makeText(context, message, duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(final String message) {
        if (!TextUtils.isEmpty(message)) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // The application instance is the context, so no activity needs to be alive.
                    Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(final int res) {
        // Zero is treated as no resource, so nothing is scheduled.
        if (res != 0) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), res, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
