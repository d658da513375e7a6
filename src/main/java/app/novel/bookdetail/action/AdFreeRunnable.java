package app.novel.bookdetail.action;

import app.novel.base.ui.ActivityHolder;

/**
 * Posted by RemoveAdAction so ActivityHolder starts after the click handler returns.
 */
public class AdFreeRunnable implements Runnable {
    @Override
    public void run() {
        ActivityHolder.start();
    }

    public AdFreeRunnable(RemoveAdAction action) {}
}
