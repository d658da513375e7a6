package app.host.activity.proxy.game.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.activity.proxy.AppBrandApplication;
import app.host.runtime.button.interactive.cache.ItemCache;
import app.bridge.TaskScheduler;
import app.bridge.UserFileManager;

/**
 * Makes the interactive buttons' views and finds their images: a program path (ttfile://) in the
 * program's folders, a file, or, when allowed, a web address.
 */
public final class ButtonFactory {
    private static final String TAG = "ButtonFactory";

    private ButtonFactory() {
    }

    /** The image's real path, or null with the reason in errorMessage (when given). */
    public static String resolveImagePath(boolean allowUrl, String path, StringBuilder errorMessage) {
        if (TextUtils.isEmpty(path)) {
            append(errorMessage, "image is empty");
            return null;
        }
        // Web addresses are returned without any check, since the file test below applies only to
        // local paths.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            if (allowUrl) {
                return path;
            }
            append(errorMessage, "network image not supported");
            return null;
        }
        String realPath = path.startsWith("ttfile://")
                ? AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class).getCachePath(path)
                : path;
        // A ttfile path with no cache path yields null. That case, a missing file and a path that
        // is not a plain file (for example a directory) all fail here.
        if (realPath == null || !new File(realPath).isFile()) {
            append(errorMessage, "image not found: " + path);
            return null;
        }
        return realPath;
    }

    public static InteractiveButton createTextButton(Context context, ButtonSpec spec) {
        return new InteractiveButton(InteractiveButton.TYPE_TEXT, new TextView(context), spec);
    }

    public static InteractiveButton createImageButton(Context context, ButtonSpec spec) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return new InteractiveButton(InteractiveButton.TYPE_IMAGE, view, spec);
    }

    /** Shows the image: a preloaded or local one at once, a web one once fetched. */
    public static void loadImage(ImageView view, String path) {
        if (TextUtils.isEmpty(path)) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = ItemCache.get(path);
        // Any path not starting with http is decoded from disk on the calling thread; a file that
        // fails to decode gives a null bitmap, which clears the view.
        if (cached != null || !path.startsWith("http")) {
            view.setImageBitmap(cached != null ? cached : BitmapFactory.decodeFile(path));
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(path).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // The view is only touched on the UI thread, and the fetched bitmap is not added
                // to ItemCache here.
                TaskScheduler.runOnUiThread(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                // A failed fetch is only logged, and the view keeps whatever image it had.
                AppBrandLogger.e(TAG, "image load failed ", path, e);
            }
        }).start();
    }

    private static void append(StringBuilder errorMessage, String message) {
        if (errorMessage != null) {
            errorMessage.append(message);
        }
    }
}
