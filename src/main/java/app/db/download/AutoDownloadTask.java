/*
 * Pushes a book of type 2 that BookShelfManager does not report as recommended into cloud sync.
 * When no session key exists it prompts for login instead, and when the upload call returns false
 * it adds the stored record to the shelf cache.
 */
package app.db.download;

import android.text.TextUtils;

import app.novel.reader.NovelUtility;
import app.novel.shelf2.BookShelfManager;
import app.player.base.BaseBookInfo;
import app.promo.model.BookInfo;
import app.promo.model.BookRecord;
import novel.task.CloudSync;
import novel.task.RewardAdCallback;
import ud264.ud248.ud6e0.uad88.shelf.cache.ShelfCacheHolder;

public class AutoDownloadTask implements Task {

  public final BookInfo book;

  public final SearchBoxDownloadDao manager;

  public final boolean flag;

  @Override
  public void run() {
    boolean finished = BookShelfManager.getInstance().isRecommended(book.gId);

    // Both gates must pass: a false flag or an already recommended gid ends the task with no
    // effect.
    if (flag && !finished) {
      BaseBookInfo baseInfo = this.book;
      if(baseInfo.type == 2) {
        // Only a book already stored under its gid is synced; a missing record skips everything.
        BookRecord record = this.manager.getBookByGid(String.valueOf(baseInfo.gId));
        if(record != null){
          if(TextUtils.isEmpty(NovelUtility.getSessionKey())){
            CloudSync.showLogin();
          } else if (!CloudSync.upload(record,new RewardAdCallback(true, record), "")) {
            ShelfCacheHolder.store.addBook(record);
          }
        }
      }
    }
  }

  public AutoDownloadTask(SearchBoxDownloadDao manager, BookInfo bookInfo, boolean flag) {
    this.manager = manager;
    this.book = bookInfo;
    this.flag = flag;
  }
}
