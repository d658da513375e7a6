package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import ub6b8.uad88.ucdcc.uc918.ubfe8.uc6cc.ubdb8_2;
import ub6b8.uad88.ucdcc.uc918.uc918.uc250.uc934;

/**
 * 先预处理原图，再做圆角变换
 */
public class CenterCropRoundedTransformation extends RoundedCornersTransformation {

    /**
     * Radius and margin go to the parent unchanged.
     */
    public CenterCropRoundedTransformation(int radius, int margin) {
        super(radius, margin);
    }

    public CenterCropRoundedTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }

    @Override
    public Bitmap 췌(@NonNull Context context, @NonNull ubdb8_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // uc934.췌 runs on the source first; the parent then transforms its result with the same
        // outWidth and outHeight.
        return super.췌(context, pool, uc934.췌(pool, toTransform, outWidth, outHeight), outWidth, outHeight);
    }
}
