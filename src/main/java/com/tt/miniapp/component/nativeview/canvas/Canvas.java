/*
 * Hosts a black SurfaceView inside a FrameLayout placed in an AbsoluteLayout, hands that surface
 * to a Helium app for drawing, and reports each operation to the caller as a JSON result string.
 * addNativeView builds the surface, attaches this view to the parent, applies the position and
 * size from JSON, then waits for surfaceCreated to register the surface on the JS thread, starting
 * Helium first when it is not running. updateNativeView only reapplies geometry. removeNativeView
 * removes the drawable that buildInsertResult stored in heliumDrawable, the one field shared
 * between insert and remove.
 */
package com.tt.miniapp.component.nativeview.canvas;

import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.he.Drawable;
import com.he.HeliumApp;
import com.he.jsbinding.JsContext;
import com.he.jsbinding.JsScopedContext;
import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapp.jsbridge.JsRuntimeManager;
import com.tt.miniapp.view.webcore.AbsoluteLayout;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ApiResult;
import app.host.core.AppActivity2;
import app.host.core.util.DisplayUtil;
import app.activity.proxy.AppBrandApplication;
import app.host.proxy.component.nativeview.CacheHolder;
import app.helium.lifecycle.HeliumManager;
import app.bridge.AdResponse;
import app.common.bridge.ApiResponse;

public class Canvas extends FrameLayout implements CacheHolder {
    /**
     * Identifier the caller chose for this canvas, echoed back as canvasViewId in the insertCanvas
     * result.
     */
    public final int canvasViewId;
    public final AbsoluteLayout parentLayout;

    public SurfaceView surfaceView;
    /**
     * Handle returned by the Helium app when the surface is registered; assigned only in
     * buildInsertResult and read by removeNativeView.
     */
    public Drawable heliumDrawable;
    /**
     * Set on the first surfaceCreated so later surface recreations do not register the surface
     * with Helium again or send a second insertCanvas result.
     */
    private boolean surfaceRegistered;
    public final AppActivity2 activity;

    /**
     * Geometry parsed from the caller's JSON; each has* flag records whether the key was present,
     * so setupModel can keep the current value for keys that are absent.
     */
    public static class CanvasParams {
        public String data;
        public boolean hasData;
        public int top;
        public boolean hasTop;
        public int left;
        public boolean hasLeft;
        public double width;
        public boolean hasWidth;
        public double height;
        public boolean hasHeight;

        /**
         * Throws JSONException if the string is not a JSON object. A key that is present but not
         * numeric still sets its flag and falls back to 0, so {"top":"x"} moves the view to top 0
         * rather than leaving it unchanged.
         */
        public static CanvasParams fromJson(String json) throws JSONException {
            CanvasParams params = new CanvasParams();
            JSONObject jsonObject = new JSONObject(json);
            params.data = jsonObject.optString("data");
            params.hasData = jsonObject.has("data");
            params.top = jsonObject.optInt("top", 0);
            params.hasTop = jsonObject.has("top");
            params.left = jsonObject.optInt("left", 0);
            params.hasLeft = jsonObject.has("left");
            params.width = jsonObject.optDouble("width", 0);
            params.hasWidth = jsonObject.has("width");
            params.height = jsonObject.optDouble("height", 0);
            params.hasHeight = jsonObject.has("height");
            return params;
        }
    }

    public Canvas(int canvasViewId, @NonNull AbsoluteLayout parentLayout) {
        super(parentLayout.getContext());
        this.canvasViewId = canvasViewId;
        this.activity = AppbrandContext.getInst().getCurrentActivity();
        this.parentLayout = parentLayout;
    }

