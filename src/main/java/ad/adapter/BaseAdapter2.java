/*
 * Abstract base for interstitial adapters: each subclass is built from an AdRequest passed up to
 * AdHolder and must implement show with an activity and callback.
 */
package ad.adapter;

import android.app.Activity;

import app.sdk.ad.AdRequest;
import ad.base.AdHolder;
import ad.interstitial.InterstitialCallback;

public abstract class BaseAdapter2 extends AdHolder {


    public BaseAdapter2(AdRequest context) {
        super(context);
    }

    public abstract void show(Activity activity, InterstitialCallback listener);

    public interface Callback2 {

        void onAdShow();

        void onAdClose();
    }
}
