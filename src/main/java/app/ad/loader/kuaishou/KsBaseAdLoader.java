/*
 * Shared base for the KsAdSDK loaders: trace info and the numeric scene id both come from the
 * KsAdLoader singleton, keyed on this loader's request tag.
 */
package app.ad.loader.kuaishou;

import android.content.Context;

import app.sdk.ad.AdRequest;
import ad.base.AdHolder;
import ad.gdt.loader.KsAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import ad.gdt.loader.cache.BaseAdLoader;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;

public abstract class KsBaseAdLoader<T extends AdHolder> extends BaseAdLoader<T> {

    public KsBaseAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    public AdTraceInfo buildResult() {
        return KsAdLoader.getInstance().buildTraceInfo(getAppId(), getRequestTag(), getSubAdType());
    }

    @Override
    public void sendBuiltReport(SdkConfig2.Builder builder) {
        builder.withAdId("28");
    }

    public long getSceneId() {
        // Subclasses pass this long to KsScene.Builder, so the request tag is the only input that
        // picks the ad slot.
        return KsAdLoader.getInstance().parseCodeId(getRequestTag());
    }
}
