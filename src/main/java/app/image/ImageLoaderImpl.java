package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import ub6b8.uad88.ucdcc.ucb80.uad88_2;
import ub6b8.uad88.ucdcc.ucb80.ud6e0.ud494_2;

/**
 * 实现加载图片
 */
public class ImageLoaderImpl {

    public static final String TAG = "ImageLoader";

    /**
     * Refuses a null context and a destroyed or finishing Activity; any other Context passes.
     */
    private boolean canLoad(Context context){
        if (context == null) {
            Log.e(TAG, "You cannot start a load on a null Context");
            return false;
        }
        if (context instanceof Activity) {
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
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

    public void load(Context context, String source, uad88_2 options, ImageView imageView) {

        // A refused load returns silently and leaves the view unchanged.
        if (!canLoad(context)) {
            return;
        }

        ub6b8.uad88.ucdcc.uad88_2<Bitmap> requestBuilder = ub6b8.uad88.ucdcc.ub23c_2.붸(context)
                .췌()
                .load(source);
        // Null options keep the builder's defaults.
        if (options != null) {
            requestBuilder.췌(options);
        }
        requestBuilder.췌(imageView);
    }


    /**
     * Same checks and options as the ImageView overload; only the final call and its argument
     * differ.
     */
    public void load(Context context, String source, uad88_2 options, ud494_2<Bitmap> container) {

        if (!canLoad(context)) {
            return;
        }

        ub6b8.uad88.ucdcc.uad88_2<Bitmap> requestBuilder = ub6b8.uad88.ucdcc.ub23c_2.붸(context)
                .췌()
                .load(source);

        if (options != null) {
            requestBuilder.췌(options);
        }
        requestBuilder.눼(container);
    }
}
