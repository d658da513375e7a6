/*
 * Forwards the outcome of a splash ad request. A non-null AdItem is passed to resultCallback and
 * an empty response calls failCallback. Both outcomes log a reader-page event and, if a
 * FlowWrapper was supplied, the request duration.
 */
package ad.novel.cache;

import app.novel.reader.NovelReaderAdHelper;

import app.novel.net.callback.TaskCallback;

import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import app.ad.data.AdItem;

public final class SplashAdCallback implements TaskCallback<AdItem> {
    public final Function0 failCallback;
    public final FlowWrapper flowWrapper;
    public final Function1 resultCallback;

    @Override // app.novel.net.callback.TaskCallback
    public void onEmpty() {
        // The failure lambda runs before 'adfail' and 'adcontenterror' are reported for the empty
        // response.
        this.failCallback.invoke();
        NovelReaderAdHelper.reportReaderPage("adfail");
        NovelReaderAdHelper.reportReaderPage("adcontenterror");
        FlowWrapper flowWrapper = this.flowWrapper;
        if (flowWrapper != null) {
            NovelReaderAdHelper.reportAdRequestDuration(flowWrapper);
        }
    }

    @Override // app.novel.net.callback.TaskCallback
    public void onSuccess(AdItem data) {
        // A null item skips resultCallback and failCallback alike, though 'adsuccess' and the
        // duration are still reported.
        if (data != null) {
            this.resultCallback.invoke(data);
        }
        NovelReaderAdHelper.reportReaderPage("adsuccess");
        FlowWrapper flowWrapper = this.flowWrapper;
        if (flowWrapper != null) {
            NovelReaderAdHelper.reportAdRequestDuration(flowWrapper);
        }
    }

    public SplashAdCallback(Function0 failCallback, FlowWrapper flowWrapper, Function1 resultCallback) {
        this.failCallback = failCallback;
        this.flowWrapper = flowWrapper;
        this.resultCallback = resultCallback;
    }
}
