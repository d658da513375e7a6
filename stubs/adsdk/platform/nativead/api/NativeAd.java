// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: the native ad loader of a placement. load calls back loaded; the loaded
// ad is then taken with getNativeAd.
package adsdk.platform.nativead.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ad.topon.core.model.AdStatus;
import ad.topon.nativead.api.AdCallback;
import adsdk.platform.common.StandInPage;
import adsdk.platform.common.api.AdResult;

public class NativeAd {
    private final String placementId;
    private final AdListener listener;
    private AdCallback loaded;

    public NativeAd(Context context, String placementId, AdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtra(Map<String, Object> extra) {
    }

    public void load() {
        StandInPage.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNativeAdLoadFail(new AdResult("4001", "no ad"));
                return;
            }
            loaded = new AdCallback(placementId);
            listener.onNativeAdLoaded();
        });
    }

    public AdStatus getAdStatus() {
        return new AdStatus(loaded != null);
    }

    /** Hands out the loaded ad once. */
    public AdCallback getNativeAd() {
        AdCallback ad = loaded;
        loaded = null;
        return ad;
    }
}
