package app.novel.core.data.media.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.FutureTask;

/**
 * Loads one image into a bitmap on the thread that runs it, through the image loader the novel
 * SDK sets up (NovelSDKApplication.initImageLoader), and hands the result, or null when it could
 * not be loaded, to the listener on the main thread. A task cancelled (cancelled set, loader
 * cancelled) before its result is handed on delivers nothing.
 */
public class ImageLoadTask implements Runnable {

    public abstract static class ImageLoadListener {
        public abstract void onLoadFinished(Bitmap bitmap);
    }

    public final Context context;
    public final ImageRequest request;
    public ImageLoadListener listener;
    public volatile boolean cancelled;
    /** Runs the load; cancelling it keeps a queued load from starting and interrupts a running one. */
    public final FutureTask<Void> loader = new FutureTask<>(this::load, null);

    public ImageLoadTask(Context context, ImageRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void run() {
        loader.run();
    }

    public void load() {
        Bitmap bitmap = null;
        if (request != null && !TextUtils.isEmpty(request.url)) {
            try {
                bitmap = ImageLoader.getInstance().loadImageSync(request.url);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        final ImageLoadListener target = listener;
        if (target == null || cancelled) {
            return;
        }
        final Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    target.onLoadFinished(result);
                }
            }
        });
    }
}
