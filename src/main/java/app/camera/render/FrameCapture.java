/*
 * Renders a given texture offscreen into an ImageReader surface, using an EGL context shared with
 * the caller's, and converts the resulting RGBA image into an ARGB Bitmap for a callback. The
 * constructor creates the context and quad buffers. setup must run before drawTexture to create
 * the reader, surface and filter, and release tears them down with the context last.
 */
package app.camera.render;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.EGLContext;

import com.cgfay.filter.glfilter.base.GLImageFilter;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import app.camera.gl.egl.EglCore;
import app.camera.gl.egl.WindowSurface;
import app.camera.gl.filter.util.GlUtil;
import app.camera.gl.filter.util.VertexData;

/**
 * 离屏绘制纹理，并通过 ImageReader 读回 Bitmap
 */
public class FrameCapture {

    /**
     * RGBA_8888 yields bytes in R, G, B, A order, which is the order the listener unpacks.
     */
    public static final int DEFAULT_FORMAT = PixelFormat.RGBA_8888;

    public BitmapCallback callback;
    public EglCore eglCore;
    public WindowSurface renderer;
    public ImageReader imageReader;
    public GLImageFilter filter;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    /**
     * Registered with a null handler, so it runs on the looper of the thread that called setup.
     */
    public class ImageListener implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader reader) {
            if (callback == null) {
                return;
            }
            Image image = reader.acquireNextImage();

            Image.Plane[] planes = image.getPlanes();
            int width = image.getWidth();
            int height = image.getHeight();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride(); // 行的长度，包含实际的图片像素长度
            // Bytes at the end of each row beyond the pixels; with width 100, pixelStride 4 and
            // rowStride 416, the 16 bytes are skipped after every row.
            int rowPadding = rowStride - pixelStride * width;

            int offset = 0;
            ByteBuffer buffer = planes[0].getBuffer();
            // Copies the whole plane, padding included, so offsets follow the plane's own layout.
            byte[] nv21Array = new byte[buffer.remaining()];
            buffer.get(nv21Array);
            int[] argbData = new int[width * height];
            int pData = 0;
            // RGBA 字节逐像素转为 ARGB
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Repacks R, G, B and A bytes into one ARGB int. For example, R 0x10, G 0x20,
                    // B 0x30 and A 0xFF give 0xFF102030.
                    argbData[pData] = ((nv21Array[offset]) & 0xff) << 16
                            | 0
                            | (((int)nv21Array[offset + 1]) & 0xff) << 8
                            | (((int)nv21Array[offset + 2]) & 0xff)
                            | (((int)nv21Array[offset + 3]) & 0xff) << 24;
                    offset += pixelStride;
                    pData++;
                }
                offset += rowPadding;
            }
            Bitmap bitmap = Bitmap.createBitmap(argbData, width, height, Bitmap.Config.ARGB_8888);
            // The image is closed before the callback so that the single-image reader can accept
            // the next frame.
            image.close();
            callback.onCapture(bitmap);
        }

    }

    public interface BitmapCallback {
        void onCapture(Bitmap bitmap);
    }

    /**
     * Shares the given context so that textures created by the renderer can be sampled here.
     */
    public FrameCapture(EGLContext context, BitmapCallback callback) {
        this.callback = callback;
        eglCore = new EglCore(context, 1);
        vertexBuffer = GlUtil.createFloatBuffer(VertexData.VERTICES);
        texCoordBuffer = GlUtil.createFloatBuffer(VertexData.TEXTURE_COORDS);
    }

    /**
     * Makes the reader's surface current, so the draws that follow land in it.
     */
    private void unbindSurface() {
        if (renderer != null) {
            renderer.makeCurrent();
        }
    }

    /**
     * Swapping buffers queues the rendered frame into the ImageReader, which triggers
     * onImageAvailable.
     */
    private void bindSurface() {
        if (renderer != null) {
            renderer.swapBuffers();
        }
    }


    /**
     * The reader, surface and filter are created once; later calls with a different size leave
     * them unchanged. The reader holds at most one image.
     */
    public void setup(int width, int height) {
        if (imageReader == null) {
            imageReader = ImageReader.newInstance(width, height, DEFAULT_FORMAT,1);
            imageReader.setOnImageAvailableListener(new ImageListener(),null);
            renderer = new WindowSurface(eglCore, imageReader.getSurface(), true);
        }

        if (filter == null) {
            filter = new GLImageFilter(null);
            filter.퉈(width, height);
            filter.눼(width, height);
        }
    }

    /**
     * Order matters: make the surface current, draw the texture with the full-screen quad, then
     * swap to emit the frame.
     */
    public void drawTexture(final int textureId) {
        unbindSurface();
        if (filter != null) {
            filter.췌(textureId, vertexBuffer, texCoordBuffer);
        }
        bindSurface();
    }

    /**
     * The surface is made current first so the filter's GL objects are deleted in this context;
     * EglCore is released last because the surface depends on it.
     */
    public void release() {
        unbindSurface();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        if (filter != null) {
            filter.풰();
            filter = null;
        }

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }
}
