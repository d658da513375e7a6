/*
 * Runs after a bookmark is added: serialises the full contents of the manager's builder over the
 * bookmark file, replacing what was there, and posts message 2 in finally so the next queued task
 * runs even when writing fails.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveAddTask implements Runnable {
  public final BookmarkManager manager;

  public SaveAddTask(BookmarkManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    File save = new File(manager.filePath);
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(save);
      out.write(manager.builder.build().toByteArray());
      out.flush();
    } catch (IOException e) {
      //ignore IO errors
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
          //ignore
        }
      }
      manager.handler.obtainMessage(2).sendToTarget();
    }
  }
}
