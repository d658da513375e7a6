/*
 * Abstract service bound to a BaseComponent. Subclasses implement it to apply a screen orientation
 * to a root view, create page holders, set up views and bind pages.
 */
package com.bytedance.miniapp;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;
import service.context.BaseService;

public abstract class OrientationController extends BaseService<BaseComponent> {

    public OrientationController(@NotNull BaseComponent dependent) {
        super(dependent);
    }

    /**
     * Orientations a subclass can be asked to apply through setOrientation.
     */
    public enum ScreenOrientation {
        LANDSCAPE,
        REVERSE_LANDSCAPE,
        PORTRAIT,
        REVERSE_PORTRAIT,
        SENSOR_LANDSCAPE,
        SENSOR_PORTRAIT,
    }

    public abstract void setOrientation(View root, ScreenOrientation orientation);

    public abstract Page.Holder createHolder(Page page);

    public abstract void setupView(View view);

    public abstract void bindPage(Page page);
}
