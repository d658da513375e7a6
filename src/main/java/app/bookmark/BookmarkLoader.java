/*
 * Background task that reads a bookmark file into the manager's bookmarks and builder, then posts
 * message 1 to the manager's handler in every case.
 */
package app.bookmark;

import data.reader.bookmark.model.BookmarkList;
import app.novel.sdk.wire.ChapterStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BookmarkLoader implements Runnable {
  public final BookmarkManager manager;
  public final File file;

  public BookmarkLoader(BookmarkManager manager, File file) {
    this.manager = manager;
    this.file = file;
  }

  @Override
  public void run() {
    FileInputStream in = null;
    try {
      in = new FileInputStream(file);
      manager.bookmarks = (BookmarkList) ((ChapterStreamReader) BookmarkList.PARSER).parseFrom(in);
      // Until this runs, builder stays null and add, remove and lookup calls return early; an
      // IOException leaves it null.
      manager.builder = manager.bookmarks.toBuilder();
      BookmarkManager.Callback2 callback = manager.callback;
    } catch (IOException e) {
      //ignore
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          //ignore
        }
      }
      // Sent in finally so that a failed read still clears PROCESSING and lets queued saves run.
      manager.handler.obtainMessage(1).sendToTarget();
    }
  }
}
