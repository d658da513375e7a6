/*
 * Receives the result of a chapter ad request and routes it to one of two lambdas given at
 * construction. For adType 1, onSuccess collects the urls of the first item of the first content
 * of the first config. A response that qualifies is pushed onto NovelAdRepository.preloadStack and
 * handed to resultCallback; otherwise failCallback runs. onEmpty runs failCallback and reports a
 * failure. Both paths report a reader-page event, and they report the request duration only when a
 * FlowWrapper was supplied.
 */
package ad.novel.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.NovelReaderAdHelper;

import app.novel.net.callback.TaskCallback;

import app.promo.model.AdBundle;
import app.promo.model.AdConfig;
import app.promo.model.AdContent;
import app.promo.model.AdItem;
import app.promo.model.AdResponse;

import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class ChapterAdCallback implements TaskCallback<AdResponse> {
    public final Function0 failCallback;
    public final FlowWrapper flowWrapper;
    public final Function1 resultCallback;

    /**
     * An empty result is reported twice, as 'adfail' and as 'adcontenterror', after failCallback
     * has been told.
     */
    @Override // app.novel.net.callback.TaskCallback
    public void onEmpty() {
        this.failCallback.invoke();
        NovelReaderAdHelper.reportReaderPage("adfail");
        NovelReaderAdHelper.reportReaderPage("adcontenterror");
        FlowWrapper flowWrapper = this.flowWrapper;
        if (flowWrapper != null) {
            NovelReaderAdHelper.reportAdRequestDuration(flowWrapper);
        }
    }

    @Override // app.novel.net.callback.TaskCallback
    public void onSuccess(AdResponse data) {
        // A null response invokes neither callback, yet the 'adsuccess' and duration reports below
        // still run.
        boolean z;
        if (data != null) {
            ArrayList arrayList = new ArrayList();
            // Only adType 1 responses are searched for urls. Each level takes index 0 and stops
            // quietly on a null or empty list, so any other type, or a break in the chain, leaves
            // arrayList empty.
            if (1 == data.adType) {
                AdBundle adData = data.adData;
                if (adData != null) {
                    List<AdConfig> ads = adData.ads;
                    if (!(ads == null || ads.size() == 0)) {
                        AdConfig adConfig = ads.get(0);
                        if (adConfig != null) {
                            List<AdContent> adInfos = adConfig.adInfos;
                            if (!(adInfos == null || adInfos.size() == 0)) {
                                AdContent adContent = adInfos.get(0);
                                if (adContent != null) {
                                    List<AdItem> items = adContent.items;
                                    if (!(items == null || items.size() == 0)) {
                                        AdItem adCreative = items.get(0);
                                        if (!(adCreative == null || adCreative.urls == null || adCreative.urls.length() <= 0)) {
                                            // Copies every entry of urls, in order, into
                                            // arrayList.
                                            for (int i = 0; i < adCreative.urls.length(); i++) {
                                                arrayList.add(adCreative.urls.opt(i));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A response counts as usable when it carries urls or an item
            if (arrayList.size() == 0 && TextUtils.isEmpty("") && data.getItem() == null) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                // The response is pushed onto the shared preloadStack before resultCallback runs,
                // so it is already stored when the consumer receives it.
                NovelAdRepository.preloadStack.push(data);
                this.resultCallback.invoke(data);
            } else {
                this.failCallback.invoke();
            }
        }
        // Reached whether the response was usable, unusable or null.
        NovelReaderAdHelper.reportReaderPage("adsuccess");
        FlowWrapper flowWrapper = this.flowWrapper;
        if (flowWrapper != null) {
            NovelReaderAdHelper.reportAdRequestDuration(flowWrapper);
        }
    }

    /**
     * flowWrapper may be null, since every use checks it first; the two callbacks are invoked with
     * no null check.
     */
    public ChapterAdCallback(Function0 failCallback, FlowWrapper flowWrapper, Function1 resultCallback) {
        this.failCallback = failCallback;
        this.flowWrapper = flowWrapper;
        this.resultCallback = resultCallback;
    }
}
