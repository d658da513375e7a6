package app.camera.preview.config;

import android.graphics.Bitmap;

/**
 * The camera renderer's settings: who hears the preview's transform and the captured frame, and
 * whether a capture was asked for.
 */
public class CameraConfig {
    public TransformListener transformListener;
    public BitmapCallback bitmapCallback;
    public boolean captureRequested;

    public static CameraConfig create() {
        return new CameraConfig();
    }

    public interface TransformListener {
        void onTransform(float[] transform);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }
}
