/*
 * Base class with a confirm hook that does nothing unless a subclass overrides it.
 */
package app.novel.tts.dialog;

public abstract class DialogAction {

  public void onConfirm() {

  }
}
