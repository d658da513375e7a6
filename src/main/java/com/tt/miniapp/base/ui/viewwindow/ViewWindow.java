/*
 * A view window that can be dragged sideways to close, tracks whether it is shown, and binds to a
 * WindowRouter root. attachRoot checks that the root's generic type argument accepts this class,
 * then installs a drag listener. A finished drag closes this window through the router and sends
 * "navigateBack" to the window left on top, while a start or a cancel is reported to the root. The
 * other lifecycle hooks are empty for subclasses to override.
 */
package com.tt.miniapp.base.ui.viewwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tt.miniapp.page.AppbrandViewWindowBase;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.activity.proxy.router.AppWindowRouter;

/**
 * Description: 基础拖拽右滑视图界面
 */
public abstract class ViewWindow extends ViewWindowDragRightLayout {
    public boolean shown;
    public Bundle params;
    public WindowRouter root;

    public ViewWindow(Context context) {
        super(context);
    }

    public Activity getActivity() {
        return null != root ? root.getActivity() : null;
    }

    public Intent getIntent() {
        Activity activity = getActivity();
        if (null != activity) {
            return activity.getIntent();
        }
        return null;
    }

    public Bundle getParams() {
        return params;
    }

    public WindowRouter getRoot() {
        return root;
    }

    /**
     * Description: 传递当前界面参数
     */
    public void setParams(Bundle bundle) {
        this.params = bundle;
    }

    /**
     * 标记为显示状态，状态变化时回调 onShow
     */
    public final void show(int requestCode) {
        // Only a change from hidden to shown calls onShow, so repeated show calls do nothing.
        if (!shown) {
            shown = true;
            onShow(requestCode);
        }
    }

    public boolean isWindowShown() {
        return shown;
    }

    /**
     * 标记为隐藏状态，状态变化时回调 onHide
     */
    public final void hide(int requestCode) {
        // Only a change from shown to hidden calls onHide; hiding an already hidden window is a
        // no-op.
        if (shown) {
            shown = false;
            onHide(requestCode);
        }
    }

    /**
     * 是否拦截返回按钮
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onCreate() {
    }

    public void onShow(int requestCode) {
    }

    public void onHide(int requestCode) {
    }

    public boolean isRootActive() {
        // Needs an attached root; with root still null this dereference throws
        // NullPointerException.
        return root.getState() == 3;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The result of an activity started for this window, handed on by its WindowStack. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True while the window is being dragged away, which already takes it back. */
    public boolean isBackHandled() {
        return isDragging;
    }

    /**
     * 已绑定root
     */
    public void onRootAttached() {

    }

    /**
     * Description: 绑定root
     */
    public final void attachRoot(WindowRouter root) {
        // A null root leaves the window unbound, with no drag listener and no onRootAttached call.
        if (null != root) {
            //类型安全强校验
            Type type = root.getClass().getGenericSuperclass();
            if (null != type) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type[] actArgs = parameterizedType.getActualTypeArguments();
                if (actArgs.length > 0) {
                    Class<?> actualArgCls = (Class<?>) actArgs[0];
                    Class<?> thisCls = this.getClass();
                    // For example, if the root's superclass is parameterized with window type X,
                    // this window must be X or a subclass of X.
                    if (!(actualArgCls.isAssignableFrom(thisCls))) {
                        throw new RuntimeException("类型不匹配，root期望的泛型参数类型是：" + actualArgCls +
                                "，而实际是：" + thisCls);
                    }
                }
            }
            // root is stored only after the type check passes, so a mismatch leaves any earlier
            // root in place.
            this.root = root;
            // A clickable view consumes its touch events, so touches on the window do not fall
            // through to views beneath it.
            setClickable(true);
            //右滑返回能力
            setDragFinishListener(new DragFinishListener() {
                @Override
                public void onDragFinish(boolean finish) {
                    if (finish) {
                        // Requires the root to be an AppWindowRouter and this window an
                        // AppbrandViewWindowBase, or these casts throw.
                        AppWindowRouter router = (AppWindowRouter) ViewWindow.this.root;
                        router.closeViewWindow((AppbrandViewWindowBase) ViewWindow.this);
                        // Read after closing, so this is the window now exposed under the dragged
                        // one.
                        AppbrandViewWindowBase topWindow = router.getTopViewWindow();
                        if (topWindow != null) {
                            topWindow.onNavigate("navigateBack");
                        }
                    } else {
                        ViewWindow.this.root.onDragCanceled(ViewWindow.this);
                    }
                }

                @Override
                public void onDragStart() {
                    ViewWindow.this.root.onDragStarted(ViewWindow.this);
                }
            });
            // Called last, so the subclass already sees root set and the drag listener installed.
            onRootAttached();
        }
    }
}
