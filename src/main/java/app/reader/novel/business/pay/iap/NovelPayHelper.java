package app.reader.novel.business.pay.iap;

import android.net.Uri;

import app.novel.net.callback.NetworkUtils;

/**
 * The pay pages' server and their in-app subscriptions. No app-store billing service is part of
 * the app, so every subscription ends unpaid.
 */
public final class NovelPayHelper {
    /** The answer a subscription gets when it was not paid. */
    public static final String RESULT_UNPAID = "unpaid";

    public interface IapCallback {
        Object invoke(String result);
    }

    private NovelPayHelper() {
    }

    /** The pay server's root (scheme and host of the pay url). */
    public static String getHost() {
        Uri uri = Uri.parse(NetworkUtils.getPayUrl());
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /** Asks for the subscription productId; without a billing service onFail hears "unpaid". */
    public static void subscribeIap(String productId, String desc, float price, String appCode,
                                    IapCallback onSuccess, IapCallback onFail) {
        if (onFail != null) {
            onFail.invoke(RESULT_UNPAID);
        }
    }
}
