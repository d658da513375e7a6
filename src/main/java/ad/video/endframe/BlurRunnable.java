/*
 * Blurs a cover bitmap and sets the result, half transparent, as the background of the video
 * view's videoBg view.
 */
package ad.video.endframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurRunnable implements Runnable {
    public final BlurFrameCallback parentCallback;
    public final Bitmap sourceBitmap;

    public BlurRunnable(BlurFrameCallback callback, Bitmap bitmap) {
        this.parentCallback = callback;
        this.sourceBitmap = bitmap;
    }

    @Override
    public void run() {
        Bitmap result = sourceBitmap;
        // A null cover does nothing, so videoBg keeps its current background.
        if (result != null) {
            Context context = parentCallback.videoView.context;
            // Example: a 1080x1920 cover becomes 540x960. An odd width such as 541 rounds 270.5 up
            // to 271.
            int scaledWidth = Math.round(sourceBitmap.getWidth() * 0.5f);
            int scaledHeight = Math.round(sourceBitmap.getHeight() * 0.5f);
            // 缩小一半后用 RenderScript 做高斯模糊
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, scaledWidth, scaledHeight, false);
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(8);
            script.forEach(output);
            // The blurred pixels overwrite the scaled copy, so the source bitmap is never written
            // to.
            output.copyTo(scaledBitmap);
            result = scaledBitmap;
            rs.destroy();
            BitmapDrawable drawable = new BitmapDrawable(result);
            if (parentCallback.videoView.videoBg != null) {
                parentCallback.videoView.videoBg.setBackground(drawable);
                // An alpha of 128 out of 255 draws the blurred frame at about half opacity.
                parentCallback.videoView.videoBg.getBackground().setAlpha(128);
            }
        }

    }
}
