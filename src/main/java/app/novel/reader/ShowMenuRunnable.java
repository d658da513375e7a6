package app.novel.reader;

import reader.manager.ReaderManager;

public class ShowMenuRunnable implements Runnable {
    public final AdListener owner;

    public ShowMenuRunnable(AdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner.callbackImpl.appContext is read when run, not at construction; the script takes no
        // arguments.
        ReaderManager.getInstance(this.owner.callbackImpl.appContext).invokeScript("showMainMenuWithAutoBuy", new Object[0]);
    }
}
