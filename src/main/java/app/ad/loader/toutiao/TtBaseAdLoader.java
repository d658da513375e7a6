/*
 * Shared base for the TTAdSdk loaders, supplying a fresh AdTraceInfo from TtAdLoader for the app
 * id, request tag and sub ad type, and stamping report builders with a fixed ad id.
 */
package app.ad.loader.toutiao;

import android.content.Context;

import app.sdk.ad.AdRequest;
import ad.base.AdHolder;
import ad.gdt.loader.TtAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import ad.gdt.loader.cache.BaseAdLoader;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;

public abstract class TtBaseAdLoader<T extends AdHolder> extends BaseAdLoader<T> {

    public TtBaseAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    public AdTraceInfo buildResult() {
        TtAdLoader.getInstance();
        return TtAdLoader.createResult(getAppId(), getRequestTag(), getSubAdType());
    }

    @Override
    public void sendBuiltReport(SdkConfig2.Builder builder) {
        builder.withAdId("15");
    }
}
