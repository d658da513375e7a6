// Stand-in for the TopOn (com.anythink) mediation SDK under its renamed package: native ad load events.
package adsdk.platform.nativead.api;

public interface AdListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(adsdk.platform.common.api.AdResult error);
}
