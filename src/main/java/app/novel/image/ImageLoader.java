package app.novel.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import java.util.concurrent.ExecutorService;

import app.novel.core.BaseBrowserInterface;
import app.novel.core.data.media.loader.ImageLoadTask;
import app.novel.core.data.media.loader.ImageRequest;

/**
 * Singleton that loads bitmaps asynchronously and displays images into
 * {@link NovelContainerImageView}s.
 */
public class ImageLoader implements BaseBrowserInterface {

    /** Singleton holder. */
    public static ImageLoader instance = null;

    @SuppressLint({"HandlerLeak"})
    public void loadBitmap(Context context, String url, BitmapCallback callback) {
        ImageLoadTask callable = new ImageLoadTask(context, new ImageRequest(url));
        callable.listener = new BitmapCallbackAdapter(this, callback);
        // If the shared pool is null, the task never runs and the callback receives neither
        // success nor failure.
        ExecutorService threadPool = SmartImageView.threadPool;
        if (threadPool != null) {
            threadPool.execute(callable);
        }
    }

    /**
     * Returns the singleton instance.
     *
     * @return the singleton instance
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Any exception from the provider, including one from a null uri, is printed and swallowed.
     * The caller gets no signal that nothing was shown. The reversed-argument overload behaves the
     * same way.
     */
    public void displayImage(Uri uri, NovelContainerImageView imageView) {
        try {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri.toString(), imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayImage(NovelContainerImageView imageView, Uri uri) {
        try {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri.toString(), imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the image at url in imageView as soon as it is loaded; a callback, when given, also
     * hears the loaded bitmap.
     */
    public void getPreFetchBitmap(String url, NovelContainerImageView imageView, BitmapCallback callback) {
        displayImage(imageView, Uri.parse(url));
        if (callback != null) {
            loadBitmap(imageView.getContext(), url, callback);
        }
    }

    /** Marker interface. */
    public interface ImageLoadMarker extends BaseBrowserInterface {}
}
