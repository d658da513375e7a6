// Stand-in for the GDT (com.qq.e) ad SDK: a reward video. loadAD calls back loaded; showAD shows
// a plain full-screen page whose video counts as watched (complete, reward); closing it calls back
// closed, a tap on the page clicked.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(5004, "no ad"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Never returns OVERDUE, since no expiry time is kept, unlike the SDK.
     */
    public VideoAdValidity checkValidity() {
        if (!loaded) {
            return VideoAdValidity.NONE_CACHE;
        }
        return shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            listener.onError(new AdError(5002, "ad not ready"));
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(activity);
        video.setText(posId);
        video.setOnClickListener(v -> listener.onADClick());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        page.addView(video);
        page.addView(close);
        dialog.setContentView(page);
        dialog.setOnDismissListener(d -> listener.onADClose());
        dialog.show();
        // Completion and reward fire as soon as the page opens, where the SDK waits for the video
        // to play through.
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", posId);
        listener.onReward(reward);
    }
}
