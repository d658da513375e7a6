// Stand-in for the TopOn (com.anythink) mediation SDK: a banner view. loadAd calls back loaded and puts a plain banner in the view; attached to a
// window it calls back shown, a tap clicked, its close button closed.
package com.anythink.banner.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import ad.topon.core.model.AdStatus;
import adsdk.platform.banner.api.BannerListener;
import adsdk.platform.common.StandInPage;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;

/**
 * Fills any non-empty placement id with a locally built banner and fails only on an empty id,
 * whereas the TopOn SDK requests its ad over the network from ad networks; checkAdStatus reports
 * only whether a load finished since the last destroy.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private BannerListener listener;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInPage.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) listener.onBannerFailed(new AdResult("4001", "no ad"));
                return;
            }
            AdInfo info = new AdInfo(placementId);
            removeAllViews();
            View banner = StandInPage.view(getContext(), placementId, v -> {
                if (listener != null) listener.onBannerClicked(info);
            }, v -> {
                removeAllViews();
                if (listener != null) listener.onBannerClose(info);
            });
            banner.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onBannerShow(info);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            addView(banner);
            loaded = true;
            if (listener != null) listener.onBannerLoaded();
        });
    }

    public AdStatus checkAdStatus() {
        return new AdStatus(loaded);
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
        listener = null;
    }
}
