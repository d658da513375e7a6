// Stand-in for the GDT (com.qq.e) ad SDK: an interstitial (a picture in a dialog) or a full-screen
// video (a page of its own, VideoPageActivity, whose video plays to the end when shown). Load calls
// back received; show calls back opened and exposure (and the video's start and completion), a tap
// clicked, closing the dialog or page closed.
package com.qq.e.ads.interstitial2;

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

public class UnifiedInterstitialAD {
    public static final int PATTERN_IMAGE = 1;
    public static final int PATTERN_VIDEO = 2;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean shown;
    private boolean fullScreen;

    public UnifiedInterstitialAD(Context context, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public int getAdPatternType() {
        return fullScreen ? PATTERN_VIDEO : PATTERN_IMAGE;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Succeeds for any non-empty position id without a network request, calling received and
     * cached back to back, where the SDK fetches the ad from its server.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        fullScreen = true;
        loadAD();
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void show(Activity activity) {
        show(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, true);
    }

    private void show(Activity activity, boolean page) {
        if (!isValid()) {
            listener.onNoAD(new AdError(5002, "ad not ready"));
            return;
        }
        shown = true;
        if (page) {
            VideoPageActivity.show(activity, posId, listener::onADClicked, listener::onADClosed);
        } else {
            showDialog(activity);
        }
        listener.onADOpened();
        listener.onADExposure();
        // All four video events fire at once during show with a fixed 15000 ms duration, unlike
        // the SDK, which reports them as the video actually plays.
        if (mediaListener != null) {
            mediaListener.onVideoInit();
            mediaListener.onVideoReady(15000);
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
    }

    private void showDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(activity);
        content.setText(posId);
        content.setOnClickListener(v -> listener.onADClicked());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        page.addView(content);
        page.addView(close);
        dialog.setContentView(page);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
    }
}
