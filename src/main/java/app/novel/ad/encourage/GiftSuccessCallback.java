package app.novel.ad.encourage;

import lib.host.core.ad.data.item.AdItem;

import request.AdResult;
import request.callback.listener.ResultCallback;

/**
 * 激励接口成功回调类
 */
public class GiftSuccessCallback implements ResultCallback<AdItem, AdResult> {

    /**
     * Success callback for requestNovelAd, used when encourage mode is off.
     */
    public GiftSuccessCallback(EncourageClickListener listener) {
    }

}
