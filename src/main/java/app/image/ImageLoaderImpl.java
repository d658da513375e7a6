/*
 * Starts Glide bitmap loads into a view or a custom target once the context passes canLoad;
 * non-null options are applied to the request before it starts.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 实现加载图片
 */
public class ImageLoaderImpl {

    public static final String TAG = "ImageLoader";

    /**
     * Returns false, with a log line, for a null context or an Activity that is destroyed or
     * finishing; any other non-null context passes.
     */
    private boolean canLoad(Context context){
        if (context == null) {
            Log.e(TAG, "You cannot start a load on a null Context");
            return false;
        }
        if (context instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices skip this check and rely on
            // isFinishing.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && ((Activity) context).isDestroyed())) {
                Log.e(TAG,"You cannot start a load for a destroyed activity");
                return false;
            }
            if (((Activity) context).isFinishing()) {
                Log.e(TAG, "You cannot start a load for a finishing activity");
                return false;
            }
        }
        return true;
    }

    public void load(Context context, String source, RequestOptions options, ImageView imageView) {

        if (!canLoad(context)) {
            // A rejected load returns silently and leaves the view as it is.
            return;
        }

        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(source);
        if (options != null) {
            requestBuilder.apply(options);
        }
        requestBuilder.into(imageView);
    }


    public void load(Context context, String source, RequestOptions options, Target<Bitmap> container) {

        if (!canLoad(context)) {
            // When rejected, the target gets no callback, so an Observable built on it by
            // LoadEmitter neither emits nor ends.
            return;
        }

        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(source);

        if (options != null) {
            requestBuilder.apply(options);
        }
        requestBuilder.into(container);
    }
}
