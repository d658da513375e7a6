/*
 * Decides what happens after a shelf item is looked up. If the item is downloaded or has a source,
 * it sets the matching BookShelfManager URL type, opens the offline guide and finishes the
 * activity. Otherwise it sends what 5 with the held OfflineSize to the activity's handler.
 */
package app.novel.reader;

import android.os.Message;
import android.util.Log;

import app.novel.shelf.ReaderMenuManager;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import app.novel.shelf2.BookShelfManager;
import app.novel.shelf2.ShelfItem;
import app.novel.shelf2.ShelfItemCallback;
import app.promo.model.OfflineSize;

public class PayResultCallback implements ShelfItemCallback {
    public final OfflineSize offlineSize;
    public final PayDownloadCoreStoryActivity activity;

    public PayResultCallback(PayDownloadCoreStoryActivity.ResponseHandler2 responseHandler2, OfflineSize offlineSize, PayDownloadCoreStoryActivity activity) {
        this.offlineSize = offlineSize;
        this.activity = activity;
    }

    @Override
    public void accept(ShelfItem shelfItem) {
        // A null item goes to the else branch and produces the handler message.
        if (shelfItem != null && (shelfItem.isDownloaded || shelfItem.source != null)) {
            BookShelfManager shelfManager;
            String urlType;
            // isDownloaded is checked first, so an item that is both downloaded and sourced uses
            // "7daysfree".
            if (shelfItem.isDownloaded) {
                shelfManager = BookShelfManager.getInstance();
                urlType = "7daysfree";
                shelfManager.setUrlParams(urlType, "");
            } else if (shelfItem.source != null) {
                shelfManager = BookShelfManager.getInstance();
                urlType = "membership";
                shelfManager.setUrlParams(urlType, "");
            }
            ReaderMenuManager.openOfflineGuide(this.activity);
            // The activity is finished only after the offline guide has been opened from it.
            this.activity.finish();
        } else {
            if (PayDownloadCoreStoryActivity.debug) {
                Log.v("PayDownload", "PayDownload onSuccess result status is normal.");
            }
            Message obtain = Message.obtain();
            obtain.what = 5;
            obtain.obj = this.offlineSize;
            this.activity.handler.sendMessage(obtain);
        }
    }
}
