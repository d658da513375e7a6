/*
 * Adapts a TtsDialogs.ResultCallback to the item callback interface. Only a confirm produces a
 * result, and it passes on the flag fixed at construction. Close, select, dismiss, toggle and
 * clear events are ignored.
 */
package app.novel.tts.dialog;

import app.novel.core.reader.tts.voice.callback.ItemCallback;

public final class DismissResultListener implements ItemCallback {
  public final TtsDialogs.ResultCallback callback;
  public final boolean confirmed;

  public DismissResultListener(TtsDialogs.ResultCallback callback, boolean confirmed) {
    this.callback = callback;
    this.confirmed = confirmed;
  }

  @Override
  public void onClose() {
  }

  @Override
  public void onConfirm() {
    // With a null callback, confirm does nothing.
    if (callback != null) {
      callback.onResult(confirmed);
    }
  }

  @Override
  public void onSelected(Object o) {
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public void onToggle(boolean checked) {
  }

  @Override
  public void clear() {
  }
}
