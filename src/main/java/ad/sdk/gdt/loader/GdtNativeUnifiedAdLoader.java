/*
 * Loads one unified native ad through NativeUnifiedAD and reports the outcome to the listener
 * passed in. The success callback wraps the first returned item in GdtNativeAdWrap, and the error
 * callback turns the SDK error into AdError2. The request is reported once loading starts, and
 * loadAd delegates to AdManager instead.
 */
package ad.sdk.gdt.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import ad.wrap.GdtNativeAdWrap;
import app.ads.core.AdError2;
import app.device.Logger;

/**
 * 广点通加载信息流
 */

public class GdtNativeUnifiedAdLoader extends GdtBaseAdLoader<GdtNativeAdWrap> {
    public static final String TAG = "ToGDTNativeUnifiedAdLoader";

    public GdtNativeUnifiedAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull final AdLoadListener listener) {

        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, getRequestTag(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Logger.debug("ToSdk",TAG, "onADLoaded");
                // A null or empty list ends here with no listener call, and items beyond the first
                // are dropped.
                if (list != null && !list.isEmpty()) {
                    NativeUnifiedADData data = list.get(0);
                    listener.onAdLoaded(new GdtNativeAdWrap(request, data), createResult(),false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("ToSdk",TAG, "onNoAD");
                // The numeric SDK error code is sent as a string together with its message, with a
                // new trace record.
                listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createResult());
            }
        });
        // Requests a single ad, matching the single item taken in onADLoaded.
        nativeUnifiedAD.loadData(1);
        listener.onAdRequest(createResult());
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context,request,listener);
    }
}
