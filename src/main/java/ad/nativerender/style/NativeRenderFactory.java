/*
 * Chooses the native ad renderer for a request. A null request yields null, and a renderer already
 * set on the request is returned as is. Otherwise a new style object is built from the request's
 * style type, and that number is also passed to the renderer's constructor.
 */
package ad.nativerender.style;

import app.config2.BlockListConfig;
import app.config2.ConfigManager;
import app.sdk.ad.AdRequest;

public class NativeRenderFactory {

    public static NativeRenderer2 create(AdRequest adRequest, String placement) {
        NativeRenderer2 renderer = null;
        if (adRequest != null) {
            if (adRequest.getRenderer() != null) {
                renderer = adRequest.getRenderer();
            } else {
                int styleType = adRequest.getStyleType();
                switch (styleType) {
                    case 2:
                        BlockListConfig config = ConfigManager.getNativeAdConfig();
                        // Style 2 depends on the placement: when the native ad block-list config
                        // exists and blocks it, the alternative style 2 class is used. A missing
                        // config falls back to the regular one.
                        if (null != config && config.isBlocked(placement)) {
                            renderer = new NativeRenderStyle2YesNo(styleType);
                        } else {
                            renderer = new NativeRenderStyle2(styleType);
                        }
                        break;
                    case 3:
                        renderer = new NativeRenderStyle3(styleType);
                        break;
                    case 4:
                        renderer = new NativeRenderStyle4(styleType);
                        break;
                    case 6:
                        renderer = new NativeRenderStyle6(styleType);
                        break;
                    case 7:
                        renderer = new NativeRenderStyleDefault(styleType);
                        break;
                    case 8:
                        renderer = new NativeRenderStyle8(styleType);
                        break;
                    default:
                        // Any unlisted type, such as 1 or 5, gets the item style.
                        renderer = new NativeRenderStyleAtItem(styleType);
                        break;
                }
            }
        }
        return renderer;
    }
}
