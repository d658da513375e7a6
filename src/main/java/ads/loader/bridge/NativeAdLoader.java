/*
 * Loads a native ad. It builds a NativeAd keyed by the request tag, with a listener that wraps the
 * ad in a TopOnNativeAdWrap on success or turns the failure into AdError2. It then passes the
 * requested size as extras, starts the load and reports the request.
 */
package ads.loader.bridge;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.cache.AdLoadListener;
import ad.wrap.TopOnNativeAdWrap;
import app.ads.core.AdError2;
import app.device.Logger;
import adsdk.platform.common.api.AdResult;
import adsdk.platform.nativead.api.AdListener;
import adsdk.platform.nativead.api.NativeAd;

public class NativeAdLoader extends BaseAdLoader<TopOnNativeAdWrap> {
    public static final String TAG = "ToATNativeAdLoader";

    /**
     * The field is assigned before load() runs, so the success callback, which reads it, wraps the
     * ad just created.
     */
    public NativeAd nativeAd;

    public NativeAdLoader(Context context, AdRequest request, AdLoadListener<TopOnNativeAdWrap> libraryListener) {
        super(context, request, libraryListener);
    }

    @Override
    public void loadAdWithListener(@NonNull AdLoadListener libraryListener) {
        // 创建原生广告
        this.nativeAd = new NativeAd(this.context, getRequestTag(), new AdListener() {
            @Override
            public void onNativeAdLoaded() {
                Logger.info("ToSdk", TAG, "loadNativeAd onNativeAdLoaded", getRequestTag());
                libraryListener.onAdLoaded(new TopOnNativeAdWrap(nativeAd, request), createResult(), false);
            }

            @Override
            public void onNativeAdLoadFail(AdResult error) {
                Logger.error("ToSdk", TAG, "loadNativeAd onNativeAdLoadFail", error.getCode(), error.getPlatformCode(), getRequestTag());
                libraryListener.onAdError(new AdError2(error), createResult());
            }
        });

        Logger.info("ToSdk", TAG, "ATNativeAdWrap", request.getWidth(), request.getHeight());

        // The requested width and height are always passed, whatever their values.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", request.getWidth());
        localExtra.put("key_height", request.getHeight());

        // Only a height of exactly zero takes this branch. Example: 320x0 gives key_width 320,
        // key_height 0, tt_image_height 0 and gdtad_height WRAP_CONTENT. A negative height is
        // passed on as is, unlike the banner, which treats any value at or below zero as
        // unspecified.
        if (request.getHeight() == 0) {
            // 未指定高度时，图片高度置 0，整体按内容自适应
            localExtra.put("tt_image_height", 0);
            localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.nativeAd.setExtra(localExtra);

        // 开始广告加载
        this.nativeAd.load();
        // 去请求广告
        libraryListener.onAdRequest(createResult());
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener listener) {
        // Native ads use the generic loadAd entry on AdManager.
        AdManager.getInstance().loadAd(context, request, listener);
    }
}
