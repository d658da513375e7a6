/*
 * Runnable that waits 200 ms on its running thread, then calls VoiceController's
 * hideMenuAndRefresh and gotoPosition in that order; the constructor argument is ignored.
 */
package app.module.novel.reader.tts.voice.menu.action;

import android.os.SystemClock;

import app.novel.tts.menu.WaitForReadyRunnable;
import app.reader.voice.VoiceController;

public class BookDirectory implements Runnable {
    public BookDirectory(WaitForReadyRunnable waitForReadyRunnable) {
    }

    @Override
    public void run() {
        SystemClock.sleep(200L);
        VoiceController.getInstance().hideMenuAndRefresh();
        VoiceController.getInstance().gotoPosition();
    }
}
