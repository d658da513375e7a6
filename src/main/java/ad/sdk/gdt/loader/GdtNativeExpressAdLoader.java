/*
 * Loads one express native ad through NativeExpressAD2 and reports the outcome to the listener
 * passed in. loadAdWithListener registers the callbacks, sizes the ad from the request, sets the
 * video options, starts the load and then reports the request. The success callback wraps the
 * first returned item in GDTNativeAdWrap, and onNoAD turns the SDK error into AdError2.
 */
package ad.sdk.gdt.loader;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.List;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import ad.wrap.GDTNativeAdWrap;
import app.ads.core.AdError2;
import app.device.Logger;

/**
 * 广点通加载信息流
 */

public class GdtNativeExpressAdLoader extends GdtBaseAdLoader<GDTNativeAdWrap> {
    public static final String TAG = "ToGDTNativeExpressAdLoader";

    public GdtNativeExpressAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener listener) {
        NativeExpressAD2 nativeExpressAD = new NativeExpressAD2(context, getRequestTag(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                Logger.debug("ToSdk", TAG, "onADLoaded");
                // A null or empty list returns without notifying the listener; when several items
                // arrive, only the first is wrapped.
                if (list != null && !list.isEmpty()) {
                    NativeExpressADData2 data = list.get(0);

                    // the result goes to the listener passed to this call
                    listener.onAdLoaded(new GDTNativeAdWrap(request, data), createResult(),false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("ToSdk", TAG, "onNoAD");
                listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createResult());
            }
        });

        // A request height of 0 becomes WRAP_CONTENT, so a 320x0 request is sized 320 wide with
        // wrap-content height; the width is passed as given.
        int height = request.getHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : request.getHeight();
        nativeExpressAD.setAdSize(request.getWidth(), height);

        VideoOption2.Builder builder=new VideoOption2.Builder();
        // Video autoplays only on Wi-Fi, muted in the list but with sound on the detail page.
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);
        nativeExpressAD.setVideoOption2(builder.build());


        // Asks for a single ad, matching the single item used in onLoadSuccess; the request is
        // reported with its own trace record after the load is issued.
        nativeExpressAD.loadAd(1);
        listener.onAdRequest(createResult());
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context,request,listener);
    }
}
