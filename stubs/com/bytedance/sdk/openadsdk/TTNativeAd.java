// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK: a self-rendered ad; the app lays out its text and images and registers the views.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    final String codeId;
    private TTAppDownloadListener downloadListener;

    TTNativeAd(String codeId) {
        this.codeId = codeId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return codeId;
    }

    public String getDescription() {
        return codeId;
    }

    public String getSource() {
        return "ad";
    }

    public TTImage getIcon() {
        return new TTImage(8, 8, null);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(8, 8, null));
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE_IMG;
    }

    public int getInteractionType() {
        return 3;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Clicks on clickViews call back clicked, on creativeViews creative-clicked; shown at once. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(x -> listener.onAdClicked(x, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
            }
        }
        listener.onAdShow(this);
    }

    public android.graphics.Bitmap getAdLogo() {
        return android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
    }

    /** Video feed ads have a view of their own; these have none. */
    public View getAdView() {
        return null;
    }

    public String getButtonText() {
        return "Open";
    }
}
