package app.core.novel.runtime.bookinfo;

import android.content.Context;

import app.novel.delegate.TypedBridgeApi;
import app.novel.discovery.ui.login.LoginResult;
import app.novel.net.callback.NetworkUtils;
import app.novel.tts.pay.NovelShelfUtil;
import app.player.base.VideoPlayerApi;

/** What the novel screens ask of the host app: sign-in results, the request gate, light page urls. */
public class NovelHost {

    /** Takes the sign-in results the novel screens post on the bus (LoginResult). */
    public interface LoginListener {
        void onLoginEvent(LoginResult event);
    }

    public static class Api {

        /** Hands each LoginResult posted on the bus to listener, until unregisterLogin(subscriber). */
        public static void registerLogin(Object subscriber, final LoginListener listener) {
            NovelShelfUtil.requestBus(subscriber, LoginResult.class, new TypedBridgeApi() {
                @Override
                public void onEvent(Object event) {
                    listener.onLoginEvent((LoginResult) event);
                }
            });
        }

        public static void unregisterLogin(Object subscriber) {
            NovelShelfUtil.unregisterBus(subscriber);
        }

        /** Requests go out only while the device is online. */
        public static boolean canRequest(Context context) {
            return NetworkUtils.isNetworkAvailable();
        }

        /** The start url of a light page for url (as NovelRedirectTask opens its redirects). */
        public static String toLightUrl(String url) {
            return VideoPlayerApi.PlayerHelper.decryptText(url);
        }
    }
}
