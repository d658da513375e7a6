/*
 * Adapts an ad task's TaskCallback to Kotlin lambdas. An empty result runs onError and a result
 * runs onSuccess; both paths send reader-page reports and, when a flow was started, its request
 * duration.
 */
package ad.novel.cache;

import app.ad.data.AdItem;

import app.novel.net.callback.TaskCallback;

import app.novel.reader.NovelReaderAdHelper;

import ud264.ud248.ud6e0.ub488.ubc.FlowWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdRequestCallback implements TaskCallback<AdItem> {
  public final Function0 onError;

  public final FlowWrapper flow;

  public final Function1 onSuccess;

  public AdRequestCallback(Function0 onError, FlowWrapper flow,
      Function1 onSuccess) {
    super();
    this.onError = onError;
    this.flow = flow;
    this.onSuccess = onSuccess;
  }
  
  @Override
  public void onEmpty() {
    this.onError.invoke();
    // One empty response sends two reports, a general failure and a content error.
    NovelReaderAdHelper.reportReaderPage("adfail");
    NovelReaderAdHelper.reportReaderPage("adcontenterror");
    // The duration is reported only when a flow was started.
    if (flow != null) {
      NovelReaderAdHelper.reportAdRequestDuration(flow);
    }
  }

  @Override
  public void onSuccess(AdItem it) {
    // A null item skips the lambda but is still reported as "adsuccess" below.
    if (it != null) {
       this.onSuccess.invoke(it);
    }
    NovelReaderAdHelper.reportReaderPage("adsuccess");
    if (flow != null) {
      NovelReaderAdHelper.reportAdRequestDuration(flow);
    }
  }
}