    /**
     * Converts dp values to pixels and subtracts the parent's current scroll offset, so
     * coordinates follow the page content: if 10dp converts to 20px and scrollX is 30, left
     * becomes -10. Absent keys keep the existing layout value, and sizes are truncated to int. The
     * cast requires that this view was already added to parentLayout with AbsoluteLayout.Params.
     */
    private void setupModel(CanvasParams canvasUpdateModel) {
        AbsoluteLayout.Params layoutParams = (AbsoluteLayout.Params) getLayoutParams();
        int left = canvasUpdateModel.hasLeft ? (int) (DisplayUtil.convertDpToPixel(activity,
                canvasUpdateModel.left) - parentLayout.getCurScrollX()) : layoutParams.childLeft;
        int top = canvasUpdateModel.hasTop ? (int) (DisplayUtil.convertDpToPixel(activity,
                canvasUpdateModel.top) - parentLayout.getCurScrollY()) : layoutParams.childTop;
        int width = canvasUpdateModel.hasWidth ? (int) DisplayUtil.convertDpToPixel(activity,
                (float) canvasUpdateModel.width) : layoutParams.width;
        int height = canvasUpdateModel.hasHeight ? (int) DisplayUtil.convertDpToPixel(activity,
                (float) canvasUpdateModel.height) : layoutParams.height;
        setLayoutParams(new AbsoluteLayout.Params(width,
                height, left, top));
    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void onViewPause() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Any failure while parsing or applying the layout is reported as an updateCanvas error with
     * code 2101. The callback must be an ApiResponse, or the cast throws ClassCastException.
     */
    @Override
    public void updateNativeView(final String content, final AdResponse callback) {
        String result;
        try {
            CanvasParams canvasUpdateModel = CanvasParams.fromJson(content);
            setupModel(canvasUpdateModel);
        } catch (Throwable e) {
            result = ApiCallResult.Builder.create("updateCanvas", ApiResult.getErrorMessage(e),
                    2101).build().toString();
            ((ApiResponse) callback).sendToWebView(result);
            return;
        }
        result = ApiCallResult.Builder.createOk("updateCanvas").build().toString();

        ((ApiResponse) callback).sendToWebView(result);
    }

    /**
     * The order of steps matters: the view is added to the parent with zero-size params before
     * setupModel runs, because setupModel reads getLayoutParams(). If parsing fails, the error is
     * sent and no surface callback is registered, so no success result follows.
     */
    @Override
    public void addNativeView(String params, final AdResponse callback) {
        surfaceView = new SurfaceView(activity);
        surfaceView.setBackgroundColor(Color.rgb(0, 0, 0));
        // Places the surface's window above the activity window, so the canvas draws over the page
        // content.
        surfaceView.setZOrderOnTop(true);
        addView(surfaceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        parentLayout.addView(this, new AbsoluteLayout.Params(0, 0, 0, 0));

        try {
            CanvasParams canvasInsertModel = CanvasParams.fromJson(params);
            setupModel(canvasInsertModel);
        } catch (Throwable e) {
            String result = ApiCallResult.Builder.create("insertCanvas", ApiResult.getErrorMessage(e),
                    2101).build().toString();
            ((ApiResponse) callback).sendToWebView(result);
            return;
        }

        // The insertCanvas success result is sent only from here, after the surface exists and has
        // been registered with Helium.
        final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (surfaceRegistered) {
                    return;
                }
                surfaceRegistered = true;
                // The surface can only be attached once Helium is running, so start it first if needed.
                if (HeliumManager.isStarted()) {
                    // In both branches the result is built and sent inside executeInJsThread, so
                    // buildInsertResult runs on the JS thread.
                    AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime().executeInJsThread(new JsContext.ScopeCallback() {
                        @Override
                        public void run(JsScopedContext context) {
                            String result = buildInsertResult(HeliumManager.peekApp());
                            ((ApiResponse) callback).sendToWebView(result);
                        }
                    }, false, false);
                } else {
                    HeliumManager.initHelium(activity, new HeliumManager.HeliumManagerCallback() {
                        @Override
                        public void onReady(final HeliumApp app) {
                            AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime().executeInJsThread(new JsContext.ScopeCallback() {
                                @Override
                                public void run(JsScopedContext context) {
                                    String result = buildInsertResult(app);
                                    ((ApiResponse) callback).sendToWebView(result);
                                }
                            }, false, false);
                        }

                        @Override
                        public void onError(Exception e) {
                            // A Helium start failure is reported with the same 2101 code as a
                            // parse failure.
                            String result = ApiCallResult.Builder.create("insertCanvas", ApiResult.getErrorMessage(e),
                                    2101).build().toString();
                            ((ApiResponse) callback).sendToWebView(result);
                        }
                    });
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Lets the buffer follow the view's layout size.
                holder.setSizeFromLayout();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        };
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    // Registers the surface with Helium and builds the insertCanvas result.
    private String buildInsertResult(HeliumApp app) {
        String result;
        try {
            JSONObject jsonObject = new JSONObject();
            // The drawable is stored so removeNativeView can later remove the same registration.
            // If addView throws, the field keeps its previous value.
            heliumDrawable = app.addView(surfaceView);
            jsonObject.putOpt("canvasViewId", canvasViewId)
                    .putOpt("heliumViewId", heliumDrawable.ptr);
            result = ApiCallResult.Builder.createOk("insertCanvas").setResponseData(jsonObject).build().toString();
        } catch (Exception e) {
            // Exceptions from addView or from building the JSON both become an insertCanvas error
            // with code 2101.
            result = ApiCallResult.Builder.create("insertCanvas", ApiResult.getErrorMessage(e),
                    2101).build().toString();
        }
        return result;
    }

    /**
     * With a null callback, removal runs quietly and only when an app exists. With a callback,
     * Helium must already be started; otherwise the caller gets removeCanvas error 2102 and
     * nothing is removed.
     */
    @Override
    public void removeNativeView(int canvasViewId, final AdResponse callback) {
        if (callback == null) {
            AppBrandLogger.d("tma_Canvas", "removeView ", "callback is null");
            AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime().executeInJsThread(new JsContext.ScopeCallback() {
                @Override
                public void run(JsScopedContext context) {
                    HeliumApp app = HeliumManager.peekApp();
                    if (app != null) {
                        app.removeView(heliumDrawable);
                    }
                }
            }, false, false);
        } else {
            // Checked on the calling thread before scheduling, so peekApp inside the scheduled
            // task is used without its own null test.
            if (HeliumManager.isStarted()) {
                AppBrandApplication.getInstance().getService(JsRuntimeManager.class).getCurrentRuntime().executeInJsThread(new JsContext.ScopeCallback() {
                    @Override
                    public void run(JsScopedContext context) {
                        HeliumApp app = HeliumManager.peekApp();
                        app.removeView(heliumDrawable);
                        String result = ApiCallResult.Builder.createOk("removeCanvas").build().toString();
                        ((ApiResponse) callback).sendToWebView(result);
                    }
                }, false, false);
            } else {
                String result = ApiCallResult.Builder.create("removeCanvas", "Canvas environment not available",
                        2102).build().toString();
                ((ApiResponse) callback).sendToWebView(result);
            }
        }
    }
}
