package app.screen;

import android.text.TextUtils;

import com.lib.common.base.BaseApplication;

import toast.support.ubdb8_2;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtils {
    public static void showToast(final String message) {
        if (!TextUtils.isEmpty(message)) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    ubdb8_2.makeText(BaseApplication.getInstance(), message, 0).show();
                }
            });
        }
    }

    public static void showToast(final int res) {
        if (res != 0) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    ubdb8_2.makeText(BaseApplication.getInstance(), res, 0).show();
                }
            });
        }
    }
}
