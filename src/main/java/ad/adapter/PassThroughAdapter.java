/*
 * An adapter with no ad behind it: show immediately reports onClose with a result built from the
 * position and slot ids, and isExpired always returns true.
 */
package ad.adapter;

import android.app.Activity;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.AdResultFactory;
import ad.interstitial.InterstitialCallback;

public class PassThroughAdapter extends BaseAdapter2 {
    public PassThroughAdapter(AdRequest context) {
        super(context);
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        if (listener != null) {
            listener.onClose(AdResultFactory.create(getPosId(), getSlotId()));
        }
    }

    @Override
    public boolean isExpired() {
        return true;
    }
}
