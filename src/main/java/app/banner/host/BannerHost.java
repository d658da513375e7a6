/*
 * Abstract host that adds and removes banner views and receives an AdError2 through bindAd.
 */
package app.banner.host;

import android.view.View;

import app.ads.core.AdError2;

public abstract class BannerHost {
    public abstract void addBanner(View view);
    public abstract void removeBanner(View view);
    public abstract void bindAd(AdError2 error);
}
