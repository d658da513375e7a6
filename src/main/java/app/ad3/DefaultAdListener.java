/*
 * Interstitial listener that posts EventMessage code 267 on the app event bus when an ad is
 * closed, so subscribers can react without holding the listener.
 */
package app.ad3;

import app.ads.core.AdTraceInfo;
import ad.interstitial.InterstitialAdapter;
import app.bus.EventBusHelper;
import app.bus.EventMessage;

public class DefaultAdListener extends InterstitialAdapter {

    @Override
    public void onClose(AdTraceInfo traceInfo) {
        // Only onClose is overridden; every other callback keeps the InterstitialAdapter
        // behaviour.
        EventBusHelper.postEvent(new EventMessage(267));
    }

}
