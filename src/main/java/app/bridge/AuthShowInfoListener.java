package app.bridge;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapp.subscribe.SubscribeMsgService;

/** Hears that the templates of a subscribe request could not be fetched (the filters then refuse them). */
public class AuthShowInfoListener implements SubscribeMsgService.InitListener {
    public final SubscribeMessageHandler handler;

    public AuthShowInfoListener(SubscribeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        AppBrandLogger.e("SubscribeMessageProcessor", "initAuthShowInfo fail ", code, " ", errMsg);
    }
}
