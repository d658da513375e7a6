/*
 * Keeps one page's native views in a SparseArray by view id. insertView builds camera or canvas
 * components, which place themselves on the page's layer and take their params through
 * CacheHolder. addView places any other view by position. Updates and removals go to the stored
 * CacheHolder. Page pause, resume and destroy are passed to every stored view that is a
 * CacheHolder.
 */
package com.tt.miniapp.component.nativeview;

import android.util.SparseArray;
import android.view.View;

import com.tt.miniapp.component.nativeview.camera.Camera;
import com.tt.miniapp.component.nativeview.canvas.Canvas;
import com.tt.miniapp.view.webcore.AbsoluteLayout;

import org.json.JSONObject;

import app.bridge.AdResponse;
import app.host.core.util.DisplayUtil;
import app.host.proxy.component.nativeview.CacheHolder;

/**
 * The native components placed over one page: made by type on the page's layer, kept by view id,
 * and told of the page's lifecycle.
 */
public class NativeViewManager {
    private final AbsoluteLayout layer;
    private final int webViewId;
    /**
     * put replaces the entry of an id that is already in use.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public NativeViewManager(AbsoluteLayout layer, int webViewId) {
        this.layer = layer;
        this.webViewId = webViewId;
    }

    /** Makes the component of that type (it places itself on the layer) and hands it the page's params. */
    public void insertView(int viewId, String type, String params, AdResponse callback) {
        View view;
        if ("camera".equals(type)) {
            view = new Camera(viewId, layer, webViewId);
        } else if ("canvas".equals(type)) {
            view = new Canvas(viewId, layer);
        } else {
            // Any other type throws before anything is stored.
            throw new IllegalArgumentException("unknown native view type " + type);
        }
        // The view is stored before addNativeView runs, so getView already finds it during that
        // call.
        views.put(viewId, view);
        ((CacheHolder) view).addNativeView(params, callback);
    }

    /**
     * Places a component that keeps no page lifecycle (a map, a video) at the page's position in
     * dp (left, top, width, height).
     */
    public void addView(int viewId, View view, JSONObject position) {
        // Positions are converted from dp, and the layer's current scroll is taken off left and
        // top. For example, a top of 200 px with 50 px scrolled places the view at 150. Missing
        // keys count as 0.
        layer.addView(view, new AbsoluteLayout.Params(toPixel(position, "width"), toPixel(position, "height"),
                toPixel(position, "left") - layer.getCurScrollX(), toPixel(position, "top") - layer.getCurScrollY()));
        views.put(viewId, view);
    }

    private int toPixel(JSONObject position, String key) {
        // The double is cast to float, and the converted value is truncated to int.
        return (int) DisplayUtil.convertDpToPixel(layer.getContext(), (float) position.optDouble(key, 0));
    }

    public View getView(int viewId) {
        return views.get(viewId);
    }

    /**
     * Throws IllegalArgumentException when the id is unknown or its view is not a CacheHolder,
     * such as a view added through addView.
     */
    public void updateCamera(int viewId, String params, AdResponse callback) {
        holder(viewId).updateNativeView(params, callback);
    }

    /**
     * The entry leaves the map and the layer before the holder is told of its removal.
     */
    public void removeCamera(int viewId, AdResponse callback) {
        CacheHolder holder = holder(viewId);
        views.remove(viewId);
        layer.removeView((View) holder);
        holder.removeNativeView(viewId, callback);
    }

    public void onViewPause() {
        for (int i = 0; i < views.size(); i++) {
            // Views added through addView are skipped here and in the other lifecycle calls.
            if (views.valueAt(i) instanceof CacheHolder) {
                ((CacheHolder) views.valueAt(i)).onViewPause();
            }
        }
    }

    public void onViewResume() {
        for (int i = 0; i < views.size(); i++) {
            if (views.valueAt(i) instanceof CacheHolder) {
                ((CacheHolder) views.valueAt(i)).onViewResume();
            }
        }
    }

    public void onViewDestroy() {
        for (int i = 0; i < views.size(); i++) {
            if (views.valueAt(i) instanceof CacheHolder) {
                ((CacheHolder) views.valueAt(i)).onViewDestroy();
            }
        }
        // After the holders hear of the destroy, the map is emptied and every child of the layer
        // is removed, including views not kept in the map.
        views.clear();
        layer.removeAllViews();
    }

    private CacheHolder holder(int viewId) {
        View view = views.get(viewId);
        if (!(view instanceof CacheHolder)) {
            throw new IllegalArgumentException("no native view " + viewId);
        }
        return (CacheHolder) view;
    }
}
