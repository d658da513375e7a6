/*
 * Base for tool presenters that reach their activity through an ActivityHost. Lifecycle hooks
 * default to empty, the two key callbacks here report the key as unhandled, and onRefresh finishes
 * the host activity. Because the class is abstract, concrete subclasses must supply the remaining
 * ComponentCallbacks and KeyEvent.Callback methods.
 */
package app.ui.base2;

import android.content.ComponentCallbacks;
import android.view.KeyEvent;
import android.view.Window;

import app.core.page.lifecycle.PageLifecycle;

/**
 * 工具栏抽象类
 */
public abstract class BaseToolPresenter implements ToolMarker, ComponentCallbacks, KeyEvent.Callback, PageLifecycle {

    public ActivityHost host;

    /**
     * Needs host and the activity it returns to be non-null.
     */
    public final Window getWindow() {
        return host.getActivity().getWindow();
    }

    public BaseToolPresenter(ActivityHost host) {
        this.host = host;
    }

    public void onPause() {
        // 可选实现
    }

    public void onResume() {
        // 可选实现
    }


    // ------------------------- 接口实现 -------------------------
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    public void onStart() {
        // 可选实现
    }

    public void onStop() {
        // 可选实现
    }

    public void onPostCreate() {
        // 可选实现
    }

    public void onAttachedToWindow() {
        // 可选实现
    }

    public void onShow() {
        // 可选实现
    }

    public void onHide() {
        // 可选实现
    }

    /**
     * ToolbarPresenter.refresh() reaches this, so by default a refresh finishes the host activity.
     */
    public void onRefresh() {
        host.finish();
    }


    /**
     * 回调接口
     */
    public interface Listener {
        void onEvent();
    }
}
