/*
 * Completes a cloud-sync request for a list of books. Both outcomes call CloudSync.prepare, and
 * onEmpty may also add the whole list back into ShelfCacheHolder.store.
 */
package novel.task;

import android.text.TextUtils;

import java.util.List;

import app.novel.reader.NovelUtility;
import app.novel.net.callback.TaskCallback;
import app.novel.discovery.ui.NovelLog;
import ud264.ud248.ud6e0.uad88.shelf.cache.ShelfCacheHolder;

public final class ShelfSyncCallback implements TaskCallback {

  public final boolean showError;
  public final List items;

  public ShelfSyncCallback(boolean show, List records) {
    this.showError = show;
    this.items = records;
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
    // The records are re-added only when showError is set or a session key exists; otherwise the
    // empty result just ends the sync.
    if (showError || !TextUtils.isEmpty(NovelUtility.getSessionKey())) {
      NovelLog.logErrorWithTag("NovelCloudSync", "Network error!");
      ShelfCacheHolder.store.addBooks(items);
    }
  }
}
