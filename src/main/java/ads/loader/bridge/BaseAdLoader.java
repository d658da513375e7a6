/*
 * Shared base for the loaders in this package. It fixes the user id written into the built report.
 * It also builds trace info for each callback through AtAdLoader from the app id, request tag and
 * sub ad type.
 */
package ads.loader.bridge;

import android.content.Context;

import app.sdk.ad.AdRequest;
import ad.gdt.loader.AtAdLoader;
import ad.gdt.loader.cache.AdLoadListener;
import ad.base.AdHolder;
import app.ads.core.AdTraceInfo;
import app.sdk.init.SdkConfig2;
import adsdk.platform.common.api.AdInfo;

public abstract class BaseAdLoader<T extends AdHolder> extends ad.gdt.loader.cache.BaseAdLoader<T> {

    public BaseAdLoader(Context context, AdRequest request, AdLoadListener libraryListener) {
        super(context, request, libraryListener);
    }

    @Override
    public void sendBuiltReport(SdkConfig2.Builder builder) {
        builder.withUserId("2");
    }

    public AdTraceInfo createResult() {
        return createResult(null);
    }

    /**
     * The AdInfo may be null, as in the no-argument overload used for load events.
     */
    public AdTraceInfo createResult(AdInfo info) {
        return AtAdLoader.getInstance().buildTraceInfo(getAppId(), getRequestTag(), getSubAdType(), info);
    }
}
