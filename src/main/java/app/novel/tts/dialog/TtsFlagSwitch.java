/*
 * Lets a dialog turn the shared TtsDialogs suppression flag on or off.
 */
package app.novel.tts.dialog;

public class TtsFlagSwitch {

  public void suppress() {
    TtsDialogs.setSuppressed(true);
  }

  public void unsuppress() {
    TtsDialogs.setSuppressed(false);
  }
}
