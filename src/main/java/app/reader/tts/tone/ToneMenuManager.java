/*
 * Keeps one ToneMenuManager, created on the first getInstance call, that builds the tone menu view
 * on the app context and, on request, asks the synthesizer messenger to show the tone menu.
 */
package app.reader.tts.tone;

import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.tts.messaging.SynthesizerMessenger;

public class ToneMenuManager {
    public ToneMenuView toneMenuView;
    public static ToneMenuManager instance;

    public static ToneMenuManager getInstance() {
        if (instance == null) {
            instance = new ToneMenuManager();
        }
        return instance;
    }

    /**
     * Sends the show message only when z is true and a previously created menu view reports it is
     * dismissible; otherwise nothing happens.
     */
    public void updateToneMenu(boolean z) {
        if (z && this.toneMenuView != null && this.toneMenuView.isDismissible()) {
            SynthesizerMessenger.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "true");
        }
    }

    public ToneMenuView createMenuView() {
        this.toneMenuView = new ToneMenuView(NovelRuntime.getAppContext());
        return this.toneMenuView;
    }
}
