package app.api;

/**
 * The image has not come in time: the share waiting for it goes on without it.
 */
public class TimeoutTask implements Runnable {

    public final ShareApiHandler owner;

    public TimeoutTask(ShareApiHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        proceed(owner);
    }

    // The waiting share, if any, runs once.
    static void proceed(ShareApiHandler owner) {
        ShareApiHandler.ShareCallback waiting = ShareApiHandler.getShareCallback(owner);
        if (waiting != null) {
            ShareApiHandler.setShareCallback(owner, null);
            waiting.proceed();
        }
    }
}
