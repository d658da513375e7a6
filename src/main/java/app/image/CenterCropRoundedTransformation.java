/*
 * Glide bitmap transformation that center-crops the source to the requested output size before the
 * parent's rounded-corner transformation runs, so the rounding applies to an image that already
 * fills outWidth by outHeight.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 先预处理原图，再做圆角变换
 */
public class CenterCropRoundedTransformation extends RoundedCornersTransformation {

    /**
     * Passes radius and margin straight to the parent constructor; the overload below also passes
     * a corner type.
     */
    public CenterCropRoundedTransformation(int radius, int margin) {
        super(radius, margin);
    }

    public CenterCropRoundedTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop runs on the source first; the parent then transforms its result with the same
        // outWidth and outHeight.
        return super.transform(context, pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), outWidth, outHeight);
    }
}
