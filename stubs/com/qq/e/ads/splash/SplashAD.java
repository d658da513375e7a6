// Stand-in for the GDT (com.qq.e) ad SDK: a splash. fetchAdOnly calls back loaded; showAd puts a
// plain view with a skip button into the container and calls back present and exposure; a tap on
// the view calls back clicked, skip calls back dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long SHOW_MS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad"));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(activity);
        content.setText(posId);
        content.setOnClickListener(v -> listener.onADClicked());
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            container.removeView(page);
            listener.onADDismissed();
        });
        page.addView(content);
        page.addView(skip);
        container.addView(page);
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(SHOW_MS);
    }
}
