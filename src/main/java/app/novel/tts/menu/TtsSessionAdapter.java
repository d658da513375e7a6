/*
 * A DialogAction that keeps its TtsMenuPresenter host and adds no behaviour.
 */
package app.novel.tts.menu;

import app.novel.tts.dialog.DialogAction;

public class TtsSessionAdapter extends DialogAction {
    public final TtsMenuPresenter host;

    public TtsSessionAdapter(TtsMenuPresenter host) {
        this.host = host;
    }
}
