/*
 * Keeps one book's bookmarks in memory and mirrors each change to a cache file named from the
 * source id and read type. The constructor loads an existing file on a background thread or starts
 * an empty builder. Add and remove edit builder.items under the manager's lock, then save the
 * whole list on a new thread, or queue the save in pendingTasks while state is PROCESSING.
 * BookmarkHandler resets state and starts queued tasks as each load or save reports back.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.novel.chapter.cache.ShiftModelList;
import data.reader.bookmark.model.BookmarkList;
import data.reader.bookmark.model.BookmarkList.BookmarkEntry;
import data.reader.bookmark.model.ProcessState;
import app.reader.book.BookSource;
import app.reader.model.Tagged;

import java.io.File;
import java.util.LinkedList;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class BookmarkManager implements Tagged {
  public String filePath;
  public BookmarkListBuilder builder;
  public Handler handler;
  public LinkedList<Runnable> pendingTasks;
  public BookmarkList bookmarks;
  public Callback2 callback;
  /**
   * PROCESSING while a load or save thread runs; tasks that arrive then wait in pendingTasks.
   */
  public ProcessState state = ProcessState.PROCESSED;
  public String placeholderOffset = "-1:-1:-1";
  public String defaultOffset = "0:0:0";

  public interface Callback2 {
  }

  public BookmarkManager(String sourceId, BookSource.CatalogType search) {
    this.handler = new BookmarkHandler(this, Looper.getMainLooper());
    if (TextUtils.isEmpty(sourceId) || search == null) {
      // No file is used and builder stays null, so every add, remove and lookup returns early.
      this.filePath = null;
    } else {
      int readType = ShiftModelList.readTypeToInt(search);
      // For sourceId "42" and a read type of 1, this gives "<cache dir>/42_1.bookmark".
      String drr = Paths.cacheDirectory() + File.separator + sourceId
          + "_" + readType + ".bookmark";
      this.filePath = drr;
    }
    this.pendingTasks = new LinkedList<Runnable>();
    if (this.filePath != null) {
      File file = new File(this.filePath);
      if (file.exists()) {
        state = ProcessState.PROCESSING;
        new Thread(new BookmarkLoader(this, file), "bookmark_init").start();
      } else {
        // A book with no file starts empty, so bookmarks can be added without waiting for a load.
        builder = BookmarkList.newBuilder();
      }
    }
  }

  public void addBookmark(BookmarkEntry entry) {
    //builder it must be ready
    if (builder == null) return;
    if (entry == null) return;
    synchronized (this) {
      int size = builder.items.size();
      int index = entry.index;
      String key = entry.getKey();
      for (int i = 0; i < size; i++) {
        BookmarkEntry item = builder.getItem(i);
        if (item == null) continue;
        // Duplicate check: the same index and the same key mean the bookmark is already stored, so
        // nothing is added or saved.
        if (index == item.index && TextUtils.equals(key, item.getKey())) {
          return;
        }
      }
      // Needed because builder.items may be the empty default, a shared list or a read-only view.
      builder.ensureMutable();
      builder.items.add(entry);
    }
    SaveAddTask task = new SaveAddTask(this);
    synchronized (this) {
      if (state == ProcessState.PROCESSING) pendingTasks.add(task);
      else {
        state = ProcessState.PROCESSING;
        new Thread(task, "add_bookmark").start();
      }
    }
  }

  public void removeBookmark(BookmarkEntry entry) {
    //builder it must be ready
    if (builder == null) return;
    if (entry == null) return;
    boolean exist = false;
    int combKey = -1;
    synchronized (this) {
      int size = builder.items.size();
      int index = entry.index;
      String key = entry.getKey();
      for (int i = 0; i < size; i++) {
        BookmarkEntry item = builder.getItem(i);
        if (item == null) continue;
        if (index == item.index && TextUtils.equals(key, item.getKey())) {
          exist = true;
          // Keeps the last match, so if duplicates exist only the last one is removed.
          combKey = i;
        }
      }
      if (!exist) {
        return;
      }
      builder.ensureMutable();
      builder.items.remove(combKey);
    }
    DeleteSaveTask task = new DeleteSaveTask(this);
    synchronized (this) {
      if (state == ProcessState.PROCESSING) pendingTasks.add(task);
      else {
        state = ProcessState.PROCESSING;
        new Thread(task, "del_bookmark").start();
      }
    }
  }

  public boolean hasBookmarkInRange(int index, String id, String position) {
    if (builder == null) return false;
    synchronized (this) {
      boolean contains = false;
      int count = builder.items.size();
      for (int i = 0; i < count; i++) {
        BookmarkEntry item = builder.getItem(i);
        if (item != null && index == item.index
            && ZLAndroidWidget.isKeyOnPage(id, position, item.getKey())) {
          contains = true;
          break;
        }
      }
      return contains;
    }
  }

  public synchronized BookmarkList getBookmarkList() {
    if (builder == null) return null;
    // Also refreshes the bookmarks field; build throws if the list is not initialized.
    return bookmarks = builder.build();
  }
}
