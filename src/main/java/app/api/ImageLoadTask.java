/*
 * Runs when a share's image has loaded. It logs how long the load took since loadStart and clears
 * the handler's image-loading flag, so a channel picked afterwards no longer waits. It then calls
 * TimeoutTask.proceed, which runs any waiting share once.
 */
package app.api;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.util.TimeMeter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The share's image is in: a share that waited for it goes on.
 */
public class ImageLoadTask implements Runnable {

    public final ShareApiHandler owner;
    public final long loadStart;

    public ImageLoadTask(ShareApiHandler owner, long loadStart) {
        this.owner = owner;
        this.loadStart = loadStart;
    }

    @Override
    public void run() {
        AppBrandLogger.d("ApiHandler", "share image in ", TimeMeter.currentMillis() - loadStart, " ms");
        AtomicBoolean imageLoading = ShareApiHandler.getImageLoading(owner);
        if (imageLoading != null) {
            imageLoading.set(false);
        }
        TimeoutTask.proceed(owner);
    }
}
