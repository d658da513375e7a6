/*
 * Abstract callback pair for a loaded AdWrapBase or an AdError2.
 */
package app.sdk.ad.callback;

import ad.wrap.AdWrapBase;
import app.ads.core.AdError2;

public abstract class BaseListener {
    public abstract void onLoaded(AdWrapBase resp);

    public abstract void onError(AdError2 error);

}
