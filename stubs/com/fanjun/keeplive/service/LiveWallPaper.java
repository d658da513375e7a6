// Stand-in for com.fanjun.keeplive.service.LiveWallPaper: a live wallpaper drawing one image.
package com.fanjun.keeplive.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallPaper extends WallpaperService {

    public static int imageResId;

    @Override
    public Engine onCreateEngine() {
        return new ImageEngine();
    }

    public class ImageEngine extends Engine {
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!visible || imageResId == 0) {
                return;
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
