// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: a tap on a native ad's close button.
package app.mediation.nativead.render;

import com.anythink.nativead.api.ATNativeAdView;

import adsdk.platform.common.api.AdInfo;

public interface AdClickListener {
    void onAdClick(ATNativeAdView view, AdInfo adInfo);
}
