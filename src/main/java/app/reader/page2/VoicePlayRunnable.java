/*
 * Runnable that, when run, passes the wrapped VoicePlayManager.i task's this$0 to the static b,
 * then calls y on it.
 */
package app.reader.page2;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayRunnable implements Runnable {
  public final VoicePlayManager.i task;
  public VoicePlayRunnable(VoicePlayManager.i task) {

    this.task = task;
  }

  @Override
  public void run() {
    VoicePlayManager.b(task.this$0);
    task.this$0.y();
  }
}
