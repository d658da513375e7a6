package app.novel.ad.encourage;

import request.AdResult;
import request.callback.listener.FailureCallback;

/**
 * 激励失败回调类
 */
public class GiftFailCallback implements FailureCallback<AdResult> {

    /**
     * Failure callback for requestNovelAd, used when encourage mode is off.
     */
    public GiftFailCallback(EncourageClickListener listener) {
    }

}
