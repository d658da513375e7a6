/*
 * Receives the answer to the order confirmation sent by NovelPayManager.confirmBuy. An empty or
 * null answer reports failure to the manager's listener. Otherwise the numeric status text goes to
 * onAutoBuyStatus and the book's cached info is dropped.
 */
package app.novel.pay;

import android.text.TextUtils;

import java.util.HashMap;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.TaskCallback;
import app.promo.model.BuyOrder;
import app.promo.model.TextData;
import novel.download.manager.NovelDownloadDataManager;
import app.media.model.CachedResponse;

public class ConfirmBuyTaskCallback implements TaskCallback {
    public final BuyOrder buyInfo;
    public final NovelPayManager owner;

    @Override
    public void onEmpty() {
        NovelLog.logDebugWithTag("NovelPayManager", "doConfirmBuyTask():onFail():onBuyFailed");
        if (this.owner.listener != null) {
            this.owner.listener.onFailed();
        }
    }

    @Override
    public void onSuccess(Object pObject) {
        TextData confirmBuyResultInfo = (TextData) pObject;
        // A null payload is handled like onEmpty.
        if (confirmBuyResultInfo == null) {
            NovelLog.logDebugWithTag("NovelPayManager", "doConfirmBuyTask():onSuccess():onBuyFailed");
            if (this.owner.listener != null) {
                this.owner.listener.onFailed();
            }
        } else {
            try {
                if (this.owner.listener != null) {
                    NovelLog.logDebugWithTag("NovelPayManager", "doConfirmBuyTask():handleNoResponse():confirmBuyResultInfo.mStatus= " + confirmBuyResultInfo.text);
                    // Text "1" gives onAutoBuyStatus(1). Text "abc" or null throws
                    // NumberFormatException, which is only printed, so no status is sent but the
                    // cache step below still runs.
                    this.owner.listener.onAutoBuyStatus(Integer.valueOf(confirmBuyResultInfo.text).intValue());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(buyInfo.gid)) {
                // Nothing is removed unless getBookInfo finds an entry for this gid.
                if (NovelDownloadDataManager.getBookInfo(buyInfo.gid) == null) {
                    return;
                }
                String gid = buyInfo.gid;
                if (!TextUtils.isEmpty(gid)) {
                    HashMap<String, CachedResponse> map = NovelDownloadDataManager.bookInfoMap;
                    if (map != null) {
                        // Removing the gid key from bookInfoMap discards the cached response for
                        // the bought book.
                        map.remove(gid);
                    }
                }
            }
        }
    }

    public ConfirmBuyTaskCallback(NovelPayManager manager, BuyOrder buyInfo2) {
        owner = manager;
        buyInfo = buyInfo2;
    }
}
