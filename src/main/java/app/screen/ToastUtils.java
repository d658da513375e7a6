package app.screen;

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

    public static void showToast(final String message) {
        if (!TextUtils.isEmpty(message)) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), message, 0).show();
                }
            });
        }
    }

    public static void showToast(final int res) {
        if (res != 0) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), res, 0).show();
                }
            });
        }
    }
}
