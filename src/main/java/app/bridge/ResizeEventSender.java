/*
 * Forwards each banner resize to the game banner handler as a "resize" state change, carrying the
 * banner's size converted from pixels to dp.
 */
package app.bridge;

import android.view.View;

import app.miniapp.core.component.view.banner.BannerContainer;
import app.screen.ScreenUtils2;
import app.host.core.json.JsonBuilder;

public class ResizeEventSender implements BannerContainer.ResizeListener {

    public final GameBannerOperateHandler handler;

    public ResizeEventSender(GameBannerOperateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResize(int bannerId, View banner) {
        // Uses measured sizes, so the reported values come from the banner's latest measure pass.
        JsonBuilder data = new JsonBuilder()
                .put("width", ScreenUtils2.px2dp(banner.getMeasuredWidth()))
                .put("height", ScreenUtils2.px2dp(banner.getMeasuredHeight()));
        handler.notifyBannerStateChange(bannerId, "resize", data);
    }
}
