/*
 * Runnable that creates a banner image view and starts loading the banner image into it. It fails
 * fast with an error state change when the shared app info has no banner URL. Otherwise it builds
 * a FIT_XY ImageView on the MoreGameManager context and gives the host image loader a
 * BannerImageCallback holding the sender, id, view, args and handler, so the remaining work
 * happens when the load finishes.
 */
package app.bridge;

import android.text.TextUtils;
import android.widget.ImageView;

import app.host.bridge.MiniAppHostFacade;
import app.host.core.json.JsonBuilder;
import app.loader.ImageRequestBuilder;
import app.host.proxy.game.banner.event.EventSender;

import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

public final class CreateBannerViewTask implements Runnable {
    public final GameBannerOperateHandler callback;
    public final EventSender config;
    public final JSONObject args;
    public final int id;

    public CreateBannerViewTask(GameBannerOperateHandler gameBannerOperateHandler, EventSender componentConfig, int id, JSONObject args) {
        this.callback = gameBannerOperateHandler;
        this.config = componentConfig;
        this.id = id;
        this.args = args;
    }

    @Override
    public void run() {
        GameBannerOperateHandler gameBannerOperateHandler = this.callback;
        EventSender componentConfig = this.config;
        int id = this.id;
        JSONObject args = this.args;

        AppBrandLogger.d("_MG_O.api", "realCreateBannerView: id = " + id + ", arg=" + args);
        // A null or empty bannerUrl reports state "error" with errMsg "no banner image" for this
        // id, and no view is created.
        if (TextUtils.isEmpty(AppBrandManager.getInstance().getAppInfoWrapper().bannerUrl)) {
            gameBannerOperateHandler.notifyBannerStateChange(id, "error", new JsonBuilder()
                    .put("errMsg", "no banner image"));
            return;
        }

        ImageView view = new ImageView(MoreGameManager.inst().getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // adjustViewBounds lets the view resize to keep the image's aspect ratio, and FIT_XY then
        // fills those bounds.
        view.setAdjustViewBounds(true);

        BannerImageCallback callback = new BannerImageCallback(componentConfig, id, view, args, gameBannerOperateHandler);
        MiniAppHostFacade.getInstance().loadImage(view.getContext(),
                new ImageRequestBuilder(AppBrandManager.getInstance().getAppInfoWrapper().bannerUrl)
                        .setCallback(callback).setTarget(view));
    }
}
