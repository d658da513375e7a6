/*
 * Load callback for a game banner image. On success it asks the image loader to place the image at
 * the given position and reports size or error states through the banner handler. Once the image
 * is placed, a click listener is attached that reports taps to the JS core.
 */
package app.bridge;

import android.view.View;
import android.widget.ImageView;

import lib.stats.tracker.click.ClickTracker;
import app.host.jscore.JsCoreBridge;
import app.activity.proxy.AppBrandApplication;
import app.screen.ScreenUtils2;
import app.host.core.json.JsonBuilder;
import app.host.game.component.banner.image.ImageLoader;
import app.loader.LoadCallback;

import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

public final class BannerImageCallback implements LoadCallback {
    public final ImageLoader callback;
    public final int position;
    public final ImageView imageView;
    public final JSONObject params;
    public final GameBannerOperateHandler eventSender;
    public BannerImageCallback(ImageLoader callback, int position, ImageView imageView, JSONObject params, GameBannerOperateHandler eventSender) {
        this.callback = callback;
        this.position = position;
        this.imageView = imageView;
        this.params = params;
        this.eventSender = eventSender;
    }
    @Override
    public void onSuccess() {
        // The style comes from the optional "style" object in params. A false return from load
        // means the image was not placed, and that case is reported as a "too much banner" error.
        if (callback.load(position, imageView, params.optJSONObject("style"), new ImageLoader.OnLoadedListener() {
            @Override
            public void onLoaded(int id, View view) {
                // Measured pixel sizes are converted to dp, and the same width and height are sent
                // twice: first as "loaded", then as "resize".
                eventSender.notifyBannerStateChange(id, "loaded", new JsonBuilder().put("width", ScreenUtils2.px2dp(view.getMeasuredWidth())).put("height", ScreenUtils2.px2dp(view.getMeasuredHeight())));
                eventSender.notifyBannerStateChange(id, "resize", new JsonBuilder().put("width", ScreenUtils2.px2dp(view.getMeasuredWidth())).put("height", ScreenUtils2.px2dp(view.getMeasuredHeight())));
            }
        })) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.track(v);
                    MoreGameManager.inst().onV2EntranceTrigger("banner");
                    // Click tracking and the more-games trigger run on every tap. The bannerId
                    // message goes to the JS core only when a bridge is available.
                    JsCoreBridge jsBridge = AppBrandApplication.getInstance().getJsBridge();
                    if (jsBridge != null) {
                        String data = new JsonBuilder().put("bannerId", position).build().toString();
                        jsBridge.sendMsgToJsCore("onClickGameBanner", data);
                        AppBrandLogger.d("_MG_banner", "notifyBannerClick: " + data);
                    }
                }
            });
        } else {
            eventSender.notifyBannerStateChange(position, "error", new JsonBuilder().put("errMsg", "too much banner"));
        }
    }
    @Override
    public void onError(Exception e) {
        // A failed image load is reported for this banner position with its own error message.
        eventSender.notifyBannerStateChange(position, "error", new JsonBuilder().put("errMsg", "banner image loaded failed"));
    }
}
