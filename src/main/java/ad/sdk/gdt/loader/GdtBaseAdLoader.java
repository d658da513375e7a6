/*
 * Shared base for the loaders in this package: it builds the trace record that each subclass hands
 * to its listener and stamps a fixed ad id on report builders.
 */
package ad.sdk.gdt.loader;

import android.content.Context;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.GdtAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import ad.gdt.loader.cache.BaseAdLoader;
import ad.base.AdHolder;
import app.sdk.init.SdkConfig2;
import app.ads.core.AdTraceInfo;

public abstract class GdtBaseAdLoader<T extends AdHolder> extends BaseAdLoader<T> {


    public GdtBaseAdLoader(Context context, AdRequest request, AdLoadListener listener) {
        super(context, request, listener);
    }

    /**
     * Builds a fresh record from the position id, request tag and sub ad type on every call, so
     * each request, load or error report gets its own instance.
     */
    public AdTraceInfo createResult() {
        return GdtAdLoader.getInstance().createAdResult(getPosId(), getRequestTag(), getSubAdType());
    }

    @Override
    public void sendBuiltReport(SdkConfig2.Builder builder) {
        builder.withAdId("8");
    }
}
