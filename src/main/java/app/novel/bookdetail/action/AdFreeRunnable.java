/*
 * Posted by RemoveAdAction for a paid ad-free click; running it simply calls
 * ActivityHolder.launch().
 */
package app.novel.bookdetail.action;

import lib.core.app.activity.ActivityHolder;

public class AdFreeRunnable implements Runnable {
    @Override
    public void run() {
        ActivityHolder.launch();
    }

    public AdFreeRunnable(RemoveAdAction action) {}
}
