/*
 * Completes a cloud-sync request for one book. Both outcomes call CloudSync.prepare, and onEmpty
 * may also add the record back into ShelfCacheHolder.store.
 */
package novel.task;

import android.text.TextUtils;

import app.novel.reader.NovelUtility;
import app.promo.model.BookRecord;
import app.novel.net.callback.TaskCallback;
import app.novel.discovery.ui.NovelLog;
import ud264.ud248.ud6e0.uad88.shelf.cache.ShelfCacheHolder;

public final class RewardAdCallback implements TaskCallback {
  public final boolean showError;
  public final BookRecord ad;

  public RewardAdCallback(boolean show, BookRecord record) {
    this.showError = show;
    this.ad = record;

  }

  @Override
  public void onSuccess(Object data) {
    String responseString = (String) data;

		/* Mark prepare done */
    CloudSync.prepare();

    NovelLog.logDebugWithTag("NovelCloudSync", "handle Response");
  }

  @Override
  public void onEmpty() {
    CloudSync.prepare();
    // The record is re-added only when showError is set or a session key exists; otherwise the
    // empty result just ends the sync.
    if (showError || !TextUtils.isEmpty(NovelUtility.getSessionKey())) {
      NovelLog.logErrorWithTag("NovelCloudSync", "Network error!");
      ShelfCacheHolder.store.addBook(ad);
    }
  }
}
