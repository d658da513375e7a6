/*
 * Sets the chapter-tail ad manager's tail state to 0 when run; the constructor argument is not
 * stored.
 */
package app.reader.menu.chapter;

import ad.reader.overlay.ChapterTailAdManager;

public class ResetReaderRunnable implements Runnable {
    public ResetReaderRunnable(DelayedCheckTask delayedCheckTask) {

    }


    @Override
    public void run() {
        ChapterTailAdManager.getInstance().setTailState(0);
    }


}
