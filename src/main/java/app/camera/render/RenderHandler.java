/*
 * Handler bound to the render thread's looper. It turns message codes from CameraRenderer into
 * calls on that renderer and also keeps a separate queue of Runnables added from any thread with
 * enqueue. Queued Runnables run at the start of every handled message, before that message's own
 * work, and again when the thread exits. Only a weak reference to the renderer is held, so once it
 * is collected, messages do nothing.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.camera.gl.filter.chain.op.FilterOp;
import app.camera.gl.filter.touch.overlay.OverlayOp;
import app.camera.gl.filter.effect.param.FilterParam;

/**
 * 处理渲染任务
 */
public class RenderHandler extends Handler {

    /**
     * MSG_OVERLAY carries either a FilterOp or an OverlayOp; the two are told apart by type.
     */
    public final static int MSG_SURFACE = 1;
    public final static int MSG_SIZE = 2;
    public final static int MSG_RELEASE = 3;
    public final static int MSG_DRAW = 4;
    public final static int MSG_FILTER = 5;
    public final static int MSG_SET_FILTER = 6;
    public final static int MSG_OVERLAY=7;
    public final static int MSG_MIRROR=8;



    public final WeakReference<CameraRenderer> rendererRef;
    /**
     * Guarded by this handler's monitor. Adding to it sends no message, so tasks wait for the next
     * message or thread exit.
     */
    public ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public RenderHandler(Looper looper, CameraRenderer renderer) {
        super(looper);
        rendererRef = new WeakReference<>(renderer);
    }

    @Override
    public void handleMessage(Message msg) {
        CameraRenderer renderer = rendererRef.get();
        if (renderer == null) {
            return;
        }
        // Runs queued tasks such as storeTexture first, so a texture attached before a draw
        // request is in place when drawFrame runs.
        runPending();
        renderer = rendererRef.get();
        switch (msg.what) {
            case MSG_SURFACE:
                // SurfaceHolder and Surface both lead to initRenderSurface and SurfaceTexture to
                // initRender; any other object is ignored.
                if (msg.obj instanceof SurfaceHolder) {
                    Surface surface = ((SurfaceHolder) msg.obj).getSurface();
                    renderer.initRenderSurface(surface);
                    break;
                }
                if (msg.obj instanceof  Surface){
                    Surface surface = (Surface) msg.obj;
                    renderer.initRenderSurface(surface);
                    break;
                }
                if (msg.obj instanceof  SurfaceTexture){
                    SurfaceTexture surfaceTexture = (SurfaceTexture) msg.obj;
                    renderer.initRender(surfaceTexture);
                    break;
                }
                break;
            case MSG_SIZE:
                renderer.setSize(msg.arg1, msg.arg2);
                break;
            case MSG_RELEASE:
                renderer.release();
                break;
            case MSG_DRAW:
                renderer.drawFrame();
                break;
            case MSG_FILTER:
                renderer.setFilter((FilterOp) msg.obj);
                break;
            case MSG_SET_FILTER:
                if (msg.obj==null){
                    renderer.setFilterParam(null);
                    break;
                }
                renderer.setFilterParam((FilterParam) msg.obj);
                break;
            case MSG_OVERLAY:
                // A null payload goes to setOverlay, never to applyFilterOp.
                if (msg.obj==null){
                    renderer.setOverlay(null);
                    break;
                }

                if (msg.obj instanceof FilterOp){
                    renderer.applyFilterOp((FilterOp) msg.obj);
                    break;
                }

                if (msg.obj instanceof OverlayOp){
                    renderer.setOverlay((OverlayOp) msg.obj);
                    break;
                }
                break;
            case MSG_MIRROR:
                // msg.obj is the Boolean boxed by postMirror.
                renderer.setMirror((Boolean)msg.obj);
                break;
        }
    }

    /**
     * Removes tasks from the head in FIFO order and runs each while holding the monitor, so a
     * concurrent enqueue waits until the drain ends. Tasks added during the drain are run in it
     * too, and null entries are skipped.
     */
    public void runPending() {
        synchronized(this) {
            while(true) {
                if (!pendingTasks.isEmpty()) {
                    Runnable runnable = this.pendingTasks.remove(0);
                    if (runnable == null) {
                        continue;
                    }
                    runnable.run();
                    continue;
                }

                return;
            }
        }
    }

    /**
     * A null task throws IllegalArgumentException rather than being queued.
     */
    public void enqueue(Runnable runnable) {
        if (runnable == null) {
            throw new IllegalArgumentException("runnable must not be null");
        } else {
            synchronized(this) {
                pendingTasks.add(runnable);
                this.notifyAll();
            }
        }
    }
}
