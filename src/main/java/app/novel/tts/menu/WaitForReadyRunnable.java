/*
 * Waits up to three seconds from startTime, checking every 300 ms, for the voice controller to
 * reach the foreground. It then posts BookDirectory through NovelShelfUtil's async runner whether
 * or not it did.
 */
package app.novel.tts.menu;

import android.os.SystemClock;

import app.reader.voice.VoiceController;
import app.novel.tts.pay.NovelShelfUtil;
import app.module.novel.reader.tts.voice.menu.action.BookDirectory;

public class WaitForReadyRunnable implements Runnable {
    public final long startTime;

    public WaitForReadyRunnable(TtsMenuPresenter host, long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Poll for at most 3 seconds until the voice controller is in the foreground
        while (!VoiceController.getInstance().inForeground && System.currentTimeMillis() - startTime < 3000L) {
            SystemClock.sleep(300L);
        }
        NovelShelfUtil.runAsync(new BookDirectory(this));
    }
}
