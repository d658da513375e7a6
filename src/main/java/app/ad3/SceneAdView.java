/*
 * Native ad listener bound to an ad scene. After the ad view renders, it builds an AdConfig from
 * the scene and passes it to AdManager.closeAd. A close callback is forwarded to onAdDismissed,
 * which subclasses can override.
 */
package app.ad3;

import android.view.View;

import com.pribeza.board.constant.AdScene;
import com.lib.common.base.BaseApplication;

import app.ads.core.AdConfig;
import app.ads.core.AdManager;
import app.ads.core.nativead.NativeAdListener;

public abstract class SceneAdView extends NativeAdListener {

    /**
     * May be null; reportScene then skips the AdManager call.
     */
    public AdScene scene;

    public SceneAdView(AdScene scene) {
        this.scene = scene;
    }

    @Override
    public void onViewRendered(View adRootView) {
        reportScene();
    }

    /** A closed ad is reported to the screen as dismissed. */
    @Override
    public void onAdClosed() {
        onAdDismissed();
    }

    /**
     * Empty by default; subclasses override it to react when the ad is dismissed.
     */
    public void onAdDismissed() {
    }

    /**
     * 广告渲染后上报当前广告场景
     */
    private void reportScene() {
        if (scene != null) {
            final AdConfig config = new AdConfig.Builder().url(scene.getAdSceneId())
                    .title(scene.getAdSceneDesc()).build();
            AdManager.getInstance().closeAd(BaseApplication.getInstance(), config);
        }
    }
}
