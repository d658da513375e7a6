package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.reader.text.config.color.ArgbColor;

/** Bitmap helpers for the reader's page painting. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * The mean colour of the bitmap (opaque), from a grid of at most 32 by 32 samples; a page
     * drawn over a wallpaper takes it as its background colour.
     */
    public static ArgbColor averageColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / 32);
        int stepY = Math.max(1, height / 32);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = stepY / 2; y < height; y += stepY) {
            for (int x = stepX / 2; x < width; x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
                n++;
            }
        }
        if (n == 0) {
            return new ArgbColor(255, 0, 0, 0);
        }
        return new ArgbColor(255, (int) (r / n), (int) (g / n), (int) (b / n));
    }
}
