package app.camera.render;

import android.content.Context;
import android.view.MotionEvent;

import app.camera.gl.filter.chain.op.FilterOp;
import app.camera.gl.filter.effect.param.FilterParam;
import app.camera.gl.filter.touch.TouchResult;
import app.camera.gl.filter.touch.overlay.OverlayOp;

/**
 * Stand-in for the camera's GL filter chain (a renderer; not rebuilt): it keeps the frame size,
 * the viewport, the mirror flag and the filter, overlay and parameters set, and hands each frame's
 * texture on unfiltered; a touch hits nothing.
 */
public class FilterPipeline {
    private int width;
    private int height;
    private int viewportWidth;
    private int viewportHeight;
    private boolean mirror;
    private FilterOp filter;
    private FilterParam filterParam;
    private OverlayOp overlay;

    public void init(Context context) {
    }

    public int drawFrame(int textureId, float[] transformMatrix) {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setViewport(int width, int height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setFilter(FilterOp filterOp) {
        this.filter = filterOp;
    }

    public void applyFilterOp(FilterOp filterOp) {
        this.filter = filterOp;
    }

    public void setFilterParam(FilterParam param) {
        this.filterParam = param;
    }

    public void setOverlay(OverlayOp overlayOp) {
        this.overlay = overlayOp;
    }

    public TouchResult onTouch(MotionEvent event) {
        return null;
    }

    public void release() {
        filter = null;
        filterParam = null;
        overlay = null;
    }
}
