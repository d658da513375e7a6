/*
 * Base for the native ad styles, holding the style type chosen by the factory and setting dislike
 * view visibility from isHideable and the block-list config.
 */
package ad.nativerender.style;

import android.view.View;

import app.config2.BlockListConfig;
import app.config2.ConfigManager;

abstract public class NativeRenderer2 implements NativeRenderer {
    public int styleType;

    public NativeRenderer2(int styleType) {
        this.styleType = styleType;
    }

    // The dislike view is hidden for hideable styles unless the config allows it for all
    public void updateVisibility() {
        View dislikeView = getDislikeView();
        if (null != dislikeView) {
            BlockListConfig config = ConfigManager.getNativeAdConfig();
            // A missing config counts as not allowing all.
            boolean allowAll = null != config && config.allowAll;
            if (isHideable() && !allowAll) {
                dislikeView.setVisibility(View.INVISIBLE);
            } else {
                dislikeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Styles that keep this default hide the dislike view.
     */
    public boolean isHideable() {
        return true;
    }
}
