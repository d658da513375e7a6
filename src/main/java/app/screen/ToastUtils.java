package app.screen;

import android.text.TextUtils;

import com.lib.common.base.BaseApplication;

import toast.support.ubdb8_2;
import ud4b0.ucdcc.e.uc250.ucdcc_2;

public class ToastUtils {
    public static void showToast(final String message) {
        if (!TextUtils.isEmpty(message)) {
            ucdcc_2.췌().췌(new Runnable() {
                @Override
                public void run() {
                    ubdb8_2.makeText(BaseApplication.getInstance(), message, 0).show();
                }
            });
        }
    }

    public static void showToast(final int res) {
        if (res != 0) {
            ucdcc_2.췌().췌(new Runnable() {
                @Override
                public void run() {
                    ubdb8_2.makeText(BaseApplication.getInstance(), res, 0).show();
                }
            });
        }
    }
}
