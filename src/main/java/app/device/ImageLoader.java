package app.device;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lib.common.base.BaseApplication;

/**
 * Loads the ads' and activities' pictures by URL into image views through Glide. The bitmaps it
 * decodes are kept in a small memory cache by URL.
 */
public class ImageLoader {

    /** Told once the picture is in the view, or that it could not be loaded. */
    public interface LoadCallback {
        void onLoadComplete(Bitmap bitmap);

        default void onLoadFailed() {
        }
    }

    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    public static Bitmap getBitmapFromCache(String url) {
        return url == null ? null : CACHE.get(url);
    }

    public void displayImage(ImageView view, String url) {
        displayImage(view, url, null);
    }

    public void displayImage(final ImageView view, final String url, final LoadCallback callback) {
        if (view == null) {
            return;
        }
        Glide.with(view).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (url != null) {
                    CACHE.put(url, resource);
                }
                view.setImageBitmap(resource);
                if (callback != null) {
                    callback.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                view.setImageDrawable(placeholder);
                if (url != null) {
                    CACHE.remove(url);
                }
            }
        });
    }

    /** Fetches the picture ahead of showing it; 0 for a side keeps the original size. */
    public void preloadImage(final String url, int width, int height) {
        Glide.with(BaseApplication.getInstance()).asBitmap().load(url).into(new CustomTarget<Bitmap>(
                width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (url != null) {
                    CACHE.put(url, resource);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** A copy of the bitmap with its corners rounded by the radius in pixels. */
    public static Bitmap roundCorners(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
