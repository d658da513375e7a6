/*
 * Handles the result of an ad data request for one ReaderAdViewProcessor. A valid AdResponse goes
 * to an AdUpdateTask run through NovelShelfUtil.runAsync. A null or invalid response, or an empty
 * result, records a failure in PendingAdEvents, logs it and sends state 3 to AdForceHelper. Only
 * the empty case also schedules a HideAdRunnable.
 */
package novel.reader.ad.view;

import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.TaskCallback;
import app.novel.tts.pay.NovelShelfUtil;
import app.promo.model.AdResponse;
import ad.novel.cache.AdForceHelper;

public class AdDataCallback implements TaskCallback {

    public final ReaderAdViewProcessor host;

    public AdDataCallback(ReaderAdViewProcessor host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not an AdResponse throws ClassCastException here, before the null
        // check.
        AdResponse response = (AdResponse) result;
        if (response != null && response.isValid()) {
            NovelShelfUtil.runAsync(new AdUpdateTask(this, response));
            return;
        }
        PendingAdEvents.reportAdFailure();
        NovelLog.logDebugWithTag("adinside", "！！parse ad data fail， hide ad");
        AdForceHelper.notifyAdState(3);
    }

    @Override
    public void onEmpty() {
        PendingAdEvents.reportAdFailure();
        NovelLog.logDebugWithTag("adinside", "！！obtain ad data fail， hide ad");
        AdForceHelper.notifyAdState(3);
        NovelShelfUtil.runAsync(new HideAdRunnable(this));
    }
}
