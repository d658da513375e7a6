/*
 * Runs a dedicated render thread with its own Looper, and turns calls from other threads into
 * messages that RenderHandler hands back to this class on that thread. On the render thread it
 * sets up EGL on a Surface or SurfaceTexture and applies filters, overlays, mirroring and size
 * changes to the filter pipeline. Each draw latches the camera SurfaceTexture into an OES texture,
 * runs it through the pipeline and swaps buffers, and renders the result into FrameCapture when a
 * capture was requested. startThread must run before any post method, since getHandler waits for
 * the looper only while the thread is alive. When the looper quits, run drains queued tasks and
 * releases GL resources on the same thread.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES30;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.camera.gl.egl.EglCore;
import app.camera.gl.egl.WindowSurface;
import app.camera.gl.filter.touch.TouchResult;
import app.camera.gl.filter.touch.overlay.OverlayOp;
import app.camera.gl.filter.util.GlUtil;
import app.camera.gl.filter.effect.param.FilterParam;
import app.camera.gl.filter.chain.op.FilterOp;
import app.camera.preview.listener.RendererListener;
import app.camera.preview.config.CameraConfig;

public class CameraRenderer extends Thread {
    public static final String TAG = "CameraRenderer";

    /**
     * Guards config.captureRequested and every filter-pipeline change, so touch handling on a
     * caller thread does not interleave with them.
     */
    public final Object lock = new Object();
    public CameraConfig config;
    @Nullable
    public RenderHandler handler;
    public WeakReference<SurfaceTexture> surfaceTextureRef;
    public EglCore eglCore;
    public WindowSurface windowSurface;
    public final FilterPipeline filterPipeline;
    public final float[] transformMatrix = new float[16];
    /**
     * -1 means no OES texture is allocated; updateTexture and release check it before deleting.
     */
    public int oesTextureId = -1;
    public int lastTextureId;
    /**
     * Set by storeTexture when a new SurfaceTexture arrives, so the next drawFrame creates a fresh
     * OES texture and attaches the SurfaceTexture to it.
     */
    public volatile boolean newTexture;
    public FrameCapture frameCapture;
    public final TransformHelper transformHelper;
    public int threadPriority = Process.THREAD_PRIORITY_DISPLAY;
    public final WeakReference<RendererListener> listenerRef;
    /**
     * Keeps startThread from calling Thread.start a second time; run resets it on exit.
     */
    public volatile boolean started;
    /**
     * Published by run under this object's monitor; waitForLooper blocks until it is non-null.
     */
    public Looper looper;
    public CameraRenderer(@NonNull RendererListener listener) {
        super(TAG);
        listenerRef = new WeakReference<>(listener);
        config = CameraConfig.create();
        filterPipeline = new FilterPipeline();
        transformHelper = new TransformHelper();
        started = false;
    }

    /**
     * Returns null when the thread is not alive. Otherwise it waits on this monitor until run
     * stores the looper and calls notifyAll, or until the thread dies. Interrupts are swallowed
     * and the wait resumes.
     */
    private Looper waitForLooper() {
        if (!this.isAlive()) {
            return null;
        } else {
            synchronized(this) {
                while(true) {
                    if (this.isAlive() && this.looper == null) {
                        try {
                            this.wait();
                            continue;
                        } catch (InterruptedException e) {
                            continue;
                        }
                    }

                    return this.looper;
                }
            }
        }
    }

    /**
     * quitSafely lets messages already due be handled before Looper.loop returns, after which run
     * does its cleanup.
     */
    private boolean quitLooper() {
        Looper looper = this.waitForLooper();
        if (looper != null) {
            looper.quitSafely();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing unless a transform listener is set; otherwise it recomputes the transform and
     * passes it on after every drawn frame.
     */
    private void notifyTransform() {
        if (config.transformListener != null) {
            transformHelper.update();
            config.transformListener.onTransform(transformHelper.getTransform());
        }
    }
    @Override
    public void run() {
        // The looper must exist before it is published; notifyAll wakes any caller blocked in
        // waitForLooper inside getHandler.
        Looper.prepare();
        synchronized(this) {
            this.looper = Looper.myLooper();
            this.notifyAll();
        }

        Process.setThreadPriority(this.threadPriority);
        Looper.loop();
        // After the loop ends, tasks queued with post but not yet drained run now, leftover
        // messages are dropped, and GL objects are freed on this thread, where the EGL context was
        // created.
        this.getHandler().runPending();
        this.getHandler().removeCallbacksAndMessages(null);
        this.release();
        this.started = false;
        Log.d("CameraRenderer", "Thread has delete!");
    }

    /**
     * The surface is made current first so that texture and pipeline deletions act on this
     * context. The window surface is released before EglCore because it was created from it. Each
     * field is nulled after release, so a later call (MSG_RELEASE followed by thread exit) skips
     * those steps.
     */
    public void release() {
        Log.d(TAG, "release: ");
        if (frameCapture != null) {
            frameCapture.release();
            frameCapture = null;
        }
        if (windowSurface != null) {
            windowSurface.makeCurrent();
        }
        if (oesTextureId != -1) {
            GlUtil.deleteTexture(oesTextureId);
            oesTextureId = -1;
        }
        filterPipeline.release();
        if (surfaceTextureRef != null) {
            surfaceTextureRef.clear();
        }
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    public void setSurface(Surface surface) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_SURFACE, surface));
    }

    /**
     * The flag is set under lock and then a draw is requested; drawFrame clears it after
     * capturing, so the captured image is the frame rendered by that draw.
     */
    public void requestCapture() {
        synchronized(this.lock) {
            this.config.captureRequested = true;
        }
        this.requestDraw();
    }

    public void requestDraw() {
        this.getHandler().sendEmptyMessage(RenderHandler.MSG_DRAW);
    }

    public void clearTextureRef() {
        if (this.surfaceTextureRef != null) {
            this.surfaceTextureRef.clear();
        }
    }

    /**
     * Sends the same message code as setSurface; RenderHandler chooses initRender or
     * initRenderSurface from the object's type.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_SURFACE, surfaceTexture));
    }

    public void quit() {
        synchronized(this) {
            this.quitLooper();
        }
    }


    public void startThread() {

        synchronized(this) {
            if (!this.started) {
                this.start();
                this.started = true;
            }

        }
    }

    public void requestRelease() {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_RELEASE));
    }

    /**
     * Keeps only a weak reference, so the caller owns the SurfaceTexture. It is synchronized with
     * the read in drawFrame.
     */
    private void storeTexture(SurfaceTexture texture) {
        synchronized(this) {
            this.surfaceTextureRef = new WeakReference(texture);
            this.newTexture = true;
        }
    }

    /**
     * Must run with the EGL context current. On a new texture it replaces any old OES id and
     * attaches the SurfaceTexture to the new one. updateTexImage then latches the newest camera
     * frame, and the matrix is refreshed for that frame.
     */
    private void updateTexture(@NonNull SurfaceTexture surfaceTexture) {
        if (newTexture) {
            if (oesTextureId != -1) {
                GlUtil.deleteTexture(oesTextureId);
            }

            oesTextureId = GlUtil.createOesTexture();
            surfaceTexture.attachToGLContext(oesTextureId);
            newTexture = false;
        }

        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
    }

    public void applyFilter(FilterParam param) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_SET_FILTER, param));
    }



    /**
     * Uses MSG_OVERLAY rather than MSG_FILTER; RenderHandler sends FilterOp objects under that
     * code to applyFilterOp.
     */
    public void postFilterOp(FilterOp filterOp) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_OVERLAY, filterOp));
    }

    /**
     * Width and height travel in arg1 and arg2.
     */
    public void postSize(int width, int height) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_SIZE, width, height));
    }

    public void postOverlay(OverlayOp op) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_OVERLAY, op));
    }

    /**
     * Returns early when there is no window surface or SurfaceTexture. Otherwise it latches the
     * camera frame, draws it through the pipeline, swaps buffers, optionally captures the result,
     * then notifies the transform listener.
     */
    public void drawFrame() {
        if (windowSurface == null) return;
        if (surfaceTextureRef == null || surfaceTextureRef.get() == null) return;
        windowSurface.makeCurrent();
         SurfaceTexture surfaceTexture;
         // The weak reference is read again under the monitor because storeTexture may have
         // replaced it or it may have been cleared since the check above.
         synchronized(this) {
            surfaceTexture = this.surfaceTextureRef.get();
            if (surfaceTexture == null) {
                return;
            }

            this.updateTexture(surfaceTexture);
            surfaceTexture.getTimestamp();
        }
        if (oesTextureId == -1) return;


        // The pipeline's output texture is kept so that a capture can redraw it.
        lastTextureId = filterPipeline.drawFrame(oesTextureId, transformMatrix);

        if (windowSurface != null) {
            windowSurface.swapBuffers();
        }
        // FrameCapture is created on the first capture, sharing this EGL context so it can sample
        // lastTextureId, and is sized to the pipeline's dimensions.
        synchronized(this.lock) {
            if (this.config.captureRequested) {
                if (this.frameCapture == null) {
                    // config.bitmapCallback is read each time a bitmap arrives, not when the
                    // capture is created.
                    this.frameCapture = new FrameCapture(this.eglCore.getEglContext(), (bitmap) -> {
                        if (this.config.bitmapCallback != null) {
                            this.config.bitmapCallback.onBitmap(bitmap);
                        }
                    });
                    this.frameCapture.setup(this.filterPipeline.getWidth(), this.filterPipeline.getHeight());
                }

                if (this.frameCapture != null) {
                    this.frameCapture.drawTexture(lastTextureId);
                }
                this.config.captureRequested = false;

            }
        }
        notifyTransform();
    }


    /**
     * Queued with post rather than a message, so storeTexture runs only when the handler next
     * handles a message or when the thread exits.
     */
    public void attachTexture(@NonNull SurfaceTexture texture) {
        this.post(() -> {
            this.storeTexture(texture);
        });
    }

    public void setViewport(int width, int height) {
        filterPipeline.setViewport(width, height);
        if (this.frameCapture != null) {
            this.frameCapture.setup(width, height);
        }

    }

    /**
     * Creates a non-shared EglCore and a window surface on the SurfaceTexture, sets base GL state,
     * initialises the pipeline with the listener's context, then hands the EGL context to the
     * listener.
     */
    public void initRender(final SurfaceTexture surfaceTexture) {
        Log.d(TAG, "initRender: ");
        eglCore = new EglCore(null, 1);
        windowSurface = new WindowSurface(eglCore, surfaceTexture);
        windowSurface.makeCurrent();
        GLES30.glDisable(GLES30.GL_DITHER);
        GLES30.glClearColor(0, 0, 0, 0);
        GLES30.glEnable(GLES30.GL_CULL_FACE);
        GLES30.glEnable(GLES30.GL_DEPTH_TEST);
        filterPipeline.init(listenerRef.get().getContext());
        if (listenerRef.get()!=null){
            listenerRef.get().onEglContextCreated(eglCore.getEglContext());
        }
    }


    /**
     * Tasks do not wake the looper by themselves; RenderHandler.runPending drains them.
     */
    public void post(@NonNull Runnable task) {
        this.getHandler().enqueue(task);
    }

    /**
     * Runs on the caller's thread, synchronized with the pipeline mutators that hold the same
     * lock.
     */
    public TouchResult onTouch(MotionEvent event) {

        synchronized(this.lock) {
            if (this.filterPipeline != null) {
                return this.filterPipeline.onTouch(event);
            }
        }
        return null;
    }

    public void postFilter(FilterOp filterOp) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_FILTER, filterOp));
    }

    /**
     * The boolean is boxed into msg.obj, and RenderHandler unboxes it.
     */
    public void postMirror(boolean mirror) {
        RenderHandler handler = this.getHandler();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_MIRROR, mirror));
    }

    /**
     * Returns without creating EGL if the listener has been collected; otherwise it matches
     * initRender but targets a Surface.
     */
    public void initRenderSurface(Surface surface) {
        if (listenerRef==null||listenerRef.get()==null) {
            return;
        }
        Log.d(TAG, "initRender: ");
        eglCore = new EglCore(null, 1);
        windowSurface = new WindowSurface(eglCore, surface,false);
        windowSurface.makeCurrent();
        GLES30.glDisable(GLES30.GL_DITHER);
        GLES30.glClearColor(0, 0, 0, 0);
        GLES30.glEnable(GLES30.GL_CULL_FACE);
        GLES30.glEnable(GLES30.GL_DEPTH_TEST);
        filterPipeline.init(listenerRef.get().getContext());
        if (listenerRef.get()!=null){
            listenerRef.get().onEglContextCreated(eglCore.getEglContext());
        }
    }

    public void setSize(int width, int height) {
        filterPipeline.setSize(width, height);

    }

    /**
     * This and the other pipeline mutators below make the window surface current first because the
     * pipeline issues GL calls. They expect to run on the render thread after a surface has been
     * initialised.
     */
    public void setMirror(boolean mirror) {
        synchronized(this.lock) {
            windowSurface.makeCurrent();
            filterPipeline.setMirror(mirror);

        }
    }

    public void applyFilterOp(FilterOp filterOp) {
        synchronized(this.lock) {
            windowSurface.makeCurrent();

            filterPipeline.applyFilterOp(filterOp);
        }
    }

    /**
     * Creates the handler on first use. That first call blocks until the render thread has
     * published its looper.
     */
    @NonNull
    public RenderHandler getHandler() {
        if (this.handler == null) {
            this.handler = new RenderHandler(this.waitForLooper(), this);
        }
        return this.handler;
    }

    public void setFilter(FilterOp filterOp) {
        synchronized(this.lock) {
            windowSurface.makeCurrent();
            this.filterPipeline.setFilter(filterOp);
        }
    }

    public void setFilterParam(FilterParam param) {
        synchronized(this.lock) {
            windowSurface.makeCurrent();
            this.filterPipeline.setFilterParam(param);
        }
    }

    public void setOverlay(OverlayOp overlayOp) {
        synchronized(this.lock) {
            windowSurface.makeCurrent();
            this.filterPipeline.setOverlay(overlayOp);
        }
    }

}
