package app.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.base2.ActivityStack;

/**
 * Short toasts from any thread; empty texts and a missing resource show nothing.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityStack.getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int res) {
        if (res != 0) {
            show(ActivityStack.getApplication().getString(res));
        }
    }

    public static void showToast(String message) {
        show(message);
    }
}
