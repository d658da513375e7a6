// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: a splash. load calls back loaded; show puts a plain view into the
// container and calls back shown; a tap calls back clicked, its skip button dismissed.
package adkit.mediation.format.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import adsdk.platform.common.StandInPage;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;

public class SplashAd {
    private final String placementId;
    private final SplashAdListener listener;
    private boolean ready;

    public SplashAd(Context context, String placementId, Object defaultAdSource, SplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtra(Map<String, Object> extra) {
    }

    public void load() {
        StandInPage.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdResult("4001", "no ad"));
                return;
            }
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        AdInfo info = new AdInfo(placementId);
        View[] page = new View[1];
        page[0] = StandInPage.view(activity, placementId, v -> listener.onAdClick(info), v -> {
            container.removeView(page[0]);
            listener.onAdDismiss(info);
        });
        container.addView(page[0]);
        listener.onAdShow(info);
    }
}
