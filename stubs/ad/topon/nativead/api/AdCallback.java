// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: a loaded native ad. showAd lays it out with the app's renderer in the
// given view and calls back shown; taps on the click views call back clicked, a tap on the close
// view (extra info) the close listener.
package ad.topon.nativead.api;

import android.view.View;

import com.anythink.nativead.api.ATNativeAdView;

import java.util.List;

import adsdk.platform.common.api.AdInfo;
import app.mediation.nativead.api.unit.SdkNativeAd;
import app.mediation.nativead.render.AdClickListener;
import app.mediation.nativead.render.AdRenderer;

public class AdCallback {
    private final SdkNativeAd ad;
    private final AdInfo info;
    private AdActionListener actionListener;
    private AdClickListener closeListener;

    public AdCallback(String placementId) {
        this.ad = new SdkNativeAd(placementId);
        this.info = new AdInfo(placementId);
    }

    public void setActionListener(AdActionListener listener) {
        this.actionListener = listener;
    }

    public void setClickListener(AdClickListener listener) {
        this.closeListener = listener;
    }

    public void showAd(ATNativeAdView adView, AdRenderer<SdkNativeAd> renderer) {
        adView.removeAllViews();
        View view = renderer.createView(adView.getContext(), 0);
        adView.addView(view);
        renderer.renderAd(view, ad);
        if (ad.getExtraInfo() != null && ad.getExtraInfo().getCloseView() != null) {
            ad.getExtraInfo().getCloseView().setOnClickListener(v -> {
                if (closeListener != null) closeListener.onAdClick(adView, info);
            });
        }
        if (actionListener != null) actionListener.onAdShow(adView, info);
    }

    public void bindClickViews(ATNativeAdView adView, List<View> clickViews, Object layoutParams) {
        List<View> views = clickViews;
        if (views == null) {
            views = java.util.Collections.singletonList(adView);
        }
        for (View v : views) {
            v.setOnClickListener(x -> {
                if (actionListener != null) actionListener.onAdClick(adView, info);
            });
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        actionListener = null;
        closeListener = null;
    }
}
