/*
 * Two null-guarded checks that compare an ad's source string with a fixed value.
 */
package ad.util;

import android.view.ViewGroup;

import app.ads.core.AdTraceInfo;

public class AdValidator {

    /**
     * The comparison runs only when both the ad and the container are non-null.
     */
    public static void checkAdView(String tag, AdTraceInfo ad, ViewGroup container) {

        if (ad != null && container != null) {
            "22".equals(ad.getSource());
        }

    }

    /**
     * Returns at once for a null ad.
     */
    public static void checkAd(String tag, AdTraceInfo ad){

        if(ad == null){
            return;
        }
        "22".equals(ad.getSource());

    }
}
