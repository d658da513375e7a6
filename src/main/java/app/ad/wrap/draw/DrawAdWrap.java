/*
 * Base for draw video ads: an AdHolder built from an AdRequest whose subclasses display the ad
 * through render and report to a DrawAdCallback.
 */
package app.ad.wrap.draw;

import android.content.Context;

import app.sdk.ad.AdRequest;
import ad.base.AdHolder;

public abstract class DrawAdWrap extends AdHolder {

    public DrawAdWrap(AdRequest request) {
        super(request);
    }

    public abstract void render(Context context, DrawAdCallback callback);
}
