/*
 * Declares the common read-only view of a native ad that each per-network wrapper implements. Each
 * ad keeps its originating request, so callers can handle any network's ad the same way.
 */
package ads.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.ad.AdRequest;

/**
 *
 * 定义统一接口 方便调用
 */
public abstract class NativeAdInfo {

    /**
     * Request this ad was loaded for, set by every subclass constructor through super.
     */
    public AdRequest source;

    public NativeAdInfo(AdRequest source) {
        this.source = source;
    }

    public AdRequest getSource() {
        return source;
    }

    public abstract String getAdFrom();

    public abstract String getDescription();

    public abstract String getImageUrl();

    public abstract String getIconUrl();

    public abstract Bitmap getAdLogo();

    public abstract boolean isNativeExpress();

    public abstract View createAdView(Context context, ViewGroup container, int mediaWidth);

    public abstract String getCtaText();

    public abstract String getTitle();

    public abstract String getAdChoiceIconUrl();

    public abstract View getAdIconView();

}
