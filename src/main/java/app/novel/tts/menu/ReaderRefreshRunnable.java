/*
 * On run, reports the book type for owner.host.menuView through VoiceController, then forces a
 * tone menu update with updateToneMenu(true).
 */
package app.novel.tts.menu;

import app.reader.voice.VoiceController;
import app.reader.tts.tone.ToneMenuManager;

public class ReaderRefreshRunnable implements Runnable {
    public final VipStatusListener owner;

    @Override
    public void run() {
        VoiceController.getInstance().reportBookType(owner.host.menuView);
        ToneMenuManager.getInstance().updateToneMenu(true);
    }


    public ReaderRefreshRunnable(VipStatusListener vipStatusListener) {
        this.owner = vipStatusListener;
    }

}
