/*
 * Glide transformation that center-crops a bitmap and redraws it inside an octagon, cutting each
 * corner with a straight diagonal. The cut length comes from a fixed pixel size or from a ratio of
 * the shorter side, and any nonzero ratio wins. key() holds both values and drives the disk cache
 * key, equals and hashCode, so instances with equal settings share cached results.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class CornerClipTransformation extends BitmapTransformation {

    /**
     * 圆角大小
     */
    public int cornerSize;
    /**
     * 圆角比例
     */
    public float cornerRatio = 0;

    public CornerClipTransformation(int size) {
        cornerSize = size;
    }

    public CornerClipTransformation(float size) {
        cornerRatio = size;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap roundedImage = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = roundedImage.getWidth();
        int height = roundedImage.getHeight();

        // Taken from the pool as ARGB_8888 with alpha on, so the cut-off corners stay transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader paints the cropped image's own pixels wherever the path is filled.
        paint.setShader(new BitmapShader(roundedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawRoundedRect(canvas, paint, width, height);
        return bitmap;
    }

    public String key() {
        return "CustomTransformation(size=" + cornerSize + ", ratio=" + cornerRatio + ")";
    }

    /** Glide caches the result under the key. */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerClipTransformation && key().equals(((CornerClipTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    private void drawRoundedRect(Canvas canvas, Paint paint, int width, int height) {

        int currentCornerSize;

        if (cornerRatio == 0) {//原圆角模式
             // Capped at half the shorter side so opposite cuts never cross; size 80 on 100x60
             // gives min(80, 30) = 30.
             currentCornerSize = Math.min(cornerSize, Math.min(width, height) / 2);
        } else {//比例裁切模式
            if (cornerRatio > 0.5f) {
                // Values above 0.5 are stored back into the field, so later key() calls report
                // 0.5.
                cornerRatio = 0.5f;
            }
            // Ratio 0.25 on 200x120 gives (int) (120 * 0.25) = 30 pixels.
            currentCornerSize = (int) (Math.min(width, height) * cornerRatio);
        }
        Path path = new Path();
        // Walks clockwise from the left edge, joining the edges with a diagonal across each
        // corner; a cut of 0 yields the full rectangle.
        path.moveTo(0, currentCornerSize);
        path.lineTo(currentCornerSize, 0);
        path.lineTo(width - currentCornerSize, 0);
        path.lineTo(width, currentCornerSize);
        path.lineTo(width, height - currentCornerSize);
        path.lineTo(width - currentCornerSize, height);
        path.lineTo(currentCornerSize, height);
        path.lineTo(0, height - currentCornerSize);
        path.close();
        canvas.drawPath(path, paint);
    }
}
