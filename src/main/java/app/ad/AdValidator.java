package app.ad;

import android.text.TextUtils;

import com.tt.option.ad.AdType;

/**
 * Checks a page's ad request before the host asks for an ad (error 1001: bad parameters).
 */
public class AdValidator {

    public static final int CODE_PARAM_ERROR = 1001;

    public static AdStatus check(String adUnitId, AdType adType) {
        if (TextUtils.isEmpty(adUnitId)) {
            return new AdStatus(false, CODE_PARAM_ERROR, "adUnitId is empty");
        }
        if (adType == null) {
            return new AdStatus(false, CODE_PARAM_ERROR, "ad type is unknown");
        }
        return new AdStatus(true, 0, null);
    }
}
