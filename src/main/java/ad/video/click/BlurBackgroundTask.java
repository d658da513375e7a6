/*
 * Turns a loaded cover bitmap into a blurred, half-transparent background for the ad video view's
 * videoBg image. BlurCallback builds this task when a cover loads and passes it to
 * NovelShelfUtil.runAsync. run blurs a half-size copy with RenderScript and sets it as the
 * background.
 */
package ad.video.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public class BlurBackgroundTask implements Runnable {

    public final BlurCallback callback;

    public final Bitmap bitmap;

    public BlurBackgroundTask(BlurCallback blurCallback, Bitmap bitmap) {
        this.callback = blurCallback;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public void run() {
        Bitmap bitmap = this.bitmap;
        // A null cover leaves the existing background as it was.
        if (bitmap != null) {
            Context context = this.callback.adView.context;
            // Blur a half-size copy of the cover and show it as a translucent background
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(((float) bitmap.getWidth()) * 0.5f), Math.round(((float) bitmap.getHeight()) * 0.5f), false);
            RenderScript renderScript = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            blur.setRadius(8.0f);
            blur.forEach(output);
            // The blurred output is copied back into scaledBitmap, overwriting the unblurred copy,
            // before the RenderScript context is destroyed.
            output.copyTo(scaledBitmap);
            renderScript.destroy();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(scaledBitmap);
            ImageView imageView = this.callback.adView.videoBg;
            if (imageView != null) {
                imageView.setBackground(bitmapDrawable);
                // Alpha 128 out of 255 draws the blurred cover at about half opacity.
                this.callback.adView.videoBg.getBackground().setAlpha(128);
            }
        }
    }
}
