/*
 * Runs on the looper it is given, which BookmarkManager passes as the main looper, and keeps
 * bookmark file work in order. Each finished load or save message marks the manager PROCESSED and
 * starts the oldest queued task on a new thread. Codes 1, 2 and 3 are posted by the loader, the
 * add save and the delete save.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import data.reader.bookmark.model.ProcessState;

public class BookmarkHandler extends Handler {

  public final BookmarkManager manager;

  public BookmarkHandler(BookmarkManager bookmarkManager, Looper mainLooper) {
    super(mainLooper);
    manager = bookmarkManager;
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      // a finished load or save lets the next queued task run
      case 3:
      case 4:
      case 1:
      case 2:
        manager.state = ProcessState.PROCESSED;
        if (manager.pendingTasks != null && manager.pendingTasks.size() > 0) {
          // Only one queued task starts per message; the next one waits for that task's own
          // completion message.
          Runnable first = manager.pendingTasks.removeFirst();
          if (first != null) new Thread(first, "bookmark_task").start();
        }
        break;
    }
  }
}
