/*
 * Runs after a bookmark is removed: writes the manager's whole list, built from its builder, over
 * the bookmark file, then posts message 3 to the handler. The message is sent in finally, so an IO
 * failure still frees the queue.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeleteSaveTask implements Runnable {
  public final BookmarkManager manager;

  public DeleteSaveTask(BookmarkManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    FileOutputStream out = null;
    try {
      File save = new File(manager.filePath);
      out = new FileOutputStream(save);
      out.write(manager.builder.build().toByteArray());
      out.flush();
    } catch (IOException e) {
      //ignore IO errors
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          //ignore
        }
      }
      manager.handler.obtainMessage(3).sendToTarget();
    }
  }
}
