package app.novel.ad.encourage;

import lib.host.core.ad.data.item.AdItem;

import request.AdResult;
import request.callback.listener.ResultCallback;

/**
 * Success callback for the chapter-end ad request sent in encourage mode.
 */
public class EncourageSuccessCallback implements ResultCallback<AdItem, AdResult> {

    public EncourageSuccessCallback(EncourageClickListener listener) {
    }

}
