/*
 * Adapts an SdkNativeAd to the NativeAdInfo contract by forwarding each getter to the matching
 * method on the wrapped object, so any nulls or defaults come from that object.
 */
package ads.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.ad.AdRequest;
import app.mediation.nativead.api.unit.SdkNativeAd;

public class SdkNativeAdInfo extends NativeAdInfo {

    /**
     * Wrapped ad read by every getter; a null value makes each of them throw NullPointerException.
     */
    public SdkNativeAd nativeAd;

    public SdkNativeAdInfo(AdRequest source, SdkNativeAd nativeAd) {
        super(source);
        this.nativeAd = nativeAd;
    }

    @Override
    public String getAdFrom() {
        return nativeAd.getAdFrom();
    }

    @Override
    public String getDescription() {
        return nativeAd.getDescriptionText();
    }

    @Override
    public String getImageUrl() {
        return nativeAd.getMainImageUrl();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconImageUrl();
    }

    @Override
    public Bitmap getAdLogo() {
        return nativeAd.getAdLogo();
    }


    @Override
    public boolean isNativeExpress() {
        return nativeAd.isNativeExpress();
    }

    @Override
    public View createAdView(Context context, ViewGroup container, int mediaWidth) {
        // Context is not used here; the container and width go straight to the wrapped ad, which
        // builds and returns the media view itself, unlike the other wrappers, which inflate their
        // own layouts.
        return nativeAd.getAdMediaView(container, mediaWidth);
    }

    @Override
    public String getCtaText() {
        return nativeAd.getCallToActionText();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getAdChoiceIconUrl() {
        return nativeAd.getAdChoiceIconUrl();
    }

    @Override
    public View getAdIconView() {
        return nativeAd.getAdIconView();
    }

}
